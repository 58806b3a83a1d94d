// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): the four lines of one side of a sign.
package org.bukkit.block.sign;

public class SignSide {
    private final String[] lines;

    public SignSide(String[] lines) { this.lines = lines; }

    public String getLine(int index) { return lines[index]; }
    public void setLine(int index, String line) { lines[index] = line == null ? "" : line; }
}
