/*
 * Drives ticker tasks, named groups of console commands stored in ticker.yml, through the
 * groupEvents, start and stop commands, and through the task chest. Starting a task puts a running
 * id into ticker.yml, and stopping it or finishing its repeats sets the id back to 0. Each event
 * line is dispatched from the console with @ forms replaced by players of the task's world. Some
 * cases write ticker.yml directly before running, and the file is read back to check what was
 * saved.
 */
package com.torvolix.theclock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Ticker tasks. */
class TickerTest {
    @TempDir
    Path root;
    private StandInConsole c;

    /**
     * Builds one YAML task entry: id 0 marks it not running, and each event becomes a quoted list
     * item.
     */
    private static String task(String name, int tick, int tickStop, boolean repeatable, String... events) {
        return "  " + name + ":\n    id: 0\n    tick: " + tick + "\n    tickStop: " + tickStop + "\n    world: world\n    repeatable: "
                + repeatable + "\n    events:\n" + String.join("", java.util.Arrays.stream(events).map(e -> "    - '" + e + "'\n").toList());
    }

    @BeforeEach
    void start() throws Exception {
        // An op and a plain player stay in the main world and a third player goes to the nether,
        // so world filtering can be checked.
        c = StandInConsole.started(root, "", "join alice", "op alice", "join bob", "join carl world_nether");
    }

    @Test
    void aTaskIsAddedStartedRunAndStopped() throws Exception {
        assertTrue(c.run("theclock groupEvents add t1").contains("t1 saved..."));
        // A new task gets tick 400, tickStop 0, the main world, and no repeat.
        assertTrue(c.read("ticker.yml").contains("t1:\n    id: 0\n    tick: 400\n    tickStop: 0\n    world: world\n    repeatable: false\n"));
        // The activation message appears at start, while the commands wait for the 400th tick.
        assertTrue(c.run("theclock start t1", "tick 399").contains("t1 activated..."));
        String out = c.run("tick 1");
        // The sample events give each player of the task's world one torch.
        assertTrue(out.contains("dispatched by CONSOLE: give alice torch 1") && out.contains("dispatched by CONSOLE: give bob torch 1"));
        // The player in the nether is skipped.
        assertFalse(out.contains("give carl"));
        assertTrue(out.contains("[bob] §7[server]§r Hey alice! Owner of this server is great!"));
        assertFalse(out.contains("[carl]"));
        assertTrue(c.run("theclock stop t1").contains("t1 stopped..."));
        // Stopping writes the id back to 0.
        assertTrue(c.read("ticker.yml").contains("id: 0"));
    }

    @Test
    void aRepeatableTaskRunsEveryTickUntilTickStop() throws Exception {
        c.write("ticker.yml", "tasks:\n" + task("rep", 100, 250, true, "say @al here", "say off @ol"));
        c.run("theclock start rep");
        // A started task gets a nonzero id in the file.
        assertTrue(c.read("ticker.yml").matches("(?s).*id: [1-9].*"));
        String out = c.run("tick 600");
        // Over 600 ticks, with period 100 and tickStop 250, the events run three times. @al
        // becomes the world's players joined with commas.
        assertEquals(3, StandInConsole.count(out, "dispatched by CONSOLE: say alice, bob here"));
        // With no offline player, @ol becomes a dash.
        assertEquals(3, StandInConsole.count(out, "dispatched by CONSOLE: say off -"));
        // Once tickStop is passed, the id returns to 0 on its own.
        assertTrue(c.read("ticker.yml").contains("id: 0"));
        c.run("theclock start rep", "theclock stop rep");
        // A task stopped at once never runs.
        assertEquals(0, StandInConsole.count(c.run("tick 300"), "here"));
    }

    @Test
    void atFormsNameThePlayersOfTheTasksWorld() throws Exception {
        // Joining and quitting makes one offline player for the @o forms.
        c.run("join dave", "quit dave");
        c.write("ticker.yml", "tasks:\n" + task("forms", 1, 0, false, "say A @a", "say AL @al", "say O @o", "say OL @ol", "minecraft:say @a", "say R @r"));
        String out = c.run("theclock start forms", "tick 1");
        // @a dispatches the line once per player of the world, so twice here.
        assertEquals(2, StandInConsole.count(out, "dispatched by CONSOLE: say A "));
        assertTrue(out.contains("say A alice") && out.contains("say A bob") && out.contains("say AL alice, bob"));
        assertTrue(out.contains("dispatched by CONSOLE: say O dave") && out.contains("dispatched by CONSOLE: say OL dave"));
        // A namespaced command is dispatched without replacing @a.
        assertTrue(out.contains("dispatched by CONSOLE: minecraft:say @a"));
        // @r becomes exactly one of the world's online players.
        assertTrue(out.matches("(?s).*dispatched by CONSOLE: say R (alice|bob)\n.*"));
    }

