/*
 * Lets non-mixin code clear mixin-held state through a cast.
 */
package net.braberex.meticulous.mixin_accessors;

public interface Resettable {
    void reset();
}
