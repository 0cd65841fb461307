// Stand-in for the WorldEdit 6 API: it changes no world, it tells what it would place where.
package com.sk89q.worldedit;

import org.bukkit.entity.Player;

public class EditSession {
    final Player player;

    public EditSession(Player player) { this.player = player; }
}
