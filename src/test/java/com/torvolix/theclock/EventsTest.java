/*
 * Covers the event commands end to end: adding an event writes it to eventMessage.yml, the book
 * lists it, the countdown shows it, and deleting it removes it from the file. Checks on the date
 * format and colours, the sender kind and op rights turn away bad adds before anything is saved. A
 * separate group of cases tunes the config or writes eventMessage.yml before start() to check how
 * often the next event is broadcast. One case puts an event seconds away to check the per-second
 * announcement near the end.
 */
package com.torvolix.theclock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Events, their book and their countdown. */
class EventsTest {
    /**
     * In these join lines the first player is made op and the second stays a plain player, which
     * is the split every rights check here relies on.
     */
    private static final String[] PLAYERS = {"join alice", "op alice", "join bob"};

    @TempDir
    Path root;


    @Test
    void anEventIsAddedShownCountedDownAndDeleted() throws Exception {
        StandInConsole c = StandInConsole.started(root, "", PLAYERS);
        // The arguments split into the name, a date and a time, the title colour, the subtitle
        // colour, and the rest joined with spaces as the subtitle.
        assertTrue(c.run("as alice theclock addEvent Party 2050-06-01 20:00:00 gold blue Party time!").contains("[alice] §6[§9TheClock§6]§r Party Added!"));
        // The event is stored under its name, with the date and time quoted as one string.
        assertTrue(c.read("eventMessage.yml").contains("Party:\n    eventDate: '2050-06-01 20:00:00'\n    colorEventTitle: gold\n"
                + "    colorEventSubtitle: blue\n    eventMessageSubtitle: Party time!"));
        String book = c.run("as bob theclock getEvents");
        // A plain player gets the book without the OP suffix. Each page shows the date and the
        // subtitle.
        assertTrue(book.contains("[bob] receives 1 WRITTEN_BOOK \"Events History\" by TheClockerMan\n  page 1: §62050-06-01§r / §9Party time!"));
        // The countdown titles go out two seconds after the request, on the 40th tick, so 39 ticks
        // pass here and the last one is run apart. That way only the tick that dispatches them is
        // captured.
        c.run("as alice theclock getRemainTime", "tick 39");
        String titles = c.run("tick 1");
        // The titles are sent as console "title" commands with JSON text. The title counts down in
        // years, singular or plural.
        assertTrue(titles.matches("(?s).*dispatched by CONSOLE: title alice title \\[\\{\"text\":\" \\d+ years?[^\"]*\",\"color\":\"gold\"}]\n.*"));
        assertTrue(titles.contains("dispatched by CONSOLE: title alice subtitle [{\"text\":\"Party time!\",\"color\":\"blue\"}]"));
        assertTrue(c.run("as alice theclock deleteEvent Party").contains("Party deleted!"));
        assertFalse(c.read("eventMessage.yml").contains("Party"));
    }

    @Test
    void theBookShowsOldEventsToOpsOnlyAndIsReplacedWhenEventsChange() throws Exception {
        StandInConsole c = StandInConsole.started(root, "", PLAYERS);
        c.run("as alice theclock addEvent Old 2020-01-01 10:00:00 red blue Long ago", "as alice theclock addEvent New 2050-01-01 10:00:00 red blue Soon");
        String op = c.run("as alice theclock getEvents");
        assertTrue(op.contains("\"Events History OP\" by TheClockerMan"));
        // The op book flags whether each event has passed and adds a click that runs deleteevent
        // for it.
        assertTrue(op.contains("§lOld event:§r true <click RUN_COMMAND: /theclock deleteevent Old>"));
        assertTrue(op.contains("§lOld event:§r false <click RUN_COMMAND: /theclock deleteevent New>"));
        String player = c.run("as bob theclock getEvents");
        // A plain player's book leaves out events whose date has passed.
        assertTrue(player.contains("Soon") && !player.contains("Long ago"));
        // Deleting an event sends the op a fresh copy of the book.
        assertTrue(c.run("as alice theclock deleteEvent New").contains("[alice] receives 1 WRITTEN_BOOK \"Events History OP\""));
        // Once every event is gone, the book page says that no event is coming.
        assertTrue(c.run("as alice theclock deleteEvent Old").contains("  page 1: No event coming"));
        assertTrue(c.run("as bob theclock getEvents").contains("  page 1: No event coming"));
    }

