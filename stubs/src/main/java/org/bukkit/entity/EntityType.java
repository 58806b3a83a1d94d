// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): the entity kinds in use.
package org.bukkit.entity;

public enum EntityType {
    FIREWORK
}
