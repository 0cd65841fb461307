/*
 * Static helpers shared by the plugin: prefixed chat messages, permission checks that can explain
 * a refusal, items with names, dye colours and lore, the WorldEdit lookup, zip extraction and
 * byte-size formatting. plugin is set when the plugin enables, and listeners and menus reach the
 * per-player menus through it.
 */
package me.CyteRix.FileManager;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

public class Utils {
    private static final String PREFIX = ChatColor.GOLD + "[FileManager] ";
    protected static FileManager plugin;

    protected static void sendPluginMessage(CommandSender sender, String message, boolean prefix) {
        sender.sendMessage((prefix ? PREFIX : "") + ChatColor.GRAY + message);
    }

    protected static void sendErrorMessage(CommandSender sender, String message) {
        sender.sendMessage(PREFIX + ChatColor.RED + message);
    }

    protected static void sendException(Exception e, Player player, String when) {
        sendErrorMessage(player, "An error occurred " + when);
        // The second line shows the exception's toString, its class name and message.
        player.sendMessage(ChatColor.RED + "Cause: " + e);
    }

    protected static boolean hasPermission(Player player, String node, boolean tell) {
        if (player.hasPermission(node)) return true;
        if (tell) sendErrorMessage(player, "You don't have the permission " + node + "!");
        return false;
    }

    /**
     * Builds a new inventory with the same size and copied contents under the new title; callers
     * must show the returned one.
     */
    protected static Inventory renameInv(Inventory inv, String title) {
        Inventory renamed = Bukkit.createInventory(null, inv.getSize(), title);
        renamed.setContents(inv.getContents());
        return renamed;
    }

    protected static String getName(File file) {
        // A path such as / has an empty name, so the whole path is shown instead.
        return file.getName().isEmpty() ? file.getPath() : file.getName();
    }

    protected static ItemStack createItemDye(DyeColor color, String name) {
        // Dye items are ink sacks whose data value picks the colour.
        return createItem(Material.INK_SACK, color.getDyeData(), name);
    }

    protected static ItemStack createItem(Material material, short data, String name) {
        ItemStack item = new ItemStack(material, 1, data);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    protected static ItemStack setLore(ItemStack item, List<String> lore) {
        ItemMeta meta = item.getItemMeta();
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    protected static WorldEditPlugin getWorldEdit() {
        // Bukkit's getPlugin gives null when no plugin named WorldEdit is loaded.
        return (WorldEditPlugin) Bukkit.getPluginManager().getPlugin("WorldEdit");
    }

    protected static void extractFolder(String zipFile) throws IOException {
        // Unpacks beside the zip into a folder named after it without the extension, so pack.zip
        // goes to pack/. copyInputStreamToFile creates missing parent folders, so a file entry
        // needs no directory entry before it.
        File folder = new File(FilenameUtils.removeExtension(zipFile));
        FileUtils.forceMkdir(folder);
        try (ZipFile zip = new ZipFile(zipFile)) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                File target = new File(folder, entry.getName());
                if (entry.isDirectory()) FileUtils.forceMkdir(target); else FileUtils.copyInputStreamToFile(zip.getInputStream(entry), target);
            }
        }
    }

    protected static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        // Below one unit the exact count is printed, as 5 B.
        if (bytes < unit) return bytes + " B";
        // exp is the largest power of the unit not above bytes. With si, 65536 gives exp 1 and
        // 65.5 kB; with binary units it gives 64.0 KiB.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        return String.format("%.1f %s%sB", bytes / Math.pow(unit, exp), (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1), si ? "" : "i");
    }
}
