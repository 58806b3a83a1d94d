/*
 * Checks the three clock commands by running console lines on a started server and matching what
 * they print. A player gets a timed boss bar or sidebar, while the console gets one printed line.
 * Each test gets a fresh server in its own temporary folder, so a command in one test cannot leave
 * a shown bar or sidebar behind for another.
 */
package com.torvolix.theclock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.scoreboard.Criteria;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Real time, in-game time, info. */
class ClocksTest {
    @TempDir
    Path root;
    private StandInConsole c;

    @BeforeEach
    void start() throws Exception {
        // The empty config string keeps the default config.yml, and the one join line gives a
        // single online player to send the commands as.
        c = StandInConsole.started(root, "", "join bob");
    }

    @Test
    void realTimeShowsABossBarForSomeSecondsOrTheHourOnTheConsole() throws Exception {
        // The boss bar appears only after one tick passes, so the command and that tick run
        // together. The hour has no leading zero, while the minutes always have two digits.
        assertTrue(c.run("as bob theclock getCurrentTime", "tick 1").matches("\\[bob] boss bar RED: TimeServer: \\d+h\\d\\d\n"));
        // The 379 ticks plus the one before make 380 ticks, 19 seconds at 20 ticks a second, with
        // the bar still shown; the next single tick must hide it.
        assertFalse(c.run("tick 379").contains("hidden"));
        assertEquals("[bob] boss bar hidden\n", c.run("tick 1"));
        // From the console the same command prints the time between console colour escapes instead
        // of showing a bar.
        assertTrue(c.run("theclock getCurrentTime").matches("\\[TheClock] \u001B\\[33m\\d+h\\d\\d\u001B\\[0m\n"));
    }

    @Test
    void inGameTimeShowsTheWorldsHour() throws Exception {
        // Two worlds are set and the end world is left at its starting time. This makes one line
        // of the printout check each of the three cases.
        c.run("time world 18000", "time world_nether 23999");
        String console = c.run("tck getIngameTime");
        // An hour is 1000 ticks, counted from 6h00 at tick 0, with the clock wrapping at 24h. So
        // 18000 gives 24h, shown as 0h00, 23999 gives 5h59, and the untouched end world gives
        // 6h00.
        assertTrue(console.contains("world \u001B[0m0h00") && console.contains("world_nether \u001B[0m5h59") && console.contains("world_the_end \u001B[0m6h00"));
        assertTrue(c.run("as bob theclock getIngameTime", "tick 1").contains("[bob] boss bar RED: InGameTime: 0h00"));
        // After 1 + 17 = 18 ticks the world is at 18018, which is past 1000/60 ≈ 16.7 ticks and so
        // a full in-game minute. The bar text therefore moves on to 0h01.
        assertTrue(c.run("tick 17").contains("[bob] boss bar RED: InGameTime: 0h01"));
        // By 218 ticks after the command the in-game bar is gone.
        assertTrue(c.run("tick 200").endsWith("[bob] boss bar hidden\n"));
    }

    @Test
    void infoShowsTheSidebarForFourSecondsOrTheWeatherOnTheConsole() throws Exception {
        // A sidebar objective is set up first, so the test can see that the info sidebar is only
        // lent out and the old one comes back.
        Objective teams = Bukkit.getScoreboardManager().getMainScoreboard().registerNewObjective("teams", Criteria.DUMMY, "Teams");
        teams.setDisplaySlot(DisplaySlot.SIDEBAR);
        assertTrue(c.run("as bob theclock getInfo").matches("\\[bob] sidebar: §6\\[TheClock] INFOS \\| §9\\d{4}-\\d\\d-\\d\\d \\d+h\\d\\d \\|   \\| §6Sunny §r\\d+min\n"));
        assertFalse(c.run("tick 79").contains("Teams"));
        // Eighty ticks, four seconds, after the command the player's sidebar returns to the
        // objective set above.
        assertEquals("[bob] sidebar: Teams\n", c.run("tick 1"));
        // On the console the info becomes one weather line per loaded world, in load order.
        assertEquals("world: §6Sunny §r9min\nworld_nether: §6Sunny §r9min\nworld_the_end: §6Sunny §r9min\n", c.run("theclock getInfo"));
    }
}
