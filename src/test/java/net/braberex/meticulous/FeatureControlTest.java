package net.braberex.meticulous;

import static org.junit.Assert.assertEquals;

import java.nio.file.*;
import org.junit.Test;

// Runs the game as the README's start does, in a new directory: each block's ticks and packets past the first.
public class FeatureControlTest {
    Path dir;

    String run(String settings, String args) throws Exception {
        dir = Files.createTempDirectory("meticulous");
        if (settings != null)
            Files.writeString(Files.createDirectory(dir.resolve("config")).resolve("meticulous.properties"), settings);
        String command = "java -cp " + System.getProperty("java.class.path") + " net.fabricmc.loader.Knot " + args;
        Process game = new ProcessBuilder(command.split(" ")).directory(dir.toFile()).redirectErrorStream(true).start();
        return new String(game.getInputStream().readAllBytes()).replaceAll(".*: | ticks, START_DESTROY_BLOCK", "");
    }

    @Test public void firstRunWritesDefaults() throws Exception {
        run(null, "release");
        assertEquals("enabled=true\nmaxFirstBlockBreakDelta=0.25\nmaxSecondBlockBreakDelta=0.5\nexcludeHardness0=true\nallowedItems=\n",
            Files.readString(dir.resolve("config/meticulous.properties")));
    }

    @Test public void slowsFirstTwoBlocksTillRelease() throws Exception { assertEquals("5\n3\n1\n5\n", run(null, "0.5 0.5 0.5 release 0.5")); }

    @Test public void modifierKeyFlips() throws Exception { assertEquals("1\n5\n", run("enabled=false", "0.5 +key.meticulous.modifier 0.5")); }

    @Test public void alwaysSlowKey() throws Exception { assertEquals("3\n3\n3\n", run(null, "+key.meticulous.always_slow 0.5 0.5 0.5")); }

    @Test public void leavesHardness0AndOtherItemsAlone() throws Exception { assertEquals("1\n5\n1\n", run("allowedItems=stone", "hold:stone 0 0.5 hold:stick 0.5")); }

    @Test public void serverSeesRewrittenPackets() throws Exception { assertEquals("5 STOP_DESTROY_BLOCK\n3\n4 STOP_DESTROY_BLOCK\n", run(null, "1.5 0.5 1.5")); }
}
