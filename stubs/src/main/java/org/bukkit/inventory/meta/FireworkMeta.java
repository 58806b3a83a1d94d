// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): a firework's power and bursts.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

public class FireworkMeta extends ItemMeta {
    private final List<FireworkEffect> effects = new ArrayList<>();
    private int power;

    public void setPower(int power) { this.power = power; }
    public void addEffect(FireworkEffect effect) { effects.add(effect); }

    @Override
    public String toString() { return "power " + power + " " + effects; }
}
