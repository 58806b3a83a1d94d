// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): the block and item kinds in use.
package org.bukkit;

public enum Material {
    AIR, STONE, OAK_SIGN, PAPER, WRITTEN_BOOK, RED_WOOL, GREEN_WOOL, STRUCTURE_VOID
}
