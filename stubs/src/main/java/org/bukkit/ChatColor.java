// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): colour codes.
package org.bukkit;

public final class ChatColor {
    private ChatColor() {}

    /** Drops every § code (colours, formats and reset). */
    public static String stripColor(String text) {
        return text == null ? null : text.replaceAll("(?i)§[0-9A-FK-ORX]", "");
    }
}
