// Bukkit API stand-in.
package org.bukkit;

import java.io.File;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {
    private static final PluginManager pluginManager = new PluginManager();
    private static final List<Player> players = new ArrayList<>();
    private static File worldContainer = new File(System.getProperty("user.dir"));

    public static PluginManager getPluginManager() { return pluginManager; }
    /**
     * The holder is dropped; Bukkit's inventory keeps it.
     */
    public static Inventory createInventory(InventoryHolder owner, int size, String title) { return new Inventory(size, title); }
    public static Collection<? extends Player> getOnlinePlayers() { return players; }
    public static File getWorldContainer() { return worldContainer; }
    public static void setWorldContainer(File folder) { worldContainer = folder; }

    /** Stand-in only. */
    public static void join(Player player, boolean join) {
        if (join) players.add(player); else players.remove(player);
        pluginManager.callEvent(join ? new PlayerJoinEvent(player) : new PlayerQuitEvent(player));
    }

    /**
     * Only plugin commands are searched; Bukkit also runs its built-in server commands.
     */
    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        for (Plugin plugin : pluginManager.getPlugins()) {
            PluginCommand command = ((JavaPlugin) plugin).getCommand(words[0]);
            if (command != null) {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return true;
            }
        }
        return false;
    }
}
