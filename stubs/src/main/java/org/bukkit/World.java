// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): a world with its time of day (0 to 23999), weather and blocks.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;

public class World {
    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();
    private final Random random = new Random();
    private long time;
    private boolean storm;
    private boolean thundering;
    private int weatherDuration = 12000;

    public World(String name) { this.name = name; }

    public String getName() { return name; }
    public long getTime() { return time; }
    public void setTime(long tick) { time = Math.floorMod(tick, 24000L); }
    public boolean hasStorm() { return storm; }
    public boolean isThundering() { return thundering; }
    public int getWeatherDuration() { return weatherDuration; }

    /** Blocks below y 64 are stone and above it air, until something is placed. */
    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(this, x, y, z, y < 64 ? Material.STONE : Material.AIR));
    }

    public Firework spawnEntity(Location location, EntityType type) {
        Server.print("[" + name + "] " + type + " spawned at " + location);
        return new Firework(location);
    }

    void tick() {
        time = (time + 1) % 24000;
        if (--weatherDuration <= 0) {
            storm = !storm;
            thundering = storm && random.nextBoolean();
            weatherDuration = 12000 + random.nextInt(168000);
        }
    }
}
