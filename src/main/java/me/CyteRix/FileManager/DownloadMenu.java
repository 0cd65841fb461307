/*
 * Lists downloads in the shared inventory, one slot per Downloader, with the slot number equal to
 * its index in the list. The menu also observes each Downloader and redraws that download's slot
 * when it reports progress. handle() receives a slot number, and a slot holding a download opens
 * the action menu for it. close() restores the file manager view unless the action menu has taken
 * the inventory.
 */
package me.CyteRix.FileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.bukkit.ChatColor;
import org.bukkit.DyeColor;

public class DownloadMenu implements Menu, Observer {
    private List<Downloader> downloads = new ArrayList<>();
    private boolean open = false;
    private FileMenu menu;

    protected DownloadMenu(FileMenu fileMenu) {
        menu = fileMenu;
    }

    public void open(Object obj) {
        open = true;
        menu.inv = Utils.renameInv(menu.inv, "Download Manager");
        menu.inv.clear();
        menu.updateInv();
        // Each entry is drawn by calling the observer method directly, so the first draw and later
        // progress updates look the same.
        for (Downloader download : downloads) update(download, null);
        menu.inv.setItem(53, Utils.createItemDye(DyeColor.GRAY, ChatColor.GRAY + "Back"));
    }

    public void handle(Object option) {
        // Unlike the other menus, the option here must be an Integer slot index. Empty slots, and
        // Back at slot 53 while fewer than 54 downloads exist, only close the menu.
        int slot = (int) option;
        if (slot < downloads.size()) menu.downloadActionMenu.open(downloads.get(slot));
        close();
    }

    public void close() {
        open = false;
        if (!menu.downloadActionMenu.isOpen()) {
            menu.inv = Utils.renameInv(menu.inv, "File Manager");
            menu.updateInv();
            menu.update();
        }
    }

    public boolean isOpen() {
        return open;
    }

    public File getObject() {
        return null;
    }

    protected void addDownload(Downloader download) {
        downloads.add(download);
    }

    protected void removeDownload(Downloader download) {
        downloads.remove(download);
    }

    public void update(Observable obs, Object obj) {
        // Notifications that arrive while the menu is closed are ignored, so they never draw into
        // an inventory that another menu is showing.
        if (open) {
            Downloader download = (Downloader) obs;
            // The label shows the name and percentage. The lore shows the downloaded and total
            // sizes in SI units, and the status name is taken from STATUSES by status code.
            menu.inv.setItem(downloads.indexOf(download), Utils.setLore(Utils.createItemDye(DyeColor.LIME, ChatColor.GRAY + download.getFileName() + " (" + download.getProgress() + "%)"), Arrays.asList(ChatColor.GRAY + Utils.humanReadableByteCount(download.getDownloaded(), true) + " / " + Utils.humanReadableByteCount(download.getSize(), true),ChatColor.GRAY + Downloader.STATUSES[download.getStatus()])));
        }
    }
}
