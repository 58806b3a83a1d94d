// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): boss bar flags.
package org.bukkit.boss;

public enum BarFlag {
    PLAY_BOSS_MUSIC
}
