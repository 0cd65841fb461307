/*
 * Shows the actions available for one file or folder in the shared inventory of the owning
 * FileMenu, then carries out the one the player picks. open() asks CraftFile for the file's type
 * action and adds dye buttons whose display names also serve as the option keys. handle() matches
 * the chosen name first against the FileAction names and then against the general labels (copy,
 * paste, rename, new folder, delete, download, info). Copy and Paste share a single file through
 * menu.clipboard. Rename, New folder, Download and Build only raise a flag, which the protected
 * accessors expose, and close the inventory. The player's next chat line or right click then
 * completes the step.
 */
package me.CyteRix.FileManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.InvalidPluginException;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.UnknownDependencyException;

public class ActionMenu implements Menu {
    /**
     * open marks whether this menu currently owns the inventory. The other four flags mark a step
     * that is waiting for player input; this class only ever sets them to true, so clearing them
     * goes through the setters.
     */
    private boolean open = false, renaming = false, creatingFolder = false, downloading = false, building = false;
    private File file;
    private FileMenu menu;

    protected ActionMenu(FileMenu fileMenu) {
        this.menu = fileMenu;
    }

    public void open(Object obj) {
        file = (File) obj;
        open = true;
        CraftFile cf = new CraftFile(file);
        Inventory inv = menu.inv;
        // A null action means CraftFile found no type-specific action, for example for a .json or
        // .exe file, so no green button is added.
        FileAction action = cf.getAction();
        Player player = menu.getPlayer();
        boolean write = Utils.hasPermission(player, "write", false);
        inv.clear();
        // UNPACK needs write permission while the other actions do not. A .zip shown to a player
        // without write permission therefore gets no green button, but a .txt still gets View.
        if (action != null && (action != FileAction.UNPACK || write)) inv.addItem(Utils.createItemDye(DyeColor.GREEN, ChatColor.GRAY + action.getName()));
        if (write) {
            if (file.isDirectory()) {
                inv.addItem(Utils.createItemDye(DyeColor.BROWN, ChatColor.GRAY + "Download"));
                inv.addItem(Utils.createItemDye(DyeColor.MAGENTA, ChatColor.GRAY + "New folder"));
            }
            inv.addItem(Utils.createItemDye(DyeColor.CYAN, ChatColor.GRAY + "Copy"));
            // Paste appears only when something has been copied and the target is not a regular
            // file, because the pasted item goes inside this path.
            if (menu.clipboard != null && !file.isFile()) inv.addItem(Utils.createItemDye(DyeColor.SILVER, ChatColor.GRAY + "Paste"));
            inv.addItem(Utils.createItemDye(DyeColor.RED, ChatColor.GRAY + "Delete"));
            inv.addItem(Utils.createItemDye(DyeColor.BLACK, ChatColor.GRAY + "Rename"));
        }
        inv.addItem(Utils.createItemDye(DyeColor.ORANGE, ChatColor.GRAY + "Info"));
        inv.addItem(Utils.createItemDye(DyeColor.GRAY, ChatColor.GRAY + "Back"));
        // The Download Manager button is placed at slot 53 instead of being appended, so it stays
        // in the same place however many buttons come before it.
        inv.setItem(53, Utils.createItemDye(DyeColor.SILVER, ChatColor.GRAY + "Download Manager"));
    }