    @Test
    void theChestListsTasksAndAClickTogglesOne() throws Exception {
        String none = c.run("as alice theclock groupEvents list");
        // With no tasks the chest is not opened, and the add syntax is shown instead.
        assertTrue(none.contains("Unable to find tasks. You need to add one.") && none.contains("/theclock groupEvents add [groupName]"));
        c.write("ticker.yml", "tasks:\n" + task("rep", 100, 0, true, "say hi"));
        // Each task is a wool item, red while off, with its repeat, world, tick and tickStop in
        // the lore.
        assertTrue(c.run("as alice theclock groupEvents").contains("[alice] opens \"TheClock: TickerTask\"\n  slot 0: 1 RED_WOOL \"§6§lTask rep\" "
                + "lore [§2§cDesactivated, §arep, §6Repeat: §rYes §6W: world, §bTick: §r100 §bTickStop: §r0]"));
        // Two ticks after the click, the player hears the sound and the slot is redrawn in green.
        String on = c.run("slot alice 0", "tick 2");
        assertTrue(on.contains("[alice] hears BLOCK_BEACON_ACTIVATE") && on.contains("Activated rep"));
        assertTrue(on.contains("slot 0: 1 GREEN_WOOL \"§6§lTask rep\" lore [§c§2Activated, §arep"));
        // A second click turns the task off and shows red wool again.
        String off = c.run("slot alice 0", "tick 2");
        assertTrue(off.contains("[alice] hears BLOCK_BEACON_DEACTIVATE") && off.contains("Desactivated rep"));
        assertTrue(off.contains("slot 0: 1 RED_WOOL"));
    }

    @Test
    void groupEventsNeedsANameAndUnknownTasksAreLogged() throws Exception {
        // add and remove without a name show the syntax.
        assertTrue(c.run("theclock groupEvents add").contains("/theclock groupEvents [list/add/remove] [groupName]"));
        assertTrue(c.run("theclock groupEvents remove").contains("/theclock groupEvents [list/add/remove] [groupName]"));
        // Starting a task that is not in ticker.yml is only logged.
        assertTrue(c.run("theclock start nope").contains("[INFO] [TheClock] -----> Task 'nope' not exist in file"));
        c.run("as alice theclock groupEvents add t2");
        // A task added by a player takes that player's world.
        assertTrue(c.read("ticker.yml").contains("world: world"));
        assertTrue(c.run("as alice theclock groupEvents remove t2").contains("t2 deleted..."));
        assertFalse(c.read("ticker.yml").contains("t2"));
    }

    @Test
    void playersWithoutRightsCannotTouchTasks() throws Exception {
        c.write("ticker.yml", "tasks:\n" + task("t1", 1, 0, false, "say hi"));
        for (String line : new String[]{"as bob theclock start t1", "as bob theclock stop t1", "as bob theclock groupEvents add t3", "as bob theclock groupEvents remove t1", "as bob theclock groupEvents list"}) {
            // Every task command refuses a plain player.
            assertTrue(c.run(line).contains("[bob] §6[§9TheClock§6]§r §cOnly OP have this permission"), line);
        }
        assertFalse(c.run("tick 5").contains("say hi"));
        // The file is unchanged byte for byte, so nothing started or saved.
        assertEquals("tasks:\n" + task("t1", 1, 0, false, "say hi"), c.read("ticker.yml"));
    }

    @Test
    void theChestShowsTheFirst27Tasks() throws Exception {
        StringBuilder tasks = new StringBuilder("tasks:\n");
        // Thirty tasks are written, three more than the chest's 27 slots.
        for (int i = 0; i < 30; i++) tasks.append(task("t" + i, 1, 0, false, "say " + i));
        c.write("ticker.yml", tasks.toString());
        String out = c.run("as alice theclock groupEvents list");
        // Slots 0 to 26 hold t0 to t26, and the rest are left out.
        assertTrue(out.contains("[alice] opens \"TheClock: TickerTask\"") && out.contains("slot 26: 1 RED_WOOL \"§6§lTask t26\""));
        assertFalse(out.contains("t27"));
    }
}
