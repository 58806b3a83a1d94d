// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): the base of a plug-in; plugin.yml is read before the subclass's fields are set.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    static PluginDescriptionFile loading;

    private final PluginDescriptionFile description;
    private final File dataFolder;

    protected JavaPlugin() {
        if (loading == null) throw new IllegalStateException("A plug-in is made by JavaPluginLoader only");
        description = loading;
        dataFolder = new File(new File(Bukkit.getServer().getWorldContainer(), "plugins"), description.getName());
    }

    @Override public String getName() { return description.getName(); }
    public PluginDescriptionFile getDescription() { return description; }
    public File getDataFolder() { return dataFolder; }
    public Server getServer() { return Bukkit.getServer(); }

    /**
     * Only the bare name is looked up, whereas Bukkit also tries the name prefixed with the
     * plug-in's name and a colon before returning null.
     */
    public PluginCommand getCommand(String name) {
        PluginCommand command = Bukkit.getServer().getPluginCommand(name);
        return command != null && command.getPlugin() == this ? command : null;
    }

    public void onEnable() {}
    public void onDisable() {}
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

    /** Copies a file of the plug-in's jar into its data folder. */
    public void saveResource(String name, boolean replace) {
        File out = new File(dataFolder, name);
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(name)) {
            if (in == null) throw new IllegalArgumentException("The embedded resource '" + name + "' cannot be found");
            if (out.exists() && !replace) {
                // This stub logs to the "Minecraft" logger, where Bukkit logs through the
                // plug-in's own logger.
                Logger.getLogger("Minecraft").warning("Could not save " + out.getName() + " to " + out + " because " + out.getName() + " already exists.");
                return;
            }
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            Logger.getLogger("Minecraft").severe("Could not save " + out.getName() + " to " + out + ": " + e);
        }
    }
}
