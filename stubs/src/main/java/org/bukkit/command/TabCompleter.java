// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): what completes a command's arguments.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