    /**
     * Both the FileAction loop and the label switch run for every option. An option that matches
     * neither, such as "Back", only reaches close(), and that is how Back returns to the list.
     */
    public void handle(Object option) {
        Player player = menu.getPlayer();
        for (FileAction fa : FileAction.values()) {
            if (option.equals(fa.getName())) {
                switch (fa) {
                    case BUILD:
                        // Build needs WorldEdit. It only records the pending placement and closes
                        // the inventory so the player can click in the world.
                        if (Utils.getWorldEdit() == null) Utils.sendErrorMessage(player, "WorldEdit not found!"); else {
                            setBuilding(true);
                            Utils.sendPluginMessage(player, "Right click where you want to place the schematic.", true);
                            player.closeInventory();
                        }
                        break;
                    case UNPACK:
                        try {
                            // Extraction failures are reported to the player and not rethrown, so
                            // close() still runs.
                            Utils.extractFolder(file.getAbsolutePath());
                        } catch (IOException e) {
                            Utils.sendException(e, player, "while unzipping.");
                        }
                        break;
                    case LOAD:
                        Plugin plugin;
                        try {
                            // If loading fails, the early return skips both enablePlugin and
                            // close(), so the file list is not refreshed.
                            plugin = Bukkit.getPluginManager().loadPlugin(file);
                        } catch (UnknownDependencyException | InvalidPluginException | InvalidDescriptionException e) {
                            player.sendMessage(ChatColor.DARK_RED + "Impossible to load plugin '" + file.getName() + "'.");
                            player.sendMessage(ChatColor.RED + "Cause: " + e);
                            return;
                        }
                        Bukkit.getPluginManager().enablePlugin(plugin);
                        player.sendMessage(ChatColor.GREEN + plugin.getName() + " v" + plugin.getDescription().getVersion() + " has been loaded and enabled!");
                        break;
                    case VIEW:
                        ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
                        BookMeta bm = (BookMeta)book.getItemMeta();
                        bm.setAuthor(player.getName());
                        bm.setTitle(file.getName());
                        try {
                            // BookPager splits the colour-translated lines of the file into book
                            // pages. Any failure aborts before the book is given and skips
                            // close().
                            bm.setPages(new BookPager(getRawLines(file)).getPages());
                        } catch (Exception e) {
                            Utils.sendException(e, player, "while creating book.");
                            return;
                        }
                        book.setItemMeta(bm);
                        player.getInventory().addItem(book);
                        player.closeInventory();
                        break;
                    case HOME:
                        menu.goHome();
                        break;
                    default:
                        break;
                }
            }
        }
        // This cast requires the option to be a String, while the equals() checks above accept any
        // object.
        switch ((String)option) {
            case "Paste":
                File input = menu.clipboard, output = file;
                try {
                    // The clipboard item is copied into the target folder under its own name, so
                    // copying /a/b into /c gives /c/b. The clipboard is cleared only when the copy
                    // succeeds, which allows a retry.
                    if (input.isDirectory()) FileUtils.copyDirectoryToDirectory(input, output); else FileUtils.copyFileToDirectory(input, output);
                    menu.clipboard = null;
                } catch (IOException e) {
                    Utils.sendException(e, player, "while trying to copy files from '"+input.getAbsolutePath()+"' to '"+output.getAbsolutePath());
                }
                break;
            case "Copy":
                // Only the reference is kept; nothing is read or copied until Paste.
                menu.clipboard = file;
                break;
            case "Rename":
                setRenaming(true);
                player.closeInventory();
                // For a folder, the browser moves to the parent directory before the player is
                // asked for the new name.
                if (file.isDirectory()) menu.goUp();
                Utils.sendPluginMessage(player, "Type the name you want to give to the "+(file.isDirectory() ? "folder" : "file")+".", true);
                break;
            case "New folder":
                setCreatingFolder(true);
                player.closeInventory();
                Utils.sendPluginMessage(player, "Type the name you want to give to the folder.", true);
                break;
            case "Delete":
                // Delete hands the inventory to the confirmation screen. The close() that follows
                // sees that screen open and does not redraw the list over it.
                menu.deletionMenu.open(file);
                break;
            case "Download":
                setDownloading(true);
                player.closeInventory();
                Utils.sendPluginMessage(player, "Type the URL of the file you want to download.", true);
                break;
            case "Download Manager":
                menu.downloadMenu.open(null);
                break;
            case "Info":
                menu.infoMenu.open(file);
                break;
            default:
                break;
	    }
		close();
	}

    public void close() {
        open = false;
        // The list is refreshed only when no submenu opened during handle() still owns the shared
        // inventory, so that the submenu keeps the items it just drew.
        if (!menu.deletionMenu.isOpen() && !menu.infoMenu.isOpen() && !menu.downloadMenu.isOpen()) menu.update();
    }

    public boolean isOpen() {
        return open;
    }

    public File getObject() {
        return file;
    }

    protected boolean isRenaming() {
        return renaming;
    }

    protected void setRenaming(boolean renaming) {
        this.renaming = renaming;
    }

    protected boolean isCreatingFolder() {
        return creatingFolder;
    }

    protected void setCreatingFolder(boolean creatingFolder) {
        this.creatingFolder = creatingFolder;
    }

    protected boolean isDownloading() {
        return downloading;
    }

    protected void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    protected boolean isBuilding() {
        return building;
    }

    protected void setBuilding(boolean building) {
        this.building = building;
    }

    /**
     * Every line is read with '&' colour codes translated, so "&aHi" becomes green "Hi". If the
     * file cannot be opened, the error goes to the player and an empty list is returned.
     */
    private List<String> getRawLines(File file) {
        List<String> lines = new ArrayList<String>();
        Scanner s;
        try {
            s = new Scanner(file);
            while (s.hasNextLine()) lines.add(ChatColor.translateAlternateColorCodes('&', s.nextLine()));
            s.close();
            return lines;
        } catch (FileNotFoundException e) {
            Utils.sendException(e, menu.getPlayer(), "while loading a file.");
        }
        return lines;
    }
}
