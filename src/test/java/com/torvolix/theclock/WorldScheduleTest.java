/*
 * Runs the plug-in through StandInConsole in a fresh @TempDir root: each test writes a world file,
 * starts the console, feeds it joins, ticks and commands, and checks the printed output for
 * dispatched commands and replies.
 */
package com.torvolix.theclock;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The hourly and in-game schedules of Worlds/<world>.yml. */
class WorldScheduleTest {
    @TempDir
    Path root;

    @Test
    void hourlyAndInGameCommandsRunForTheirWorld() throws Exception {
        LocalDateTime now = LocalDateTime.now();
        // Truncating to the hour and adding two puts the target hour one to two hours ahead, well
        // past the first thousand ticks.
        LocalDateTime hour = now.truncatedTo(ChronoUnit.HOURS).plusHours(2);
        StandInConsole c = new StandInConsole(root).write("Worlds/world.yml", "hourly:\n  " + hour.getHour() + ":\n    - 'say hour @a'\n"
                + "timeInGame:\n  1000:\n    - 'say dawn @a'\n");
        c.start();
        c.run("join alice", "join carl world_nether", "tick 1000");
        String dawn = c.run("tick 1");
        assertTrue(dawn.contains("dispatched by CONSOLE: say dawn alice"));
        // Carl joined world_nether, so the commands from world.yml must not name him.
        assertFalse(dawn.contains("carl"));
        // Counting 50 ms per tick and subtracting the 1001 ticks already run: if now is
        // 10:30:00.000, the hour is 12:00, so 5,400,000 ms / 50 = 108000, and 108000 + 180 - 1001
        // = 107179.
        long ticksToHour = 180 + ChronoUnit.MILLIS.between(now, hour) / 50 - 1001;
        String before = c.run("tick " + (ticksToHour - 100));
        assertFalse(before.contains("say hour"));
        // Even the shortest wait of about 71000 ticks spans several 24000-tick days, so dawn at
        // 1000 recurs at least twice.
        assertTrue(StandInConsole.count(before, "say dawn alice") >= 2);
        assertTrue(c.run("tick 300").contains("dispatched by CONSOLE: say hour alice"));
    }

    @Test
    void afterATimeChangeInGameCommandsRunAtTheirTick() throws Exception {
        StandInConsole c = new StandInConsole(root).write("Worlds/world.yml", "timeInGame:\n  6000:\n    - 'say noon'\n");
        c.start();
        c.run("tick 200", "time world 5000");
        assertFalse(c.run("tick 1000").contains("say noon"));
        // 5000 plus 1000 ticks reaches 6000 with no output; the command appears on the next tick,
        // as dawn did, and then not again that day.
        assertTrue(c.run("tick 1").contains("dispatched by CONSOLE: say noon"));
        assertFalse(c.run("tick 1000").contains("say noon"));
    }

    @Test
    void loadMissWorldWritesTheMissingWorldsFiles() throws Exception {
        StandInConsole c = new StandInConsole(root);
        c.start();
        c.run("tick 180", "join bob");
        assertTrue(c.file("Worlds/world_the_end.yml").delete());
        assertTrue(c.run("as bob theclock loadMissWorld").contains("[bob] §6[§9TheClock§6]§r §cOnly OP have this permission"));
        assertFalse(c.file("Worlds/world_the_end.yml").exists());
        assertTrue(c.run("theclock loadMissWorld").contains("Created world_the_end.yml"));
        assertTrue(c.read("Worlds/world_the_end.yml").startsWith("WORLD: world_the_end\n"));
        assertTrue(c.run("tck loadMissWorld").contains("[INFO] [TheClock]  No update needed!"));
    }
}
