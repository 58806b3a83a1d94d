/*
 * Starts the plugin on fresh or prepared folders and checks what the start writes and logs. Checks
 * cover the six data files, the per-world files written later, an old config version upgrade, and
 * a bad time zone. It also checks help paging and search from the console, and the help each rank
 * sees as a player.
 */
package com.torvolix.theclock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Enable and disable, config upgrade, help. */
class StartTest {
    @TempDir
    Path root;

    @Test
    void enableWritesTheFilesThenTheWorldsFilesAndDisableLogs() throws Exception {
        // A world file is written for a world the server does not have, so it can be reported as
        // useless.
        StandInConsole c = new StandInConsole(root).write("Worlds/skyblock.yml", "hourly:\n");
        String out = c.start();
        assertTrue(out.contains("Version \u001B[0m\u001B[36m 1.0"));
        // All six data files exist right after enable.
        for (String f : List.of("config.yml", "ticker.yml", "ticker_helper.yml", "eventMessage.yml", "data.yml", "note.yml")) {
            assertTrue(c.file(f).exists(), f);
        }
        c.run("tick 179");
        // The per-world files are not written during the first 179 ticks.
        assertFalse(c.file("Worlds/world.yml").exists());
        // Tick 180 writes them and reports unknown world files.
        out = c.run("tick 1");
        // The main world's file carries the sample broadcast command commented out.
        assertTrue(c.read("Worlds/world.yml").contains("#    - 'broadcast §7[Server]§r Time to wake up'"));
        assertTrue(c.read("Worlds/world_nether.yml").startsWith("WORLD: world_nether\n"));
        // The nether file gets its WORLD key but no broadcast sample.
        assertFalse(c.read("Worlds/world_nether.yml").contains("- 'broadcast"));
        assertTrue(out.contains("skyblock.yml useless remove it!"));
        assertFalse(out.contains("world.yml useless"));
        assertTrue(c.run("stop").contains("[TheClock] is now disabled."));
    }

    @Test
    void anOlderConfigIsBackedUpAndItsValuesKept() throws Exception {
        StandInConsole c = new StandInConsole(root).write("config.yml", "version: '0.9'\nnoEventMessage: Nothing planned\n");
        String out = c.start();
        assertTrue(out.contains("WE CREATE A CONFIG_BACKUP.YML FILE AND UPDATED CONFIG.YML"));
        // The backup is a byte-for-byte copy of the old file.
        assertEquals("version: '0.9'\nnoEventMessage: Nothing planned\n", c.read("config_backup.yml"));
        // The new defaults of the changed keys go to config_info_Useless.yml.
        assertTrue(c.read("config_info_Useless.yml").contains("noEventMessage: No event coming"));
        String config = c.read("config.yml");
        // The upgraded config keeps the user's value, bumps the version, and adds new keys with
        // their defaults.
        assertTrue(config.contains("noEventMessage: Nothing planned") && config.contains("version: '1.0'") && config.contains("bPlayerEarSound: true"));
        // The kept value is what the plugin uses afterwards.
        assertTrue(c.run("theclock getRemainTime").contains("[TheClock] Nothing planned"));
    }

    @Test
    void theSameVersionLogsNoUpgradeAndAnInvalidZoneKeepsTheDefault() throws Exception {
        StandInConsole c = new StandInConsole(root).write("config.yml", "version: '1.0'\ntimeZone: Mars/Base\n");
        String out = c.start();
        assertFalse(out.contains("WE CREATE"));
        // An unknown zone is logged and the default zone is used.
        assertTrue(out.contains("YOUR TIME ZONE IS NOT VALID"));
        assertTrue(out.contains("Mars/Base not exist used America/New_York"));
        // The bad value stays in config.yml untouched.
        assertTrue(c.read("config.yml").contains("timeZone: Mars/Base"));
    }

    @Test
    void consoleHelpPagesAndSearch() throws Exception {
        StandInConsole c = new StandInConsole(root);
        c.start();
        String page = c.run("theclock");
        assertTrue(page.contains("p.1"));
        // A console help page lists eight commands.
        assertEquals(8, StandInConsole.count(page, "/theclock "));
        assertTrue(page.contains("theclock help 2 ## Next page"));
        // An unknown subcommand falls back to help page 1.
        assertTrue(c.run("theclock unknownWord").contains("p.1"));
        page = c.run("theclock help 3");
        // Page 3 holds only one command and has no next link, so the console list has 8 + 8 + 1
        // commands.
        assertEquals(List.of("§2/theclock getInfo"), page.lines().filter(l -> l.contains("/theclock")).toList());
        assertFalse(page.contains("Next page"));
        // A page past the end shows the last page, p.3.
        assertTrue(c.run("theclock help 99").contains("p.3"));
        String found = c.run("theclock help note");
        // A help word that is not a page number searches the commands and finds three containing
        // "note".
        assertEquals(3, StandInConsole.count(found, "/theclock "));
        assertTrue(found.contains("addNote") && found.contains("getNote") && found.contains("deleteNote"));
        assertTrue(c.run("tck help zzz").contains("Sorry but nothing was found!"));
    }

    @Test
    void playersSeeTheHelpOfTheirRightsWithPageLinks() throws Exception {
        StandInConsole c = new StandInConsole(root);
        c.start();
        c.run("join alice", "op alice", "join bob", "join modo", "perm modo theclock.mod");
        String admin = c.run("as alice theclock help 2");
        // An op's middle page has eight commands, plus two page links that also contain "/theclock
        // ".
        assertEquals(8, StandInConsole.count(admin, "/theclock ") - 2);
        // Page links are clickable commands for players.
        assertTrue(admin.contains("Last page <click RUN_COMMAND: /theclock help 1>"));
        assertTrue(admin.contains("Next page >>> <click RUN_COMMAND: /theclock help 3>"));
        String mod = c.run("as modo theclock help");
        // A mod's commands fit on one page of eight suggest clicks.
        assertEquals(8, StandInConsole.count(mod, "<click SUGGEST_COMMAND"));
        assertFalse(mod.contains("Next page"));
        String player = c.run("as bob theclock help");
        // A plain player's help has five entries, and none of them are op or mod commands.
        assertEquals(5, StandInConsole.count(player, "<click SUGGEST_COMMAND"));
        assertFalse(player.contains("addEvent") || player.contains("rocketStar"));
    }
}
