// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): a player's inventory.
package org.bukkit.inventory;

import org.bukkit.Server;
import org.bukkit.entity.Player;

public class PlayerInventory extends Inventory {
    private final Player owner;

    public PlayerInventory(Player owner) {
        super(owner.getName(), 36);
        this.owner = owner;
    }

    @Override
    public void addItem(ItemStack... stacks) {
        super.addItem(stacks);
        for (ItemStack stack : stacks) Server.print("[" + owner.getName() + "] receives " + stack);
    }
}
