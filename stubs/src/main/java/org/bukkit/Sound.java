// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): the sounds in use.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_GUITAR, BLOCK_NOTE_BLOCK_HARP, BLOCK_BEACON_ACTIVATE, BLOCK_BEACON_DEACTIVATE
}
