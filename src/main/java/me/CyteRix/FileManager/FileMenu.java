/*
 * A per-player file browser in one 54-slot inventory, which the option menus also draw into. It
 * remembers the current folder and its sorted listing, so that a clicked slot maps back to a file.
 * Clicking a folder enters it, Up goes to the parent, and a file or the folder's own item opens
 * the action menu. Other clicks redraw the grid through update, which fills the inventory that
 * updateInv shows to the player.
 */
package me.CyteRix.FileManager;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * One per player: the current folder's entries from slot 0, Up in 52 and the folder itself in 53.
 */
public class FileMenu {
    protected Inventory inv = Bukkit.createInventory(null, 54, "File Manager");
    protected File clipboard;
    protected ActionMenu actionMenu = new ActionMenu(this);
    protected DeletionMenu deletionMenu = new DeletionMenu(this);
    protected InfoMenu infoMenu = new InfoMenu(this);
    protected DownloadMenu downloadMenu = new DownloadMenu(this);
    protected DownloadActionMenu downloadActionMenu = new DownloadActionMenu(this);
    private Player player;
    private File folder = Bukkit.getWorldContainer();
    /**
     * Kept between update and handle, so that slot numbers index the same sorted listing that was
     * drawn.
     */
    private File[] files = {};

    protected FileMenu(Player player) {
        this.player = player;
    }

    protected Player getPlayer() {
        return player;
    }

    public void open(Object obj) {
        update();
        updateInv();
    }

    protected void update() {
        File[] list = folder.listFiles();
        // listFiles gives null for a folder that cannot be read, shown here as empty.
        files = list == null ? new File[0] : list;
        Arrays.sort(files);
        inv.clear();
        // Only the first 52 entries fit before the Up and folder items in the last two slots.
        for (int slot = 0; slot < Math.min(files.length, 52); slot++) inv.setItem(slot, Utils.createItem(new CraftFile(files[slot]).getMaterial(), (short) 0, ChatColor.GRAY + files[slot].getName()));
        inv.setItem(52, Utils.createItem(Material.ARROW, (short) 0, ChatColor.GRAY + "Up"));
        inv.setItem(53, Utils.createItem(new CraftFile(folder).getMaterial(), (short) 0, ChatColor.GRAY + Utils.getName(folder)));
    }

    protected void updateInv() {
        player.openInventory(inv);
    }

    protected void goUp() {
        // A folder with no parent, such as a filesystem root, stays where it is.
        if (folder.getParentFile() != null) folder = folder.getParentFile();
    }

    protected void goHome() {
        folder = Bukkit.getWorldContainer();
    }

    /**
     * An empty slot past the last entry matches no branch and just redraws.
     */
    protected void handle(int slot) {
        if (slot == 52) {
            goUp();
        } else if (slot < files.length && files[slot].isDirectory()) {
            folder = files[slot];
        } else if (slot < files.length || slot == 53) {
            // Returns before update, because the action menu has drawn its own items into the
            // shared inventory.
            actionMenu.open(slot == 53 ? folder : files[slot]);
            return;
        }
        update();
    }
}
