// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): a block of a world; a sign block keeps the text of its two sides.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public class Block {
    private final World world;
    private final int x, y, z;
    private Material type;
    final String[][] lines = {{"", "", "", ""}, {"", "", "", ""}};

    public Block(World world, int x, int y, int z, Material type) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.type = type;
    }

    public World getWorld() { return world; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public Material getType() { return type; }
    public BlockData getBlockData() { return new BlockData(type); }
    public Block getRelative(BlockFace face) { return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ()); }

    public void setType(Material type) {
        this.type = type;
        for (String[] side : lines) java.util.Arrays.fill(side, "");
    }

    /** A snapshot of a sign (null for any other block); Sign.update() writes it back. */
    public Sign getState() { return type.name().endsWith("_SIGN") ? new Sign(this) : null; }

    @Override
    public String toString() { return type + " at " + world.getName() + " " + x + " " + y + " " + z; }
}
