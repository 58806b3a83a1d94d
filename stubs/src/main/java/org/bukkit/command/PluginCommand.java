// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): a command of plugin.yml, run by its plug-in's onCommand.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {
    private final JavaPlugin plugin;
    private TabCompleter tabCompleter;

    public PluginCommand(String name, JavaPlugin plugin) {
        super(name);
        this.plugin = plugin;
    }

    public JavaPlugin getPlugin() { return plugin; }
    public void setTabCompleter(TabCompleter completer) { tabCompleter = completer; }
    public TabCompleter getTabCompleter() { return tabCompleter; }

    public boolean execute(CommandSender sender, String label, String[] args) { return plugin.onCommand(sender, this, label, args); }
}
