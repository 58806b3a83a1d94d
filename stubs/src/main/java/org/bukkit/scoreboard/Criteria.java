// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): what an objective counts.
package org.bukkit.scoreboard;

public final class Criteria {
    public static final Criteria DUMMY = new Criteria();

    private Criteria() {}
}
