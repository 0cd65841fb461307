// Bukkit API stand-in.
package org.bukkit.plugin;

public interface Plugin {
    PluginDescriptionFile getDescription();

    String getName();

    void onEnable();
}
