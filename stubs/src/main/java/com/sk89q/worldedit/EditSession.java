// WorldEdit 6 API stand-in.
package com.sk89q.worldedit;

import org.bukkit.entity.Player;

public class EditSession {
    final Player player;

    /**
     * Takes a player, where WorldEdit's constructors take a world.
     */
    public EditSession(Player player) { this.player = player; }
}
