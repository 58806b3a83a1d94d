// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): whoever runs a command: the console or a player.
package org.bukkit.command;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Server;
import org.bukkit.entity.Player;

public interface CommandSender {
    void sendMessage(String message);
    boolean isOp();
    boolean hasPermission(String permission);
    String getName();

    default Spigot spigot() { return new Spigot(this); }

    /** Chat components reach the sender as their text; a player also sees what a click would run. */
    class Spigot {
        private final CommandSender sender;

        public Spigot(CommandSender sender) { this.sender = sender; }

        public void sendMessage(BaseComponent... components) {
            sender.sendMessage(sender instanceof Player ? Server.text(components) : BaseComponent.toPlainText(components));
        }
    }
}
