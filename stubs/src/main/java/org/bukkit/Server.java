// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): the server: its worlds, players, commands, scheduler and plug-ins; it prints what players are shown.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
    private final File worldContainer;
    private final List<World> worlds = List.of(new World("world"), new World("world_nether"), new World("world_the_end"));
    private final Map<String, Player> known = new LinkedHashMap<>();
    private final List<Player> online = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    public Server(File worldContainer) { this.worldContainer = worldContainer; }

    /** Everything the server shows goes out here, one line at a time. */
    public static void print(String text) { System.out.println(text); }

    /** The text of chat components, with what a click on them would do. */
    public static String text(BaseComponent... components) {
        StringBuilder text = new StringBuilder(BaseComponent.toPlainText(components).stripTrailing());
        for (BaseComponent c : components) {
            ClickEvent click = c.getClickEvent();
            if (click != null) text.append(" <click ").append(click.getAction()).append(": ").append(click.getValue()).append(">");
        }
        return text.toString();
    }

    public File getWorldContainer() { return worldContainer; }
    public List<World> getWorlds() { return worlds; }
    public World getWorld(String name) {
        return worlds.stream().filter(w -> w.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }
    public Collection<Player> getOnlinePlayers() { return List.copyOf(online); }
    /** Every player who has ever joined, online ones included, as on a real server. */
    public OfflinePlayer[] getOfflinePlayers() { return known.values().toArray(new OfflinePlayer[0]); }
    /** Exact name first, then the first online name that starts with it, ignoring case. */
    public Player getPlayer(String name) {
        for (Player p : online) if (p.getName().equalsIgnoreCase(name)) return p;
        for (Player p : online) if (p.getName().toLowerCase().startsWith(name.toLowerCase())) return p;
        return null;
    }
    /** The record of a player by name, made on first use; it is online only once it has joined. */
    public Player player(String name) { return known.computeIfAbsent(name.toLowerCase(), k -> new Player(name)); }
    public void setOnline(Player player, boolean isOnline) {
        online.remove(player);
        if (isOnline) online.add(player);
    }
    public ConsoleCommandSender getConsoleSender() { return console; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public PluginManager getPluginManager() { return pluginManager; }
    public ScoreboardManager getScoreboardManager() { return scoreboardManager; }
    public Map<String, PluginCommand> getCommandMap() { return commands; }
    public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase()); }

    public Inventory createInventory(Player owner, InventoryType type, String title) { return new Inventory(title, type.getSize()); }

    public int broadcastMessage(String message) {
        for (Player p : online) p.sendMessage(message);
        print("[broadcast] " + message);
        return online.size();
    }

    /** A plug-in's command goes to its executor; any other line is only printed, as no game runs here. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = (line.startsWith("/") ? line.substring(1) : line).split(" ");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            print("dispatched by " + sender.getName() + ": " + line);
            return false;
        }
        try {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            print("[SEVERE] Unhandled exception executing command '" + line + "': " + e);
            return false;
        }
    }

    /** One server tick: the due tasks run, then every world's clock and weather move on. */
    public void tick() {
        scheduler.heartbeat();
        for (World w : worlds) w.tick();
    }
}
