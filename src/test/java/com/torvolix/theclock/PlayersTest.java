/*
 * Covers what players reach outside the event and note commands: tab completion, world broadcasts,
 * fireworks, the join greeting and chat mentions. Each case starts a fresh server with the same
 * players: an op, a plain player and a mod in the nether. One case also tunes the config to enable
 * the join boss bar or turn off the mention sound.
 */
package com.torvolix.theclock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Tab completion, broadcast to a world, fireworks, join, chat mention. */
class PlayersTest {
    /**
     * Three ranks are set up: an op, a plain player in the main world, and a player in the nether
     * given the theclock.mod permission.
     */
    private static final String[] PLAYERS = {"join alice", "op alice", "join bob", "join carl world_nether", "perm carl theclock.mod"};

    @TempDir
    Path root;


    @Test
    void tabCompletesByRightsAndPlace() throws Exception {
        StandInConsole c = StandInConsole.started(root, "", PLAYERS);
        // A ticker task is added first so that the task-name completions have something to offer.
        c.run("theclock groupEvents add night");
        // A plain player is offered only help and the read-only get commands.
        assertEquals("completions: help, getCurrentTime, getIngameTime, getRemainTime, getEvents, getInfo\n", c.run("tab bob theclock "));
        String mod = c.run("tab carl tck ");
        // The mod gets the mod commands through the tck alias, but not the op-only addEvent.
        assertTrue(mod.contains("broadcastWorld, rocketStar, sign, help") && !mod.contains("addEvent"));
        assertTrue(c.run("tab console theclock ").startsWith("completions: addEvent, addNote, broadcastWorld,"));
        // The completions are filtered by the prefix already typed.
        assertEquals("completions: getCurrentTime, getIngameTime, getRemainTime, getEvents, getInfo\n", c.run("tab bob theclock get"));
        // The argument after start completes from the task names in ticker.yml.
        assertEquals("completions: night\n", c.run("tab alice theclock start n"));
        assertEquals("completions: night\n", c.run("tab alice theclock groupEvents remove "));
        assertEquals("completions: world_nether\n", c.run("tab alice theclock broadcastWorld world_n"));
        // Online players are offered for rocketStar, followed by a fixed list of firework counts.
        assertEquals("completions: alice, bob, carl\n", c.run("tab alice theclock rocketStar "));
        assertEquals("completions: 1, 5, 10, 20, 50, 100\n", c.run("tab alice theclock rocketStar bob "));
        // Event names complete from a preset list, matched here on their first letter.
        assertEquals("completions: Easter, EarthDay\n", c.run("tab alice theclock addEvent E"));
        // The date suggestions are one computed date followed by three fixed month-days, each in
        // the current year.
        assertTrue(c.run("tab alice theclock addEvent Easter ").matches("completions: \\d{4}-\\d\\d-\\d\\d, \\d{4}-02-14, \\d{4}-12-25, \\d{4}-01-01\n"));
        // After a date, times are suggested, starting at midnight.
        assertTrue(c.run("tab alice theclock addEvent Easter 2030-04-20 ").startsWith("completions: 00:00:00, "));
        // The colour names are filtered by prefix, so "g" leaves three.
        assertEquals("completions: gold, gray, green\n", c.run("tab alice theclock addEvent Easter 2030-04-20 10:00:00 g"));
        // The subtitle completion depends on the preset name given as the first argument.
        assertEquals("completions: Miamy Chocolate\n", c.run("tab alice theclock addEvent Easter 2030-04-20 10:00:00 gold blue Mi"));
        assertTrue(c.run("tab bob theclock help ").contains("getInfo"));
    }

    @Test
    void broadcastWorldReachesOnlyThatWorld() throws Exception {
        StandInConsole c = StandInConsole.started(root, "", PLAYERS);
        String out = c.run("theclock broadcastWorld world_nether &6Hello &rthere");
        // The & codes turn into § codes. Only the one player in the nether gets the message, with
        // a space after each word.
        assertEquals("[carl] §6Hello §rthere \n", out);
        // When the mod broadcasts to the main world, the op and the plain player there each get
        // one line.
        assertEquals(2, StandInConsole.count(c.run("as carl theclock broadcastWorld world hi"), " hi "));
        assertTrue(c.run("as bob theclock broadcastWorld world hi").contains("[bob] §6[§9TheClock§6]§r §cOnly MOD have this permission"));
        // Leaving out the message shows help page 1 instead of sending anything.
        assertTrue(c.run("as carl theclock broadcastWorld world").contains("p.1"));
    }

