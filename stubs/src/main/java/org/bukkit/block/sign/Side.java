// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): the two sides of a sign.
package org.bukkit.block.sign;

public enum Side {
    FRONT, BACK
}
