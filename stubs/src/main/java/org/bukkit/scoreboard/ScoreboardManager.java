// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): makes scoreboards.
package org.bukkit.scoreboard;

public class ScoreboardManager {
    public Scoreboard getNewScoreboard() { return new Scoreboard(); }
}
