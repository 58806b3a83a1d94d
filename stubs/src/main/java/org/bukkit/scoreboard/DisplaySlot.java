// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): where an objective is shown.
package org.bukkit.scoreboard;

public enum DisplaySlot {
    SIDEBAR
}
