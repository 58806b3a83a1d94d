// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): what happens on the server, passed to the plug-ins' handlers.
package org.bukkit.event;

public abstract class Event {
}
