// Stand-in for the WorldEdit 6 API: it changes no world, it tells what it would place where.
package com.sk89q.worldedit.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldedit.EditSession;

public class WorldEditPlugin extends JavaPlugin {
    public EditSession createEditSession(Player player) { return new EditSession(player); }
}
