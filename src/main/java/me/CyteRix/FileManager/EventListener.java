/*
 * Routes Bukkit events to the per-player FileMenu the plugin keeps: join and quit create and drop
 * it, and clicks inside its inventory go to whichever sub-menu is open. Chat answers a pending
 * rename, new-folder or download prompt, and a right-clicked block becomes where a waiting
 * schematic is pasted. Option menus pick by the clicked item's label, while the browser and
 * download list pick by raw slot.
 */
package me.CyteRix.FileManager;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

import com.sk89q.worldedit.CuboidClipboard;
import com.sk89q.worldedit.Vector;

public class EventListener implements Listener {
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Utils.plugin.addPlayer(e.getPlayer());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        Utils.plugin.removePlayer(e.getPlayer());
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        FileMenu menu = Utils.plugin.getMenu((Player) e.getWhoClicked());
        if (!menu.inv.equals(e.getInventory())) return;
        // Cancelled before the slot checks, so even clicks in the player's own inventory below
        // cannot move items while the menu is shown.
        e.setCancelled(true);
        ItemStack item = e.getCurrentItem();
        if (!menu.inv.equals(e.getClickedInventory()) || item == null) return;
        // The option menus all draw into the one inventory. Only the first open one in this order
        // gets the label, stripped of colour codes, so their order decides who wins if several are
        // flagged open.
        for (Menu open : new Menu[] {menu.deletionMenu, menu.actionMenu, menu.infoMenu, menu.downloadActionMenu}) {
            if (open.isOpen()) {
                open.handle(ChatColor.stripColor(item.getItemMeta().getDisplayName()));
                return;
            }
        }
        // With no option menu open, the download list or else the file browser takes the slot
        // number.
        if (menu.downloadMenu.isOpen()) menu.downloadMenu.handle(e.getSlot()); else menu.handle(e.getSlot());
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        Player player = e.getPlayer();
        FileMenu menu = Utils.plugin.getMenu(player);
        ActionMenu actionMenu = menu.actionMenu;
        File file = actionMenu.getObject();
        String answer = e.getMessage();
        // Only one pending prompt is served, in this order. An ordinary message returns before
        // being cancelled and is chatted as usual.
        if (actionMenu.isRenaming()) {
            actionMenu.setRenaming(false);
            // The answer names a file in the same folder. renameTo only reports failure as false,
            // for example for a name like no/c whose folder does not exist.
            if (!file.renameTo(new File(file.getParentFile(), answer))) Utils.sendErrorMessage(player, "Could not rename '" + file.getName() + "' to '" + answer + "'!");
        } else if (actionMenu.isCreatingFolder()) {
            actionMenu.setCreatingFolder(false);
            // Here file is the folder the action menu was opened on; mkdir fails if the name
            // already exists.
            if (!new File(file, answer).mkdir()) Utils.sendErrorMessage(player, "Could not create the folder '" + answer + "'!");
        } else if (actionMenu.isDownloading()) {
            actionMenu.setDownloading(false);
            try {
                // The Downloader starts its thread in its constructor, so it may already be
                // running before the download menu is added as its observer.
                Downloader download = new Downloader(new URL(answer), file);
                menu.downloadMenu.addDownload(download);
                download.addObserver(menu.downloadMenu);
            } catch (MalformedURLException ex) {
                Utils.sendException(ex, player, "while reading the URL.");
            }
        } else {
            return;
        }
        // Cancelled so a prompt answer is not chatted to others.
        e.setCancelled(true);
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        ActionMenu actionMenu = Utils.plugin.getMenu(e.getPlayer()).actionMenu;
        // The flag is cleared before pasting, so a failed paste is not retried on the next
        // right-click.
        if (e.getAction() != Action.RIGHT_CLICK_BLOCK || !actionMenu.isBuilding()) return;
        actionMenu.setBuilding(false);
        Block block = e.getClickedBlock();
        try {
            // Pastes at the clicked block through an edit session for this player; any exception
            // is reported to the player instead of being thrown.
            CuboidClipboard.loadSchematic(actionMenu.getObject()).paste(Utils.getWorldEdit().createEditSession(e.getPlayer()), new Vector(block.getX(), block.getY(), block.getZ()), false);
        } catch (Exception ex) {
            Utils.sendException(ex, e.getPlayer(), "while pasting the schematic.");
        }
    }
}
