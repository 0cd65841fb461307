// WorldEdit 6 API stand-in: it changes no world, it tells what it would paste where.
package com.sk89q.worldedit.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldedit.EditSession;

public class WorldEditPlugin extends JavaPlugin {
    public EditSession createEditSession(Player player) { return new EditSession(player); }
}
