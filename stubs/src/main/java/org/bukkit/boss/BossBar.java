// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): a boss bar; its players are shown its title while it is visible.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;

public class BossBar {
    private final List<Player> players = new ArrayList<>();
    private String title;
    private BarColor color;
    private boolean visible = true;

    public BossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
        this.title = title;
        this.color = color;
    }

    public void addPlayer(Player player) {
        players.add(player);
        if (visible) show(player);
    }

    public void setTitle(String title) {
        boolean changed = !title.equals(this.title);
        this.title = title;
        if (changed && visible) players.forEach(this::show);
    }

    public void setColor(BarColor color) { this.color = color; }

    /**
     * Progress is ignored and never checked here, unlike Bukkit, which stores it and rejects
     * values outside 0 to 1.
     */
    public void setProgress(double progress) {}

    public void setVisible(boolean visible) {
        if (visible == this.visible) return;
        this.visible = visible;
        for (Player p : players) {
            if (visible) show(p);
            else Server.print("[" + p.getName() + "] boss bar hidden");
        }
    }

    private void show(Player p) { Server.print("[" + p.getName() + "] boss bar " + color + ": " + title); }
}
