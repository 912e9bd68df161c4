/*
 * Drive the client host through its standard input and check the lines it prints: the key listing,
 * chat, received packets, draw batches and labels. run can write markit-common.toml into the run
 * folder's config directory before start. play drops the key listing, teams prefixes three players
 * and a position, and count tallies lines by prefix.
 */
package com.example.markit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/**
 * Each run starts the stand-in game in a fresh JVM and folder, so the mod's static state and its
 * config file belong to that run alone.
 */
class MarkItTest {
    /**
     * Steve joins first, so he is the local player. Alex shares his red team, Bob is on blue, and
     * the local player stands at 0 64 0.
     */
    private static final String[] TEAMS = {"player Steve red RED", "player Alex red RED", "player Bob blue BLUE", "at 0 64 0"};

    private static List<String> run(String config, String... commands) throws Exception {
        Path dir = Files.createTempDirectory("markit");
        if (config != null) {
            Files.createDirectories(dir.resolve("config"));
            Files.writeString(dir.resolve("config/markit-common.toml"), config);
        }
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        // Closing stdin ends the host's read loop, so the process exits after the last command;
        // without closing it, readAllBytes would wait forever.
        try (OutputStream in = game.getOutputStream()) {
            in.write((String.join("\n", commands) + "\n").getBytes());
        }
        // All output is read before waitFor, so the child cannot stall on a full pipe. On a
        // nonzero exit, the whole output becomes the failure message.
        List<String> lines = new String(game.getInputStream().readAllBytes()).lines().toList();
        assertEquals(0, game.waitFor(), String.join("\n", lines));
        return lines;
    }

    /** What the commands print, without the keys that the game lists at start. */
    private static List<String> play(String config, String... commands) throws Exception {
        return run(config, commands).stream().filter(l -> !l.startsWith("key ")).toList();
    }

    private static String[] teams(String... commands) {
        return Stream.concat(Stream.of(TEAMS), Stream.of(commands)).toArray(String[]::new);
    }

    private static long count(List<String> lines, String prefix) {
        return lines.stream().filter(l -> l.startsWith(prefix)).count();
    }

    @Test
    void startRegistersKeysAndReadsConfig() throws Exception {
        // With no config and no commands, only the three key lines print, with their translated
        // names.
        assertEquals(List.of("key M: Mark block (MarkIt)", "key X: Show/hide markers (MarkIt)", "key Z: Clear oldest marker (MarkIt)"),
                run(null));

        // The target's centre 3.5, 64.5, 0.5 is about 3.57 blocks away, past a reach of 2, so the
        // mark misses and nothing prints.
        assertEquals(List.of(), play("maxMarkDistance = 2", teams("look 3 64 0", "press M")));
    }

    @Test
    void markSharesWithTeamInItsColour() throws Exception {
        assertEquals(List.of("Steve chat: Steve marked 3, 64, 0 [red]",
                "Alex received PacketSyncMarker pos=3, 64, 0 color=ff5555",
                "Alex chat: Steve marked 3, 64, 0 [red]",
                "draw 24 vertices ff5555", "label 3.6 m aab23b3b"), play(null, teams("look 3 64 0", "press M", "render")));

        // Without a team there is no colour: the batch is white, the chat line has no tag, and
        // Other receives nothing.
        assertEquals(List.of("Solo chat: Solo marked 3, 64, 0", "draw 24 vertices ffffff", "label 3.6 m aab2b2b2"),
                play(null, "player Solo", "player Other", "at 0 64 0", "look 3 64 0", "press M", "render"));
    }

    @Test
    void clearTakesOldestFromPlayerAndTeam() throws Exception {
        // Z takes the oldest marker, at 3, so only the one at 5 is drawn. Its centre is about 5.55
        // blocks off, so the label shows 5.5 m.
        List<String> lines = play("markCooldown = 0", teams("look 3 64 0", "press M", "look 5 64 0", "press M", "press Z", "render"));
        assertTrue(lines.contains("Alex received PacketRemoveMarker pos=3, 64, 0"), lines.toString());
        assertEquals(List.of("draw 24 vertices ff5555", "label 5.5 m aab23b3b"), lines.subList(lines.size() - 2, lines.size()));
        assertEquals(0, count(lines, "Bob"));
    }

