/*
 * Slow-breaking stages: FeatureControl leaves NONE uncapped, caps FIRST by one limit and caps
 * SECOND and ALL by another.
 */
package net.braberex.meticulous;

public class Util {
    public enum SlowBreaking { NONE, FIRST, SECOND, ALL }
}
