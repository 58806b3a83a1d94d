// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): a plug-in, owner of tasks and listeners.
package org.bukkit.plugin;

public interface Plugin {
    String getName();
}
