// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): makes scoreboards and holds the server's main one.
package org.bukkit.scoreboard;

public class ScoreboardManager {
    private final Scoreboard main = new Scoreboard();

    /** The server's own scoreboard, the one a player sees by default. */
    public Scoreboard getMainScoreboard() { return main; }
    public Scoreboard getNewScoreboard() { return new Scoreboard(); }
}
