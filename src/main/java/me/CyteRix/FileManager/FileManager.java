/*
 * Plugin entry point: on enable it publishes itself through Utils.plugin, wires the filemanager
 * command and the event listener, and keeps one FileMenu per player in a map that join and quit
 * events fill and empty.
 */
package me.CyteRix.FileManager;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class FileManager extends JavaPlugin {
    private Map<Player, FileMenu> players = new HashMap<>();

    public void onEnable() {
        Utils.plugin = this;
        getCommand("filemanager").setExecutor(new Commands());
        Bukkit.getPluginManager().registerEvents(new EventListener(), this);
        // Players already online at enable get a menu too.
        for (Player player : Bukkit.getOnlinePlayers()) addPlayer(player);
    }

    protected FileMenu getMenu(Player player) {
        return players.get(player);
    }

    protected void addPlayer(Player player) {
        players.put(player, new FileMenu(player));
    }

    protected void removePlayer(Player player) {
        players.remove(player);
    }
}
