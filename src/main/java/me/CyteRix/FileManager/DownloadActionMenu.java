/*
 * Shows the controls for a single download in the shared inventory and applies them. open() offers
 * buttons that depend on the Downloader's current status, and Back is always added. Pause, Resume
 * and Cancel call into the Downloader directly. Restart replaces the entry with a new Downloader
 * for the same URL and directory and moves the DownloadMenu's list entry and observer registration
 * to it. Delete removes the entry from the list and stops observing it. close() always reopens the
 * download list, so Back and every other choice end there.
 */
package me.CyteRix.FileManager;

import java.net.MalformedURLException;
import java.net.URL;

import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class DownloadActionMenu implements Menu {
    private boolean open = false;
    private Downloader download;
    private FileMenu menu;

    protected DownloadActionMenu(FileMenu fileMenu) {
        menu = fileMenu;
    }

    public void open(Object obj) {
        download = (Downloader) obj;
        open = true;
        Inventory inv = menu.inv;
        inv.clear();
        // status codes are indexes into Downloader.STATUSES
        switch (download.getStatus()) {
            // Only the buttons that fit the state are shown: a running download can be paused, a
            // paused one resumed or cancelled, and a finished, cancelled or failed one deleted or,
            // if not complete, restarted.
            case Downloader.DOWNLOADING:
                inv.addItem(Utils.createItemDye(DyeColor.ORANGE, ChatColor.GRAY + "Pause"));
                break;
            case Downloader.PAUSED:
                inv.addItem(Utils.createItemDye(DyeColor.GREEN, ChatColor.GRAY + "Resume"));
                inv.addItem(Utils.createItemDye(DyeColor.MAGENTA, ChatColor.GRAY + "Cancel"));
                break;
            case Downloader.COMPLETE:
                inv.addItem(Utils.createItemDye(DyeColor.RED, ChatColor.GRAY + "Delete"));
                break;
            case Downloader.CANCELLED:
                inv.addItem(Utils.createItemDye(DyeColor.GREEN, ChatColor.GRAY + "Restart"));
                inv.addItem(Utils.createItemDye(DyeColor.RED, ChatColor.GRAY + "Delete"));
                break;
            case Downloader.ERROR:
                inv.addItem(Utils.createItemDye(DyeColor.GREEN, ChatColor.GRAY + "Restart"));
                inv.addItem(Utils.createItemDye(DyeColor.RED, ChatColor.GRAY + "Delete"));
                break;
        }
        inv.addItem(Utils.createItemDye(DyeColor.GRAY, ChatColor.GRAY + "Back"));
    }

    public void handle(Object option) {
        DownloadMenu downloadMenu = menu.downloadMenu;
        switch ((String) option) {
            case "Pause":
                download.pause();
                break;
            case "Resume":
                download.resume();
                break;
            case "Cancel":
                download.cancel();
                break;
            case "Restart":
                // The old entry is removed and unsubscribed first so that DownloadMenu no longer
                // redraws a slot for it.
                downloadMenu.removeDownload(download);
                download.deleteObserver(downloadMenu);
                // This local variable shadows the field, so this.download still refers to the old
                // download until the assignment below.
                Downloader download;
                try {
                    download = new Downloader(new URL(this.download.getUrl()), this.download.getDirectory());
                } catch (MalformedURLException e) {
                    return;
                }
                // The restarted download is appended at the end of the list, so its slot in the
                // download list can change, for example from 0 to 2 when three downloads exist.
                downloadMenu.addDownload(download);
                download.addObserver(downloadMenu);
                this.download = download;
                break;
            case "Delete":
                downloadMenu.removeDownload(this.download);
                this.download.deleteObserver(downloadMenu);
                break;
        }
        close();
    }

    public void close() {
        open = false;
        // Reopening the download list redraws every entry, including any change just made.
        menu.downloadMenu.open(null);
    }

    public boolean isOpen() {
        return open;
    }

    public Downloader getObject() {
        return download;
    }
}
