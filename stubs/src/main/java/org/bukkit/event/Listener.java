// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): a class holding event handlers.
package org.bukkit.event;

public interface Listener {
}
