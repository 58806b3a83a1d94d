// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): boss bar colours.
package org.bukkit.boss;

public enum BarColor {
    RED
}
