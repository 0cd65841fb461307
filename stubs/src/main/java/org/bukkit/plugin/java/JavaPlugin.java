// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.util.*;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
    private PluginDescriptionFile description;
    /**
     * Commands are kept in the plugin here; Bukkit looks them up in the server's command map.
     */
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** Stand-in only. */
    public final void init(PluginDescriptionFile description) {
        this.description = description;
        description.getCommands().forEach((name, command) -> {
            PluginCommand pluginCommand = new PluginCommand(name);
            commands.put(name, pluginCommand);
            for (Object alias : (List<?>) command.getOrDefault("aliases", Collections.emptyList())) commands.put(alias.toString(), pluginCommand);
        });
    }

    public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase()); }
    public PluginDescriptionFile getDescription() { return description; }
    public final String getName() { return description.getName(); }

    public void onEnable() {
    }
}
