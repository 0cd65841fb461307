// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.util.*;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
    private PluginDescriptionFile description;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** Stand-in only: the PluginManager hands the plug-in its plugin.yml. */
    public final void init(PluginDescriptionFile description) {
        this.description = description;
        description.getCommands().forEach((name, command) -> {
            PluginCommand pluginCommand = new PluginCommand(name);
            commands.put(name, pluginCommand);
            Object aliases = command == null ? null : command.get("aliases");
            for (Object alias : aliases instanceof List ? (List<?>) aliases : aliases == null ? Collections.emptyList() : Collections.singletonList(aliases)) {
                commands.put(alias.toString(), pluginCommand);
            }
        });
    }

    /** By name or alias. */
    public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase()); }

    @Override
    public PluginDescriptionFile getDescription() { return description; }

    @Override
    public final String getName() { return description.getName(); }

    @Override
    public void onEnable() {
    }
}
