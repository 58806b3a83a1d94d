// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): a firework rocket in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework {
    private final Location location;
    private FireworkMeta meta = new FireworkMeta();

    public Firework(Location location) { this.location = location; }

    public FireworkMeta getFireworkMeta() { return meta; }

    public void setFireworkMeta(FireworkMeta meta) {
        this.meta = meta;
        Server.print("[" + location.getWorld().getName() + "] firework at " + location + " launched: " + meta);
    }

    public void detonate() { Server.print("[" + location.getWorld().getName() + "] firework at " + location + " detonated"); }
}
