/*
 * Wraps one Bukkit boss bar: createBossBar builds it, shows it to one player and sets its progress
 * to 0.1, and getBossBar returns null until that has run.
 */
package com.torvolix.theclock;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

public class ObjBossBar {

    private BossBar bossBar;

    public void createBossBar(Player player, String sTitle, BarColor barColor, BarStyle barStyle, BarFlag barFlag){
        bossBar = Bukkit.createBossBar(sTitle, barColor, barStyle, barFlag);
        bossBar.addPlayer(player);
        bossBar.setTitle(sTitle);
        bossBar.setProgress(0.1d);
    }

    public BossBar getBossBar(){
        return this.bossBar;
    }
}
