// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): inventory kinds and their sizes.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST(27);

    private final int size;

    InventoryType(int size) { this.size = size; }

    public int getSize() { return size; }
}