    @Test
    void toggleHidesMarkersAndTheirChat() throws Exception {
        // While hidden, Steve's chat for the first mark is dropped but Alex still sees it. After
        // the second X, both marks on the same block draw as 48 vertices.
        List<String> lines = play("markCooldown = 0", teams("press X", "look 3 64 0", "press M", "render", "press X", "press M", "render"));
        assertEquals(1, count(lines, "Steve chat"));
        assertEquals(2, count(lines, "Alex chat"));
        assertEquals(List.of("draw 48 vertices ff5555"), lines.stream().filter(l -> l.startsWith("draw")).toList());
    }

    @Test
    void renderDrawsCubesNearAndDiamondsFarWithLabels() throws Exception {
        List<String> lines = play("markCooldown = 0",
                "player Steve dark BLACK", "at 0 64 0", "look 3 64 0", "press M", "look 100 64 0", "press M", "render");
        // The near marker gives a 24-vertex cube and the one about 100.5 blocks off a 4-vertex
        // diamond. subList skips Steve's two chat lines.
        assertEquals(List.of("draw 24 vertices 000000", "draw 4 vertices 000000", "label 3.6 m aaffffff", "label 100.5 m aaffffff"),
                lines.subList(2, lines.size()));
    }

    @Test
    void logoutRespawnAndDimensionChangeEmptyTheClient() throws Exception {
        // A fresh mark precedes each logout, respawn and dimension change, and none of the renders
        // after them draws anything.
        List<String> lines = play("markCooldown = 0", teams("look 3 64 0", "press M", "logout", "render",
                "press M", "respawn", "render", "press M", "dimension", "render"));
        assertEquals(0, count(lines, "draw"));
    }

    @Test
    void cooldownMissAndReachSendNothing() throws Exception {
        // The default 1000 ms cooldown lets only the first of two quick presses through.
        assertEquals(1, count(play(null, teams("look 3 64 0", "press M", "press M")), "Steve chat"));
        // look none gives a miss, and 200 blocks exceeds the default reach of 128, so neither
        // press sends anything.
        assertEquals(List.of(), play("markCooldown = 0", teams("look none", "press M", "look 200 64 0", "press M")));
    }

    @Test
    void limitEvictsOldestOnServerAndClient() throws Exception {
        List<String> lines = play("markCooldown = 0\nmaxMarkersPerPlayer = 2",
                teams("look 1 64 0", "press M", "look 2 64 0", "press M", "look 3 64 0", "press M", "render"));
        // With a cap of 2, the third mark evicts the first, at 1 64 0, leaving two cubes of 24
        // vertices each.
        assertEquals(List.of("Alex received PacketRemoveMarker pos=1, 64, 0"), lines.stream().filter(l -> l.contains("Remove")).toList());
        assertTrue(lines.contains("draw 48 vertices ff5555"), lines.toString());
    }

    @Test
    void expiredMarkerLeavesServerAndClient() throws Exception {
        // After 300 ms the 100 ms marker is already pruned without a packet, so the second mark
        // fits the cap of 1 with no removal and one cube is drawn.
        List<String> lines = play("markCooldown = 0\nmarkerDuration = 100\nmaxMarkersPerPlayer = 1",
                teams("look 1 64 0", "press M", "wait 300", "render", "look 2 64 0", "press M", "render"));
        assertEquals(0, count(lines, "Alex received PacketRemoveMarker"));
        assertEquals(List.of("draw 24 vertices ff5555"), lines.stream().filter(l -> l.startsWith("draw")).toList());
    }

    @Test
    void clearWithNoMarkersChangesNothing() throws Exception {
        // Z with nothing marked prints no line, and the render draws nothing.
        assertEquals(List.of(), play(null, teams("press Z", "render")));
    }
}
