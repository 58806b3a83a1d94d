/*
 * Places, reads, clicks and breaks clock signs through console lines, and checks data.yml for what
 * is stored for each sign. An op's sign whose first line is [theclock] is saved under a
 * world_X_Y_Z key with a type number and task. Once saved, a tick task may rewrite it with the
 * clock text. Signs from plain players or with an unknown second line stay as written and are not
 * stored. A reload drops stored signs whose block is gone.
 */
package com.torvolix.theclock;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Sign help, clock signs. */
class SignsTest {
    @TempDir
    Path root;
    private StandInConsole c;

    @BeforeEach
    void start() throws Exception {
        // The op places the working signs, while the plain player is used to check that a non-op
        // sign is left plain.
        c = StandInConsole.started(root, "", "join alice", "op alice", "join bob");
    }

    @Test
    void signsArePlacedUpdatedClickedAndBroken() throws Exception {
        // The four sign lines are given separated by |, with the last two left empty.
        c.run("sign alice 1 64 1 [theclock]|realtime||", "sign alice 2 64 1 [theclock]|eventbook||");
        // A realtime sign is stored as type 1 with a task number, since it is redrawn.
        assertTrue(c.read("data.yml").contains("world_1_64_1:\n    world: world\n    type: 1\n    X: 1\n    Y: 64\n    Z: 1\n    task: "));
        // An eventbook sign is type 4 with task -1, because its text never changes.
        assertTrue(c.read("data.yml").contains("world_2_64_1:\n    world: world\n    type: 4\n    X: 2\n    Y: 64\n    Z: 1\n    task: -1"));
        c.run("tick 10");
        // After 10 ticks the realtime sign shows the hour on its third line.
        assertTrue(c.run("look world 1 64 1").matches("OAK_SIGN at world 1 64 1 front: §6\\[TheClock]\\|§9==========\\|§2\\d+h\\d\\d\\|§3Real time back: .*\n"));
        assertTrue(c.run("look world 2 64 1").contains("front: §6[TheClock]|§9===========|§2Get Event Book|§9==========="));
        assertTrue(c.run("click alice 2 64 1").contains("[alice] receives 1 WRITTEN_BOOK \"Events History OP\""));
        // Clicking a clock sign redraws it and tells the player.
        assertTrue(c.run("click alice 1 64 1").contains("[alice] §2Sign is Updated"));
        String out = c.run("break alice 1 64 1");
        // Breaking a stored sign gives the removal message and lets the block break go through.
        assertTrue(out.contains("[alice] §6[§9TheClock§6]§r §6Sign was remove!") && out.contains("alice broke OAK_SIGN"));
        assertFalse(c.read("data.yml").contains("world_1_64_1"));
        assertTrue(c.run("look world 1 64 1").startsWith("AIR"));
    }

    @Test
    void aBrokenSignLeavesNoTaskBehindAfterAnEvent() throws Exception {
        c.run("sign alice 1 64 1 [theclock]|realtime||", "as alice theclock addEvent Party 2050-06-01 20:00:00 gold blue Party time!", "break alice 1 64 1");
        // The sign task keeps running after the break and the event add, and it must not throw
        // over the next 40 ticks.
        assertFalse(c.run("tick 40").contains("exception"));
        c.run("sign bob 1 64 1 [theclock]|realtime||", "tick 40");
        // The plain player's sign at the same spot stays as typed, so no stale task has redrawn
        // it.
        assertTrue(c.run("look world 1 64 1").contains("front: [theclock]|realtime||"));
    }

    @Test
    void signHelpShowsTheLayoutsToMods() throws Exception {
        c.run("join modo", "perm modo theclock.mod");
        String mod = c.run("as modo theclock sign");
        for (String kind : new String[]{"realtime", "ingametime", "timeremain", "getnote", "eventbook"}) {
            // Each of the five kinds is listed for the mod, marked as the second line.
            assertTrue(mod.contains("[modo] §6" + kind + " §7<----- Second line"), kind);
        }
        String player = c.run("as bob theclock sign");
        // A plain player gets a placeholder and none of the layouts.
        assertTrue(player.contains("{SIGN}"));
        assertFalse(player.contains("realtime"));
    }

