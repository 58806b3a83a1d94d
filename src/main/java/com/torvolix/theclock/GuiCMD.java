/*
 * Opens a chest inventory listing the tasks stored in ticker.yml, one item per task, for the
 * player who ran the command. All the work happens in the constructor. It loads the file from the
 * given folder and stops silently if the sender is not a player. Only the tickertask view is
 * built; any other view name is logged to standard output and nothing opens. Each item's wool
 * color, lore and name come from the task's id, repeatable, world, tick and tickStop values.
 */
package com.torvolix.theclock;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GuiCMD {

    public GuiCMD(CommandSender sender, String sGuiType, File file) throws IOException {
        // file is the folder that holds ticker.yml, not the file itself.
        File tickerFilef = new File(file, "ticker.yml");
        FileConfiguration tickerFile = new YamlConfiguration();
        // A missing or malformed file only prints a stack trace; tickerFile stays empty, and the
        // tasks check below then sends the player the no-tasks message.
        try {
            tickerFile.load(tickerFilef);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }

        Player player = null;

        if(sender instanceof Player){
            player = (Player) sender;
        }

        // Console and other non-player senders get no output at all.
        if(player != null) {

            Inventory worldGui = Bukkit.getServer().createInventory(player, InventoryType.CHEST, "TheClock: " + sGuiType);

            int iCount = 0;
            // Lower-casing lets TickerTask or TICKERTASK reach the same case, while the inventory
            // title keeps the name as typed.
            switch (sGuiType.toLowerCase()) {
                case "tickertask":
                    if(!tickerFile.isSet("tasks")){
                        player.sendMessage("§4Unable to find tasks. You need to add one.");
                        player.sendMessage("§4try§6 /theclock groupEvents add [groupName]");
                        return;
                    }
                    // Keys are read one level deep, so each direct child of tasks is one task. If
                    // tasks holds a plain value rather than a section, requireNonNull throws.
                    for (String key : Objects.requireNonNull(tickerFile.getConfigurationSection("tasks")).getKeys(false)) {
                        // The chest holds 27 slots: the tasks after those are left out.
                        if(iCount >= worldGui.getSize()) break;
                        Material material = Material.STRUCTURE_VOID;

                        // getInt and getBoolean return 0 and false for a missing path, so a task
                        // with no id shows as red wool and Desactivated, and one with no
                        // repeatable shows Repeat: No.
                        int iScheduleId = tickerFile.getInt("tasks."+key+".id");
                        boolean bRepetable = tickerFile.getBoolean("tasks."+key+".repeatable");
                        String sWorld = tickerFile.getString("tasks."+key+".world");

                        String sRepeatable = "§6Repeat: §rNo";
                        if(bRepetable){
                            sRepeatable = "§6Repeat: §rYes";
                        }
                        int tick = tickerFile.getInt("tasks."+key+".tick");
                        int tickStop = tickerFile.getInt("tasks."+key+".tickStop");
                        String sTickable = "§bTick: §r"+tick+" §bTickStop: §r"+tickStop;


                        String sActivated = "§c§2Activated";

                        // An id of 0 shows red wool and Desactivated, and a task id (from 1) shows
                        // green wool. A negative id keeps STRUCTURE_VOID with the Activated label.
                        if(iScheduleId == 0){
                            material = Material.RED_WOOL;
                            sActivated = "§2§cDesactivated";
                        }else if(iScheduleId > 0){
                            material = Material.GREEN_WOOL;
                        }

                        ItemStack item = new ItemStack(material);
                        ItemMeta itemMeta = item.getItemMeta();

                        ArrayList<String> lore = new ArrayList<>();
                        lore.add(sActivated);
                        lore.add("§a"+key);
                        lore.add(sRepeatable+" §6W: "+sWorld);
                        lore.add(sTickable);


                        assert itemMeta != null;
                        itemMeta.setLore(lore);
                        itemMeta.setDisplayName("§6§lTask "+key);
                        item.setItemMeta(itemMeta);
                        // Slots fill from 0 in key order; iCount is both the slot index and the
                        // number of tasks shown so far.
                        worldGui.setItem(iCount, item);

                        iCount++;
                    }
                    player.openInventory(worldGui);

                    break;
                default:
                    System.out.println(sGuiType+" is not implemented sorry!");
                    break;
            }

        }
    }
}
