// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): an RGB colour.
package org.bukkit;

public final class Color {
    public static final Color LIME = new Color("LIME", 0x00FF00);
    public static final Color AQUA = new Color("AQUA", 0x00FFFF);
    public static final Color ORANGE = new Color("ORANGE", 0xFFA500);
    public static final Color RED = new Color("RED", 0xFF0000);

    private final String name;
    private final int rgb;

    private Color(String name, int rgb) {
        this.name = name;
        this.rgb = rgb;
    }

    @Override
    public String toString() { return name + String.format("#%06X", rgb); }
}