    @Test
    void eachKindShowsItsClockAndWrongSignsAreLeftPlain() throws Exception {
        // World time 6000 is noon, since 6000 / 1000 + 6 = 12.
        c.run("time world 6000", "sign alice 1 64 1 [theclock]|ingametime||", "sign alice 2 64 1 [theclock]|timeremain||",
                "sign alice 3 64 1 [theclock]|getnote||", "tick 10");
        assertTrue(c.run("look world 1 64 1").contains("front: §6[TheClock]|§9==========|§212h00|§3In game"));
        assertTrue(c.run("look world 2 64 1").contains("front: §6[TheClock]|§9==========|§2No event coming|§9=========="));
        assertTrue(c.run("look world 3 64 1").contains("front: §6[TheClock]|§9===========|§2Get Note|§9==========="));
        // Clicking a getnote sign opens the note list header.
        assertTrue(c.run("click alice 3 64 1").contains("[alice] §6[§9TheClock§6]§r §9===[ §rNote§9 ]=================="));
        c.run("tick 1000");
        // After 1000 more ticks the in-game sign moves on one hour, to 13h00.
        assertTrue(c.run("look world 1 64 1").contains("§213h00"));
        // The error lists four kinds, without getnote, even though getnote signs work.
        assertTrue(c.run("sign alice 4 64 1 [theclock]|clock||").contains("Second line was wrong, must be :§r realtime, ingametime, timeremain, eventbook"));
        c.run("sign bob 5 64 1 [theclock]|realtime||", "tick 40");
        assertTrue(c.run("look world 4 64 1").contains("front: [theclock]|clock||"));
        assertTrue(c.run("look world 5 64 1").contains("front: [theclock]|realtime||"));
        // Neither the wrong sign nor the plain player's sign was stored.
        assertFalse(c.read("data.yml").contains("world_4_64_1") || c.read("data.yml").contains("world_5_64_1"));
    }

    @Test
    void aBlockTouchingAClockSignStays() throws Exception {
        c.run("sign alice 1 64 1 [theclock]|realtime||");
        String out = c.run("break alice 1 63 1");
        // A block touching a stored sign cannot be broken before the sign is.
        assertTrue(out.contains("[alice] §6[§9TheClock§6]§r §cYou need to destroy the sign first!"));
        // The break event is cancelled, so the stone stays.
        assertTrue(out.contains("the break of STONE at world 1 63 1 was cancelled"));
        assertTrue(c.run("look world 1 63 1").startsWith("STONE"));
    }

    @Test
    void signsResumeAfterAReloadAndLostSignsAreDropped() throws Exception {
        // The plain player breaks the in-game sign, but its data.yml entry stays until the next
        // reload.
        c.run("sign alice 1 64 1 [theclock]|realtime||", "sign alice 2 64 1 [theclock]|ingametime||", "break bob 2 64 1");
        assertTrue(c.read("data.yml").contains("world_2_64_1"));
        // 299 ticks after the reload, the sign still shows its raw text.
        c.run("reload", "tick 299");
        assertTrue(c.run("look world 1 64 1").contains("front: [theclock]|realtime||"));
        String out = c.run("tick 2");
        // On the next ticks, 300 to 301 after the reload, the sign task is logged as running with
        // its world and coordinates.
        assertTrue(out.contains("Sign at world(X:1,Y:64,Z:1) is now running"));
        assertTrue(c.run("look world 1 64 1").contains("§3Real time"));
        // The entry whose sign was gone is dropped from data.yml during that restart.
        assertFalse(c.read("data.yml").contains("world_2_64_1"));
    }
}
