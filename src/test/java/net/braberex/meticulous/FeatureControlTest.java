/*
 * Tests launch the game's loader in a child JVM on each run call and compare its cleaned standard
 * output with expected text. run stores its fresh temporary directory in dir, so a test must call
 * run before reading config from dir.
 */
package net.braberex.meticulous;

import static org.junit.Assert.assertEquals;

import java.nio.file.*;
import org.junit.Test;

// Runs the game as the README's start does; gives packets past the first, and ticks.
public class FeatureControlTest {
    Path dir;

    /**
     * A null settings writes no config file; the first test then expects the program to create it
     * with FeatureControl.DEFAULTS.
     */
    String run(String settings, String args) throws Exception {
        dir = Files.createTempDirectory("meticulous");
        if (settings != null)
            Files.writeString(Files.createDirectory(dir.resolve("config")).resolve("meticulous.properties"), settings);
        String[] command = ("java -cp " + System.getProperty("java.class.path") + " net.fabricmc.loader.Knot " + args).split(" ");
        // Strips everything through ": START_DESTROY_BLOCK" plus any following ", ", and each "
        // ticks"; only stdout is read.
        return new String(new ProcessBuilder(command).directory(dir.toFile()).start().getInputStream().readAllBytes()).replaceAll(".*: START_DESTROY_BLOCK(, )?| ticks", "");
    }

    @Test public void slowsFirstTwoBlocksAndRewritesPackets() throws Exception {
        assertEquals("5\n3\n1\n STOP_DESTROY_BLOCK, 5\n3\n STOP_DESTROY_BLOCK, 4\n", run(null, "0.5 0.5 0.5 release 1.5 0.5 1.5"));
        assertEquals(FeatureControl.DEFAULTS, Files.readString(dir.resolve("config/meticulous.properties")));
    }

    @Test public void modifierAndAlwaysSlowKeys() throws Exception {
        assertEquals("1\n5\n3\n3\n", run("enabled=false", "0.5 +key.meticulous.modifier 0.5 +key.meticulous.always_slow 0.5 0.5"));
    }

    @Test public void leavesHardness0AndOtherItemsAlone() throws Exception {
        assertEquals("1\n5\n1\n", run("allowedItems=stone", "hold:stone 0 0.5 hold:stick 0.5"));
    }
}
