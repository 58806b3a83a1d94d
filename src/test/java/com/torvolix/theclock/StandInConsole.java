package com.torvolix.theclock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import standin.StandIn;

/**
 * The stand-in server started with TheClock as the start command does it (plugin.yml from the class path), in a
 * folder of its own, without the real-time clock: ticks pass only with "tick". run() gives what the lines printed.
 */
final class StandInConsole {
    private final StandIn standIn;
    private final Path folder;

    StandInConsole(Path root) throws IOException {
        standIn = new StandIn(root.toFile(), List.of());
        folder = root.resolve("plugins/TheClock");
    }

    /** Writes a file under plugins/TheClock, before the start or between lines. */
    StandInConsole write(String name, String text) throws IOException {
        Files.createDirectories(folder.resolve(name).getParent());
        Files.writeString(folder.resolve(name), text);
        return this;
    }

    String read(String name) throws IOException { return Files.readString(folder.resolve(name)); }

    File file(String name) { return folder.resolve(name).toFile(); }

    String start() throws Exception { return capture(standIn::enable); }

    /** Started with these config.yml lines (of the same version, so kept), then these console lines run. */
    static StandInConsole started(Path root, String config, String... lines) throws Exception {
        StandInConsole c = new StandInConsole(root);
        if (!config.isEmpty()) c.write("config.yml", "version: '1.0'\n" + config);
        c.start();
        c.run(lines);
        return c;
    }

    static long count(String out, String part) { return out.lines().filter(l -> l.contains(part)).count(); }

    String run(String... lines) throws Exception {
        return capture(() -> {
            for (String line : lines) standIn.line(line);
        });
    }

    private interface Action {
        void run() throws Exception;
    }

    private static String capture(Action action) throws Exception {
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(saved);
        }
        String text = out.toString(StandardCharsets.UTF_8);
        saved.print(text);
        return text;
    }
}