    @Test
    void rocketStarLaunchesFireworksAroundThePlayer() throws Exception {
        StandInConsole c = StandInConsole.started(root, "", PLAYERS);
        c.run("as carl theclock rocketStar bob 3");
        // Three fireworks launch and detonate within 30 ticks, each with power 2 and a burst
        // effect.
        String out = c.run("tick 30");
        assertEquals(3, StandInConsole.count(out, "detonated"));
        assertEquals(3, StandInConsole.count(out, "launched: power 2 [burst ["));
        assertTrue(c.run("as bob theclock rocketStar alice 2").contains("Only MOD have this permission"));
        // An unknown player, a count that is not a number, and a missing count each show help page
        // 1.
        assertTrue(c.run("as carl theclock rocketStar nobody 2").contains("p.1"));
        assertTrue(c.run("as carl theclock rocketStar bob many").contains("p.1"));
        assertTrue(c.run("as carl theclock rocketStar bob").contains("p.1"));
        // The refused and malformed calls launch nothing over the next 40 ticks.
        assertEquals(0, StandInConsole.count(c.run("tick 40"), "firework"));
    }

    @Test
    void aJoiningPlayerIsWelcomedShownTheEventAndTheClocks() throws Exception {
        // The config turns on the join boss-bar clock and sets the event broadcast to 0, so only
        // the join flow shows the event.
        StandInConsole c = StandInConsole.started(root, "showBossBarClock: true\nminutesEventToDisplay: 0\n", PLAYERS);
        // The op asks for the book and then quits after 600 ticks. This sets up the rejoin checked
        // next.
        c.run("as alice theclock addEvent Party 2050-06-01 20:00:00 gold blue Party time!", "as alice theclock getEvents", "tick 600", "quit alice");
        // On rejoin, the op gets the op events book at once.
        String join = c.run("join alice");
        assertTrue(join.contains("[alice] receives 1 WRITTEN_BOOK \"Events History OP\""));
        // Within 160 ticks of joining, the welcome title and subtitle, the boss-bar clock and the
        // next event's subtitle all arrive.
        String later = c.run("tick 160");
        assertTrue(later.contains("dispatched by CONSOLE: title alice title [{\"text\":\"Welcome\",\"color\":\"gold\"}]"));
        assertTrue(later.contains("dispatched by CONSOLE: title alice subtitle [{\"text\":\"Have a nice time!\",\"color\":\"blue\"}]"));
        assertTrue(later.contains("[alice] boss bar RED: TimeServer: "));
        assertTrue(later.contains("dispatched by CONSOLE: title alice subtitle [{\"text\":\"Party time!\",\"color\":\"blue\"}]"));
        // The boss-bar clock returns within the next 1200 ticks while the player stays online.
        assertTrue(c.run("tick 1200").contains("[alice] boss bar RED: TimeServer: "));
        c.run("quit alice", "tick 200");
        // After the player quits, the boss-bar clock stops.
        assertFalse(c.run("tick 1200").contains("[alice] boss bar RED"));
    }

    @Test
    void aNamedPlayerIsHighlightedAndHearsIt() throws Exception {
        StandInConsole c = StandInConsole.started(root, "", PLAYERS);
        // Six ticks give the mention sounds time to play.
        String out = c.run("chat bob hello alice!", "tick 6");
        // The named player is shown in §2 and reset with §r, and the line gets a trailing space.
        assertTrue(out.contains("<bob> hello §2alice§r! "));
        // The mentioned player hears four note-block sounds.
        assertEquals(4, StandInConsole.count(out, "[alice] hears BLOCK_NOTE_BLOCK_"));
        String none = c.run("chat bob hello nobody", "tick 6");
        // Without a matching name, the line is unchanged except for the trailing space.
        assertEquals("<bob> hello nobody \n", none);
        // A second server started on the same folder with bPlayerEarSound false leaves the line
        // exactly as typed.
        assertEquals("<bob> hello alice\n", StandInConsole.started(root, "bPlayerEarSound: false\n", PLAYERS).run("chat bob hello alice", "tick 6"));
    }
}
