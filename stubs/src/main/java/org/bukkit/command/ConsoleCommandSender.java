// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): the server console, which may run every command.
package org.bukkit.command;

import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {
    @Override public void sendMessage(String message) { Server.print(message); }
    @Override public boolean isOp() { return true; }
    @Override public boolean hasPermission(String permission) { return true; }
    @Override public String getName() { return "CONSOLE"; }
}
