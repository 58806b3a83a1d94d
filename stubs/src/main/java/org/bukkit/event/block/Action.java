// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): how a player interacts.
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_BLOCK
}
