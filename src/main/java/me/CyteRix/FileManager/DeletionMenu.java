/*
 * Asks the player to confirm a deletion, using the shared FileMenu inventory. open() retitles the
 * inventory and places Yes at slot 20 and No at slot 24. handle() deletes the file or folder on
 * Yes; any other choice goes back to the action menu for the same file. close() restores the "File
 * Manager" title and refreshes the list unless the action menu has taken over.
 */
package me.CyteRix.FileManager;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;

public class DeletionMenu implements Menu {
    private boolean open = false;
    private File file;
    private FileMenu menu;

    protected DeletionMenu(FileMenu fileMenu) {
        menu = fileMenu;
    }

    public void open(Object obj) {
        file = (File) obj;
        open = true;
        // abbreviate keeps the whole title part within 24 characters, so a 30-character name
        // becomes its first 21 characters plus "...".
        menu.inv = Utils.renameInv(menu.inv, "Delete " + StringUtils.abbreviate(Utils.getName(file), 24) + "?");
        menu.inv.clear();
        menu.inv.setItem(20, Utils.createItemDye(DyeColor.GREEN, ChatColor.GRAY + "Yes"));
        menu.inv.setItem(24, Utils.createItemDye(DyeColor.RED, ChatColor.GRAY + "No"));
        menu.updateInv();
    }

    public void handle(Object option) {
        switch ((String) option) {
            case "Yes":
                if (file.isDirectory()) {
                    menu.goUp();
                    // File.delete only removes a folder that is empty. A folder with contents
                    // falls through to deleteDirectory, which removes it recursively.
                    if (!file.delete()) {
                        try {
                            FileUtils.deleteDirectory(file);
                        } catch (IOException e) {
                            Utils.sendException(e, menu.getPlayer(), "trying to remove " + file + "!");
                        }
                    }
                } else {
                    if (!file.delete()) Utils.sendErrorMessage(menu.getPlayer(), "Could not delete " + file + "!");
                }
                break;
            default:
                // Choosing No, or any option other than Yes, reopens the action menu. close() then
                // skips the list refresh so that the menu is not overwritten.
                menu.actionMenu.open(file);
                break;
	    }
        close();
	}

    public void close() {
        open = false;
        menu.inv = Utils.renameInv(menu.inv, "File Manager");
        menu.updateInv();
        if (!menu.actionMenu.isOpen()) menu.update();
    }

    public boolean isOpen() {
        return open;
    }

    public File getObject() {
        return file;
    }
}
