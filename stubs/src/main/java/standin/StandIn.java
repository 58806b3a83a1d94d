// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): the server program itself. It loads the plug-in,
// runs 20 ticks a second and takes console lines, the host's own inputs among them.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.block.sign.Side;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public class StandIn {
    private final Server server;
    private final List<URL> sources = new ArrayList<>();
    private JavaPlugin[] plugins = new JavaPlugin[0];

    /** A server in the folder root, with the plug-ins of these jars, or, with none, the one whose plugin.yml is on the class path. */
    public StandIn(File root, List<File> jars) throws IOException {
        server = new Server(root);
        Bukkit.setServer(server);
        for (File jar : jars) sources.add(jar.toURI().toURL());
        if (jars.isEmpty()) {
            String url = String.valueOf(StandIn.class.getClassLoader().getResource("plugin.yml"));
            sources.add(new URL(url.substring(0, url.length() - "plugin.yml".length())));
        }
        Logger log = Logger.getLogger("");
        for (Handler h : log.getHandlers()) log.removeHandler(h);
        log.addHandler(new Handler() {
            @Override public void publish(LogRecord r) { Server.print("[" + r.getLevel() + "] " + r.getMessage()); }
            @Override public void flush() {}
            @Override public void close() {}
        });
    }

    /** Loads each plug-in in a class loader of its own, as a server does, so a reload starts it afresh, and enables it. */
    public void enable() throws Exception {
        plugins = new JavaPlugin[sources.size()];
        for (int i = 0; i < plugins.length; i++) {
            plugins[i] = JavaPluginLoader.load(new URLClassLoader(new URL[]{sources.get(i)}, StandIn.class.getClassLoader()) {
                @Override
                protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                    synchronized (getClassLoadingLock(name)) {
                        Class<?> c = findLoadedClass(name);
                        try {
                            return c != null ? c : findClass(name);
                        } catch (ClassNotFoundException e) {
                            return super.loadClass(name, resolve);
                        }
                    }
                }
            });
        }
        for (JavaPlugin p : plugins) server.getPluginManager().enablePlugin(p);
    }

    public void disable() {
        for (JavaPlugin p : plugins) server.getPluginManager().disablePlugin(p);
        plugins = new JavaPlugin[0];
    }

    /** Runs one console line; false once the server stops. */
    public synchronized boolean line(String line) throws Exception {
        String[] w = line.trim().split(" ");
        switch (w[0]) {
            case "" -> { }
            case "join" -> {
                Player p = server.player(w[1]);
                World world = server.getWorld(w.length > 2 ? w[2] : "world");
                p.teleport(new Location(world, 0.5, 64, 0.5));
                server.setOnline(p, true);
                Server.print(p.getName() + " joined " + world.getName());
                server.getPluginManager().callEvent(new PlayerJoinEvent(p));
            }
            case "quit" -> {
                Player p = online(w[1]);
                server.getPluginManager().callEvent(new PlayerQuitEvent(p));
                server.setOnline(p, false);
                Server.print(p.getName() + " left");
            }
            case "op" -> server.player(w[1]).setOp(true);
            case "perm" -> server.player(w[1]).addPermission(w[2]);
            case "as" -> online(w[1]).performCommand(rest(line, 2));
            // Unlike the real server, which fires AsyncPlayerChatEvent off the main thread for
            // player chat, this calls it on the console thread while holding this object's lock,
            // and it prints the message even if a listener cancelled the event.
            case "chat" -> {
                Player p = online(w[1]);
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(p, rest(line, 2));
                server.getPluginManager().callEvent(event);
                Server.print("<" + p.getName() + "> " + event.getMessage());
            }
            case "sign" -> {
                Player p = online(w[1]);
                Block block = block(p.getWorld(), w, 2);
                block.setType(Material.OAK_SIGN);
                String[] lines = Arrays.copyOf(rest(line, 5).split("\\|", -1), 4);
                for (int i = 0; i < 4; i++) if (lines[i] == null) lines[i] = "";
                server.getPluginManager().callEvent(new SignChangeEvent(block, p, lines));
                Sign sign = block.getState();
                for (int i = 0; i < 4; i++) sign.getSide(Side.FRONT).setLine(i, lines[i]);
                sign.update();
                Server.print(p.getName() + " placed " + block);
            }
            case "break" -> {
                Player p = online(w[1]);
                Block block = block(p.getWorld(), w, 2);
                BlockBreakEvent event = new BlockBreakEvent(block, p);
                server.getPluginManager().callEvent(event);
                if (event.isCancelled()) {
                    Server.print("the break of " + block + " was cancelled");
                } else {
                    Server.print(p.getName() + " broke " + block);
                    block.setType(Material.AIR);
                }
            }
            case "click" -> {
                Player p = online(w[1]);
                server.getPluginManager().callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, block(p.getWorld(), w, 2)));
            }
            case "slot" -> {
                Player p = online(w[1]);
                if (p.getOpenInventory() == null) Server.print(p.getName() + " has no inventory open");
                else server.getPluginManager().callEvent(new InventoryClickEvent(p, p.getOpenInventory().getItem(Integer.parseInt(w[2]))));
            }
            case "tab" -> {
                CommandSender sender = w[1].equalsIgnoreCase("console") ? server.getConsoleSender() : online(w[1]);
                String[] words = rest(line, 2).split(" ", -1);
                PluginCommand command = server.getPluginCommand(words[0]);
                String[] args = Arrays.copyOfRange(words, 1, words.length);
                List<String> list = command == null || command.getTabCompleter() == null ? null
                        : command.getTabCompleter().onTabComplete(sender, command, words[0], args);
                if (list == null) {
                    String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
                    list = server.getOnlinePlayers().stream().map(Player::getName).filter(n -> n.toLowerCase().startsWith(last)).toList();
                }
                Server.print("completions: " + String.join(", ", list));
            }
            case "time" -> server.getWorld(w[1]).setTime(Long.parseLong(w[2]));
            case "tick" -> {
                for (long i = Long.parseLong(w[1]); i > 0; i--) server.tick();
            }
            case "look" -> {
                Block block = block(server.getWorld(w[1]), w, 2);
                Sign sign = block.getState();
                Server.print(block + (sign == null ? "" : " front: " + lines(sign, Side.FRONT) + " back: " + lines(sign, Side.BACK)));
            }
            case "reload" -> {
                disable();
                enable();
            }
            case "stop" -> {
                disable();
                return false;
            }
            default -> server.dispatchCommand(server.getConsoleSender(), line.trim());
        }
        return true;
    }

    public synchronized void tick() { server.tick(); }

    private Player online(String name) {
        Player p = server.getPlayer(name);
        if (p == null || !p.getName().equalsIgnoreCase(name)) throw new IllegalArgumentException(name + " is not online");
        return p;
    }

    private static Block block(World world, String[] w, int at) {
        return world.getBlockAt(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
    }

    private static String lines(Sign sign, Side side) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) text.append(i == 0 ? "" : "|").append(sign.getSide(side).getLine(i));
        return text.toString();
    }

    /** The line from its n-th word on, with its trailing spaces. */
    private static String rest(String line, int n) {
        String[] parts = line.stripLeading().split(" ", n + 1);
        return parts.length > n ? parts[n] : "";
    }

    public static void main(String[] args) throws Exception {
        StandIn standIn = new StandIn(new File("."), Arrays.stream(args).map(File::new).toList());
        standIn.enable();
        Thread clock = new Thread(() -> {
            try {
                while (true) {
                    // The 50 ms pause does not subtract the time a tick takes, so ticks fall below
                    // 20 a second when they are slow, unlike the real server, which keeps its
                    // ticks on a 50 ms schedule.
                    Thread.sleep(50);
                    standIn.tick();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        clock.setDaemon(true);
        clock.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!standIn.line(line)) break;
            } catch (Exception e) {
                Server.print("[console] " + e);
            }
        }
        System.exit(0);
    }
}
