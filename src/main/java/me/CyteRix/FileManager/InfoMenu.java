/*
 * Shows a file's name, path, size and last change as four orange dye items in the shared FileMenu
 * inventory. Any option picked closes it, and closing redraws the folder listing through
 * FileMenu.update.
 */
package me.CyteRix.FileManager;

import java.io.File;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;

public class InfoMenu implements Menu {
    private boolean open = false;
    private File file;
    private FileMenu menu;

    protected InfoMenu(FileMenu fileMenu) {
        menu = fileMenu;
    }

    public void open(Object obj) {
        file = (File) obj;
        open = true;
        menu.inv.clear();
        // FileUtils.sizeOf counts a folder's contents recursively. The size uses SI units, so 5
        // bytes shows as 5 B.
        for (String line : new String[] {"Name: " + Utils.getName(file), "Path: " + file.getAbsolutePath(), "Size: " + Utils.humanReadableByteCount(FileUtils.sizeOf(file), true), "Last change: " + new Date(file.lastModified())}) {
            menu.inv.addItem(Utils.createItemDye(DyeColor.ORANGE, ChatColor.GRAY + line));
        }
    }

    public void handle(Object option) {
        close();
    }

    public void close() {
        open = false;
        menu.update();
    }

    public boolean isOpen() {
        return open;
    }

    public File getObject() {
        return file;
    }
}