    @Test
    void wrongEventsAndSendersAreTurnedAway() throws Exception {
        StandInConsole c = StandInConsole.started(root, "", PLAYERS);
        String out = c.run("as alice theclock addEvent Bad 2050-06-01 20:00 gold blue x");
        // A date with a time only matches when the time has seconds, so a time of hours and
        // minutes alone is refused and echoed back.
        assertTrue(out.contains("Time format need to be YYYY-MM-DD or YYYY-MM-DD HH:MM:SS") && out.contains("2050-06-01 20:00 wrong"));
        assertTrue(c.run("as alice theclock addEvent Bad 2050/06/01 20:00:00 gold blue x").contains("2050/06/01 20:00:00 wrong"));
        assertTrue(c.run("as alice theclock addEvent Bad 2050-06-01 20:00:00 pink blue x").contains("pink is not a valid color!"));
        assertTrue(c.run("as alice theclock addEvent Bad 2050-06-01 20:00:00 gold teal x").contains("teal is not a valid color!"));
        // Adding an event is refused from the console, since the command needs a player.
        assertTrue(c.run("theclock addEvent Bad 2050-06-01 20:00:00 gold blue x").contains("[TheClock] Sorry but this command is disabled in console"));
        // A plain player's addEvent prints nothing at all and saves nothing, as the next file
        // check confirms.
        assertEquals("", c.run("as bob theclock addEvent Bad 2050-06-01 20:00:00 gold blue x"));
        c.run("as alice theclock addEvent Good 2050-06-01 20:00:00 gold blue x");
        // Only the one well-formed add reached the file, so none of the refused lines saved a
        // partial entry.
        assertFalse(c.read("eventMessage.yml").contains("Bad"));
        out = c.run("as alice theclock deleteEvent Nope");
        assertTrue(out.contains("No events with the name Nope found!"));
        // An unknown name gives only the not-found message, with no deleted line.
        assertFalse(out.contains("deleted!"));
        c.run("as alice theclock deleteEvent Good");
        // With the last event deleted, the console gets the no-event message without any colour
        // prefix.
        assertEquals("[TheClock] No event coming\n", c.run("theclock getRemainTime"));
        assertTrue(c.run("as bob theclock getRemainTime").contains("[bob] §6[§9TheClock§6]§r No event coming"));
    }

    @Test
    void withoutTitlesTheCountdownGoesToTheSidebarAndTheChat() throws Exception {
        // Titles are turned off and the periodic broadcast is set to 0 minutes, so the countdown
        // moves to the sidebar and chat, and no timed broadcast interferes.
        StandInConsole c = StandInConsole.started(root, "showEventMessageTitle: false\nminutesEventToDisplay: 0\n", PLAYERS);
        c.run("as alice theclock addEvent Party 2050-06-01 20:00:00 gold blue Party time!");
        String now = c.run("as bob theclock getRemainTime");
        assertTrue(now.contains("[bob] sidebar: §6[§9TheClock§6]§r  | Next event! | §d-------------------- | §9 "));
        // Asking for the remaining time shows the sidebar right away but does not broadcast.
        assertFalse(now.contains("[broadcast]"));
        c.run("tick 199");
        String later = c.run("tick 1");
        // At tick 200 the subtitle is broadcast, and each player also gets the remaining time in
        // years in chat.
        assertTrue(later.contains("[broadcast] §9Party time!") && later.matches("(?s).*\\[bob] §6 \\d+ years? .*"));
        assertTrue(later.contains("[alice] sidebar: §6[§9TheClock§6]§r  | Next event! | §d-------------------- | §9§6 "));
    }

    @Test
    void theNextEventIsAnnouncedEveryMinutesEventToDisplay() throws Exception {
        // The config and event files are written before start(), so the event is loaded at enable
        // time without any addEvent command.
        StandInConsole c = new StandInConsole(root).write("config.yml", "version: '1.0'\nminutesEventToDisplay: 1\n")
                .write("eventMessage.yml", "events:\n  Party:\n    eventDate: '2050-06-01 20:00:00'\n    colorEventTitle: gold\n"
                        + "    colorEventSubtitle: blue\n    eventMessageSubtitle: Party time!\n");
        c.start();
        // With minutesEventToDisplay 1 the first broadcast comes within 100 ticks of start.
        assertEquals(1, StandInConsole.count(c.run("tick 100"), "[broadcast] §9Party time!"));
        // None comes in ticks 101 to 1250, so the gap is longer than 1150 ticks.
        assertEquals(0, StandInConsole.count(c.run("tick 1150"), "[broadcast] §9Party time!"));
        // The next one lands in ticks 1251 to 1300, so the broadcasts are about 1200 ticks, one
        // minute, apart.
        assertEquals(1, StandInConsole.count(c.run("tick 50"), "[broadcast] §9Party time!"));
    }

    @Test
    void inTheLastTenSecondsTheEventIsAnnouncedEverySecond() throws Exception {
        // The event date is taken in the plugin's default time zone, so it falls eight seconds
        // from now as the plugin sees it.
        String soon = LocalDateTime.now(ZoneId.of("America/New_York")).plusSeconds(8).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        StandInConsole c = new StandInConsole(root).write("eventMessage.yml", "events:\n  Soon:\n    eventDate: '" + soon + "'\n"
                + "    colorEventTitle: gold\n    colorEventSubtitle: blue\n    eventMessageSubtitle: Now!\n");
        c.start();
        // In 200 ticks, ten seconds, the subtitle is broadcast six times, once a second, while the
        // event is within its last ten seconds.
        assertEquals(6, StandInConsole.count(c.run("tick 200"), "[broadcast] §9Now!"));
    }
}
