// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): a player; what the player is shown or given is printed, each line naming the player.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

public class Player implements CommandSender, OfflinePlayer {
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private final PlayerInventory inventory = new PlayerInventory(this);
    private boolean op;
    private Location location;
    private Inventory openInventory;

    public Player(String name) { this.name = name; }

    @Override public String getName() { return name; }
    public String getDisplayName() { return name; }
    /**
     * Always null in this stub, while Bukkit returns whatever custom name has been set.
     */
    public String getCustomName() { return null; }
    /**
     * This is the name-based UUID of an offline-mode server, whereas Bukkit on an online-mode
     * server gives the account's own UUID.
     */
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }

    @Override public boolean isOp() { return op; }
    public void setOp(boolean op) { this.op = op; }
    /** Ops hold every permission, as on a server where none is declared otherwise. */
    @Override public boolean hasPermission(String permission) { return op || permissions.contains(permission); }
    public void addPermission(String permission) { permissions.add(permission); }

    public World getWorld() { return location.getWorld(); }
    public Location getLocation() { return location.clone(); }
    public void teleport(Location location) { this.location = location; }

    @Override
    public void sendMessage(String message) {
        for (String line : message.split("\n", -1)) Server.print("[" + name + "] " + line);
    }

    public boolean performCommand(String command) { return Bukkit.dispatchCommand(this, command); }
    /**
     * The location and volume are ignored here, where Bukkit plays the sound at that spot and
     * volume.
     */
    public void playSound(Location at, Sound sound, float volume, float pitch) { Server.print("[" + name + "] hears " + sound + " (pitch " + pitch + ")"); }

    public PlayerInventory getInventory() { return inventory; }
    public Inventory getOpenInventory() { return openInventory; }

    public void openInventory(Inventory inv) {
        openInventory = inv;
        Server.print("[" + name + "] opens " + inv);
    }

    public void closeInventory() { openInventory = null; }

    public void setScoreboard(Scoreboard board) { Server.print("[" + name + "] sidebar: " + board); }
}
