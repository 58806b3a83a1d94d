// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): the state of a sign block, changed through its sides and written back by update().
package org.bukkit.block;

import org.bukkit.block.sign.Side;
import org.bukkit.block.sign.SignSide;

public class Sign {
    private final Block block;
    private final SignSide front, back;

    Sign(Block block) {
        this.block = block;
        front = new SignSide(block.lines[0].clone());
        back = new SignSide(block.lines[1].clone());
    }

    public SignSide getSide(Side side) { return side == Side.FRONT ? front : back; }

    public boolean update() {
        if (!block.getType().name().endsWith("_SIGN")) return false;
        for (int i = 0; i < 4; i++) {
            block.lines[0][i] = front.getLine(i);
            block.lines[1][i] = back.getLine(i);
        }
        return true;
    }
}
