// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): enables and disables plug-ins, and passes events to their handlers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private record Handler(Plugin plugin, Listener listener, Method method) {}

    private final List<Handler> handlers = new ArrayList<>();

    /** Every @EventHandler method of the listener, private ones too, is called for its event type. */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    m.setAccessible(true);
                    handlers.add(new Handler(plugin, listener, m));
                }
            }
        }
    }

    public void callEvent(Event event) {
        for (Handler h : List.copyOf(handlers)) {
            if (!h.method().getParameterTypes()[0].isInstance(event)) continue;
            try {
                h.method().invoke(h.listener(), event);
            } catch (InvocationTargetException e) {
                Server.print("[SEVERE] Could not pass event " + event.getClass().getSimpleName() + " to " + h.plugin().getName() + ": " + e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Registers the commands of plugin.yml, then runs onEnable. */
    public void enablePlugin(JavaPlugin plugin) {
        for (String name : plugin.getDescription().getCommands()) Bukkit.getServer().getCommandMap().put(name.toLowerCase(), new PluginCommand(name, plugin));
        plugin.onEnable();
    }

    /** Runs onDisable, then cancels the plug-in's tasks and drops its listeners and commands. */
    public void disablePlugin(JavaPlugin plugin) {
        plugin.onDisable();
        Bukkit.getScheduler().cancelTasks(plugin);
        handlers.removeIf(h -> h.plugin() == plugin);
        Bukkit.getServer().getCommandMap().values().removeIf(c -> c.getPlugin() == plugin);
    }
}
