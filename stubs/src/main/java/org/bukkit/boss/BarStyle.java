// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): boss bar styles.
package org.bukkit.boss;

public enum BarStyle {
    SEGMENTED_20
}
