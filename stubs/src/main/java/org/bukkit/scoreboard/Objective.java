// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): an objective of a scoreboard: a title and scored lines.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class Objective {
    private final Map<String, Integer> scores = new LinkedHashMap<>();
    private String displayName;
    private DisplaySlot slot;

    Objective(String displayName) { this.displayName = displayName; }

    public void setDisplaySlot(DisplaySlot slot) { this.slot = slot; }
    DisplaySlot getDisplaySlot() { return slot; }
    public void setDisplayName(String name) { displayName = name; }
    public Score getScore(String entry) { return new Score(scores, entry); }

    /** The title, then the lines from the highest score down. */
    @Override
    public String toString() {
        return displayName + scores.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .map(e -> " | " + e.getKey()).collect(Collectors.joining());
    }
}
