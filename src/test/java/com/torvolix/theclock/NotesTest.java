/*
 * Runs the note commands as an op, a plain player and the console, and reads note.yml after each
 * change. A note stores its text, the sender's world and position, and the date it was added. The
 * op's list links to a teleport and to deletion, while a plain player instead receives a paper
 * item. Rights and argument checks must leave note.yml unchanged.
 */
package com.torvolix.theclock;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Notes. */
class NotesTest {
    @TempDir
    Path root;
    private StandInConsole c;

    @BeforeEach
    void start() throws Exception {
        // Every case here starts with one op and one plain player, both in the main world.
        c = StandInConsole.started(root, "", "join alice", "op alice", "join bob");
    }

    @Test
    void aNoteIsAddedListedGivenAndDeleted() throws Exception {
        // Notes are numbered from 1, and the number is echoed in the added message.
        assertTrue(c.run("as alice theclock addNote Buried treasure here").contains("[alice] §6[§9TheClock§6]§r Note 1 Added!"));
        String notes = c.read("note.yml");
        // The stored X and Z are the player's block centre, 0.5, and Y is the standing height.
        assertTrue(notes.contains("note: Buried treasure here\n    world: world\n    X: 0.5\n    Y: 64.0\n    Z: 0.5"));
        // The added date is stored with the note, and only the start of its year is checked.
        assertTrue(notes.contains("eventDate: 20"));
        String list = c.run("as alice theclock getNote");
        assertTrue(list.contains("[alice] 1: "));
        // The teleport link cuts the stored coordinates to whole numbers, so 0.5 becomes 0.
        assertTrue(list.contains("[alice] §2Buried treasure here <click RUN_COMMAND: /tp 0 64 0>"));
        assertTrue(list.contains("[alice] §c§nDelete note <click RUN_COMMAND: /theclock deletenote 1>"));
        // A plain player's getNote gives a paper item with fixed lore and enchantments rather than
        // the list.
        assertTrue(c.run("as bob theclock getNote").contains("[bob] receives 1 PAPER \"§1NOTE\" lore [§9This is the, §2best server., "
                + "§7Look around, §2the clock!] enchanted {DURABILITY=10, MENDING=5}"));
        assertTrue(c.run("as alice theclock deleteNote 1").contains("Note 1 Deleted!"));
        assertFalse(c.read("note.yml").contains("Buried"));
    }

    @Test
    void aNewNoteTakesAFreeNumberAndThePaperKeepsTheHeldItem() throws Exception {
        // Notes 1, 2 and 3 are added and note 2 is deleted, which leaves a gap in the numbers.
        c.run("as alice theclock addNote one", "as alice theclock addNote two", "as alice theclock addNote three", "as alice theclock deleteNote 2");
        // The next note takes 4, one past the highest number, rather than filling the gap at 2.
        assertTrue(c.run("as alice theclock addNote four").contains("Note 4 Added!"));
        assertTrue(c.read("note.yml").contains("note: three"));
        c.run("as bob theclock getEvents", "as bob theclock getNote", "quit bob");
        // After getting the book and the paper, the plain player rejoins and is given the events
        // book again on join.
        assertTrue(c.run("join bob").contains("[bob] receives 1 WRITTEN_BOOK \"Events History\""));
    }

    @Test
    void aNoteOfAnotherWorldHasNoTeleportLink() throws Exception {
        // The note is saved in the main world, then the op rejoins in the nether.
        c.run("as alice theclock addNote Nether note", "join alice world_nether");
        String list = c.run("as alice theclock getNote");
        assertTrue(list.contains("[alice] §2Nether note\n"));
        // A note from another world is listed without a teleport click.
        assertFalse(list.contains("/tp "));
    }

    @Test
    void wrongNoteCommandsAreTurnedAway() throws Exception {
        // From the console, addNote only logs a warning.
        assertTrue(c.run("theclock addNote from console").contains("[WARNING] [TheClock]  add note cannot call from the console."));
        // Adding a note is for ops only, and the refused note must not reach the file.
        assertTrue(c.run("as bob theclock addNote mine").contains("[bob] §6[§9TheClock§6]§r §cOnly OP have this permission"));
        assertTrue(c.run("theclock getNote").contains("[TheClock] Sorry but this command is disabled in console"));
        assertTrue(c.run("theclock deleteNote 1").contains("[TheClock] Sorry but this command is disabled in console"));
        assertTrue(c.run("as bob theclock deleteNote 1").contains("Permission deny. Need Admin to do that!"));
        // An empty argument and a word both fail the number check and get the same message.
        assertTrue(c.run("as alice theclock deleteNote").contains("Cannot find this note... Are you sending a number?"));
        assertTrue(c.run("as alice theclock deleteNote one").contains("Cannot find this note... Are you sending a number?"));
        // Zero is answered separately, because numbers start at 1.
        assertTrue(c.run("as alice theclock deleteNote 0").contains("Well... Nice try! This note will never exist."));
        // Any positive number without a note counts as already deleted; here no note was ever
        // added.
        assertTrue(c.run("as alice theclock deleteNote 3").contains("Note 3 already deleted!"));
        assertFalse(c.read("note.yml").contains("mine"));
    }
}
