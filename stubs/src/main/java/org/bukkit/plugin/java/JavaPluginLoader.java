// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): makes a plug-in from the plugin.yml and classes that a class loader holds.
package org.bukkit.plugin.java;

import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {
    private JavaPluginLoader() {}

    public static JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
        JavaPlugin.loading = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        try {
            return (JavaPlugin) Class.forName(JavaPlugin.loading.getMain(), true, loader).getDeclaredConstructor().newInstance();
        } finally {
            JavaPlugin.loading = null;
        }
    }
}
