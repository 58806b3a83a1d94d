// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): a configuration text that can't be read.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
    public InvalidConfigurationException(String message, Throwable cause) { super(message, cause); }
}
