// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): a player known to the server, online or not.
package org.bukkit;

public interface OfflinePlayer {
    String getName();
}
