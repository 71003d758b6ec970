/*
 * Runs the mod end to end: play launches standin.StandInGame in a child JVM on this test's class
 * path, writes the given commands to its standard input one per line, and returns everything it
 * printed, stderr included, split into lines. Tests then compare the tagged lines ([chat], [hud],
 * [sound], [teleport], [command], [use], [actionbar], [tooltip]) with exact text, often by
 * position, so changing a message, its order or the HUD layout breaks them. Expected times follow
 * TimeFormat's rounding up of started seconds at 20 ticks a second.
 */
package com.elletia.pixelgodimension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Each test plays the mod in a new stand-in game and reads what it prints. */
class PixelGoDimensionTest {

    /**
     * Cuts the Nether's limit to 2 seconds, which is 40 ticks, so a single tick 40 reaches expiry.
     */
    private static final String SHORT_RUN = "config general.watchedDimensions minecraft:the_nether=2";

    /**
     * Each call starts a new JVM, so no in-memory state carries from one play to the next within a
     * test.
     */
    private static List<String> play(String... commands) throws IOException, InterruptedException {
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "standin.StandInGame").redirectErrorStream(true).start();
        // Closing the stream ends the game's input, and the game must then exit for readAllBytes
        // below to return; the commands are joined with no trailing newline.
        try (OutputStream input = game.getOutputStream()) {
            input.write(String.join("\n", commands).getBytes(StandardCharsets.UTF_8));
        }
        // Output is drained fully before waitFor, so the child cannot stall on a full pipe.
        String output = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A non-zero exit fails the test, with the whole output as the message.
        assertEquals(0, game.waitFor(), output);
        return Arrays.asList(output.split("\n"));
    }

    /**
     * Keeps [hud] text lines whose quoted text is only digits and colons, which skips labels such
     * as "Dimensions locked". It takes the text inside the first quotes and reduces to the last
     * match, giving the clock from the latest hud call, or "none" if no clock was drawn.
     */
    private static String clock(List<String> output) {
        return output.stream().filter(line -> line.matches("\\[hud] text \"[0-9:]+\".*"))
                .map(line -> line.split("\"")[1]).reduce((first, last) -> last).orElse("none");
    }

    @Test
    void loadsTheMod() throws Exception {
        List<String> output = play("configscreen", "tooltip pixelgo_dimension:time_capsule");
        // The list is exact, so loading the mod and running these two commands print nothing else.
        assertEquals(List.of("[screen] ConfigurationScreen of pixelgo_dimension", "[tooltip] Time Capsule"), output);
    }

    @Test
    void enteringStartsTheTimer() throws Exception {
        List<String> output = play("goto minecraft:the_nether", "tick 40", "hud");
        assertTrue(output.contains("[chat] [PixelGo] You entered The Nether: you have 20m."));
        // The 20-minute timer less 40 ticks leaves 23960 ticks, and (23960 + 19) / 20 = 1198
        // seconds, shown as 19:58.
        assertEquals("19:58", clock(output));
    }

    @Test
    void warnsAtTheConfiguredSeconds() throws Exception {
        // Remaining time first rounds to 1199 seconds at 23980 ticks, 20 ticks in, so 21 ticks
        // cross the 1199 warning; the exact list means it fires once, with one bass note.
        List<String> output = play("config general.warningSeconds 1199", "goto minecraft:the_nether", "tick 21");
        assertEquals(List.of("[chat] [PixelGo] You entered The Nether: you have 20m.",
                "[chat] [PixelGo] The Nether: 19m 59s left!", "[sound] minecraft:block.note_block.bass"), output);
    }

    @Test
    void expirySendsHomeBetweenTheCommands() throws Exception {
        List<String> toRespawn = play(SHORT_RUN, "config expiry.commandsBeforeTeleport say bye {player},/bad",
                "config expiry.commandsAfterTeleport home {player}", "spawnpoint minecraft:the_end 10 70 10",
                "goto minecraft:the_nether", "tick 40", "hud");
        assertEquals(List.of("[chat] [PixelGo] Your time in The Nether is up!", "[command] say bye Steve",
                "[teleport] minecraft:the_end 10.5 70.1 10.5", "[command] home Steve"), toRespawn.subList(3, 7));
        // After expiry the HUD shows the lock label where the clock was.
        assertTrue(toRespawn.contains("[hud] text \"Dimensions locked\" 368 230 #FFD0D0D0"));
        // With no respawn point set, the player is sent to the overworld spawn at 0 64 0.
        assertTrue(play(SHORT_RUN, "goto minecraft:the_nether", "tick 40")
                .contains("[teleport] minecraft:overworld 0.5 64.1 0.5"));
        // An unforced (bed) point is stood beside one block east, so x is 10 + 1 + 0.5 = 11.5.
        assertTrue(play(SHORT_RUN, "spawnpoint minecraft:overworld 10 70 10 bed", "goto minecraft:the_nether", "tick 40")
                .contains("[teleport] minecraft:overworld 11.5 70.1 10.5"));
        // With teleporting off, expiry moves the player nowhere.
        assertFalse(play(SHORT_RUN, "config expiry.teleportToRespawn false", "goto minecraft:the_nether", "tick 40")
                .stream().anyMatch(line -> line.startsWith("[teleport]")));
    }

    @Test
    void cooldownRefusesEntryOnceASecondAndCountsOnlyOutside() throws Exception {
        List<String> output = play(SHORT_RUN, "config general.cooldownSeconds 2", "config expiry.teleportToRespawn false",
                "goto minecraft:the_nether", "tick 40", "tick 100", "goto minecraft:overworld", "tick 39",
                "goto minecraft:the_nether", "tick 1", "goto minecraft:overworld", "tick 1", "goto minecraft:the_nether", "tick 1");
        // The 100 ticks spent inside after expiry give five refusals, one per 20 ticks, each still
        // saying 2s because the cooldown runs only outside.
        assertEquals(5, output.stream().filter(line -> line.equals("[chat] [PixelGo] The Nether is locked for another 2s.")).count());
        // 39 ticks outside leave 1 of the 40 cooldown ticks, rounded up to 1s; one more tick
        // outside ends the cooldown, and the next entry starts a fresh 2s timer.
        assertEquals(List.of("[chat] [PixelGo] The Nether is locked for another 1s.",
                "[chat] [PixelGo] The watched dimensions are open to you again.", "[sound] minecraft:block.note_block.chime",
                "[chat] [PixelGo] You entered The Nether: you have 2s."), output.subList(output.size() - 4, output.size()));
    }

    @Test
    void switchingKeepsTheOneTimer() throws Exception {
        List<String> output = play("goto minecraft:the_nether", "tick 20", "goto minecraft:the_end", "tick 20", "hud");
        // After 20 ticks, 23980 ticks remain, which is 1199 seconds; 20 more in The End give
        // 19:58, so both dimensions drain the one timer.
        assertTrue(output.contains("[chat] [PixelGo] Now in The End: the shared timer goes on, 19m 59s left."));
        assertEquals("19:58", clock(output));
    }

    @Test
    void leavingKeepsTheRemainingTimeUnlessSwitchedOff() throws Exception {
        String leaveAndReturn = "goto minecraft:the_nether\ntick 100\ngoto minecraft:overworld\ntick 1\nhud\n"
                + "goto minecraft:the_nether\ntick 1";
        // 100 ticks inside leave 23900 ticks, 19m 55s, which are kept while outside; the hud call
        // in the overworld draws nothing.
        assertEquals(List.of("[chat] [PixelGo] You entered The Nether: you have 20m.",
                "[chat] [PixelGo] Back in The Nether: 19m 55s left."), play(leaveAndReturn));
        // With keeping switched off, the return starts the full 20 minutes again.
        assertEquals(List.of("[chat] [PixelGo] You entered The Nether: you have 20m.",
                "[chat] [PixelGo] You entered The Nether: you have 20m."),
                play("config general.keepRemainingTimeOnLeave false", leaveAndReturn));
    }

    @Test
    void bonusFoodAddsTimeInsideOrOnTheNextEntry() throws Exception {
        List<String> inside = play("goto minecraft:the_nether", "tick 20", "eat minecraft:golden_apple", "tick 1", "hud");
        assertTrue(inside.contains("[actionbar] Bonus time: +30s"));
        // 24000 - 21 + 600 = 24579 ticks, which rounds up to 1229 seconds, shown as 20:29.
        assertEquals("20:29", clock(inside));
        // Food eaten before entry is added at the next entry.
        assertTrue(play("eat minecraft:golden_apple", "goto minecraft:the_nether", "tick 1")
                .contains("[chat] [PixelGo] You entered The Nether: you have 20m 30s."));
        // With outside bonuses off, neither food adds time or prints any line.
        assertEquals(List.of("[chat] [PixelGo] You entered The Nether: you have 20m."),
                play("config bonus.foodBonusWorksOutsideWatchedDimensions false", "eat minecraft:golden_apple",
                        "eat minecraft:apple", "goto minecraft:the_nether", "tick 1"));
    }

    @Test
    void timeCapsuleAddsPermanentBonusUpToTheCap() throws Exception {
        List<String> output = play("config bonus.maxPermanentBonusSeconds 90", "use pixelgo_dimension:time_capsule",
                "use pixelgo_dimension:time_capsule", "use pixelgo_dimension:time_capsule",
                "tooltip pixelgo_dimension:time_capsule", "goto minecraft:the_nether", "tick 1");
        // With a 90-second cap, the second capsule adds only the 30 seconds left under the cap,
        // and the third fails without using up the stack; the entry then gets 20m plus the 1m 30s
        // bonus.
        assertEquals(List.of("[actionbar] Time Capsule: +1m, permanent bonus now 1m", "[use] CONSUME, 15 left",
                "[actionbar] Time Capsule: +30s, permanent bonus now 1m 30s", "[use] CONSUME, 14 left",
                "[actionbar] Your permanent bonus is already at its cap of 1m 30s.", "[use] FAIL, 14 left",
                "[tooltip] Time Capsule", "[tooltip] Permanent bonus: +1m 30s",
                "[chat] [PixelGo] You entered The Nether: you have 21m 30s."), output);
    }

    @Test
    void deathAndRelogKeepTheTimer() throws Exception {
        List<String> output = play("goto minecraft:the_nether", "tick 40", "die", "hud", "logout", "hud", "login", "hud");
        // Only clock texts starting with 1 are kept, so two results for three hud calls mean the
        // call made while logged out drew no such clock.
        assertEquals(List.of("19:58", "19:58"), output.stream().filter(line -> line.startsWith("[hud] text \"1"))
                .map(line -> line.split("\"")[1]).toList());
    }

    @Test
    void masterSwitchOffClearsAndStopsEverything() throws Exception {
        List<String> output = play("goto minecraft:the_nether", "tick 20", "config general.enabled false", "tick 1", "hud",
                "eat minecraft:golden_apple", "use pixelgo_dimension:time_capsule", "goto minecraft:the_end", "tick 1", "hud");
        // The exact list shows that after switching off, the timer and HUD are gone, food gives no
        // bonus, and the capsule passes without being used.
        assertEquals(List.of("[chat] [PixelGo] You entered The Nether: you have 20m.", "[use] PASS, 16 left"), output);
    }

    @Test
    void configReloadBakesDimensionsAndWarnings() throws Exception {
        List<String> output = play("config general.defaultTimerSeconds 90",
                "config general.watchedDimensions minecraft:the_nether=abc, minecraft:the_end=0,Bad Id,minecraft:overworld",
                "config general.warningSeconds 89,abc,-5,0", "goto minecraft:the_end", "tick 1",
                "goto minecraft:the_nether", "tick 21", "goto minecraft:overworld", "tick 1");
        // The bad duration is reported, and the Nether then runs on the 90-second default, as its
        // entry line below shows.
        assertTrue(output.stream().anyMatch(line -> line.contains("Invalid duration in watchedDimensions entry minecraft:the_nether=abc")));
        // The Nether entry reads as a fresh start, so visiting the_end=0 started no shared timer.
        // 1800 - 21 = 1779 ticks round up to 89 seconds, which matches the 89 warning. Overworld,
        // listed without a duration, is watched and shares the timer.
        assertEquals(List.of("[chat] [PixelGo] You entered The Nether: you have 1m 30s.",
                "[chat] [PixelGo] The Nether: 1m 29s left!", "[sound] minecraft:block.note_block.bass",
                "[chat] [PixelGo] Now in Overworld: the shared timer goes on, 1m 29s left."),
                output.subList(output.size() - 4, output.size()));
    }

    @Test
    void hudDrawsTheTimerAndCountsDownBetweenSyncs() throws Exception {
        List<String> output = play("config general.watchedDimensions minecraft:the_nether=5", "goto minecraft:the_nether",
                "tick 5", "hud", "tick 10", "hud", "config hud.showHud false", "hud");
        // The box ends 6 pixels from the right and bottom edges of the 480x270 GUI. After 5 ticks,
        // 95 of 100 ticks are left, and 138 * 95 / 100 = 131.1 puts the bar's end at 332 + 131 =
        // 463.
        assertEquals(List.of("[hud] fill 328 226 474 264 #A0000000", "[hud] text \"Time left in The Nether\" 332 230 #FFD0D0D0",
                "[hud] text \"0:05\" 434 241 #FFFFFFFF", "[hud] fill 332 258 470 260 #50FFFFFF",
                "[hud] fill 332 258 463 260 #FFFFFFFF"), output.subList(1, 6));
        // 10 ticks later, 85 ticks remain: still 0:05 but now red, and 138 * 85 / 100 = 117.3 puts
        // the bar's end at 449.
        assertEquals(List.of("[hud] text \"0:05\" 434 241 #FFFF5555", "[hud] fill 332 258 449 260 #FFFF5555"),
                List.of(output.get(8), output.get(10)));
        // Eleven lines are the entry message plus five per drawn hud call, so the hud call with
        // showHud off draws nothing.
        assertEquals(11, output.size());
        // No commands send empty input, and the empty output splits into a single empty string.
        assertEquals(List.of(""), play("hud"));
    }
}
