// WorldEdit 6 API stand-in.
package com.sk89q.worldedit.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldedit.EditSession;

public class WorldEditPlugin extends JavaPlugin {
    /**
     * Binds no world or block limit, unlike WorldEdit.
     */
    public EditSession createEditSession(Player player) { return new EditSession(player); }
}
