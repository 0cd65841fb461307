/*
 * Classifies a file for display by choosing the item material used as its icon and, for some
 * types, the FileAction that ActionMenu offers. Directories always get a chest with HOME. Files
 * are matched on their extension. Only yml, txt, zip, jar, schematic and directories receive an
 * action, and any extension not listed keeps the stone icon with no action. The result is fixed at
 * construction and read through the getters.
 */
package me.CyteRix.FileManager;

import java.io.File;

import org.apache.commons.io.FilenameUtils;
import org.bukkit.Material;

public class CraftFile {
    private File file;
    private String extension;
    private Material material;
    private FileAction action;

    protected CraftFile(File file) {
        // These defaults stay in place for any extension the switch does not list, for example
        // ".log".
        material = Material.STONE;
        action = null;
        this.file = file;
        if (file.isDirectory()) {
            material = Material.CHEST;
            action = FileAction.HOME;
        } else {
            // The extension is the text after the last dot, so "world.schematic" gives "schematic"
            // and "a.tar.gz" gives "gz", which falls back to stone.
            extension = FilenameUtils.getExtension(file.getName());
            // The String switch is case-sensitive, so "NOTES.TXT" yields "TXT", matches no case,
            // and gets no View action.
            switch (extension) {
                case "yml":
                    material = Material.FIREWORK_CHARGE;
                    action = FileAction.VIEW;
                    break;
                case "json":
                    material = Material.FIREWORK_CHARGE;
                    break;
                case "txt":
                    material = Material.PAPER;
                    action = FileAction.VIEW;
                    break;
                case "db":
                    material = Material.ENCHANTED_BOOK;
                    break;
                case "bmp":
                case "jpg":
                case "jpeg":
                case "png":
                    material = Material.PAINTING;
                    break;
                case "pdf":
                    material = Material.BOOK;
                    break;
                case "doc":
                case "rtf":
                    material = Material.BOOK_AND_QUILL;
                    break;
                case "avi":
                case "flv":
                case "mp4":
                    material = Material.REDSTONE_LAMP_OFF;
                    break;
                case "iso":
                    material = Material.GOLD_RECORD;
                    break;
                case "mp3":
                case "wav":
                case "flac":
                    material = Material.JUKEBOX;
                    break;
                case "mid":
                case "midi":
                    material = Material.NOTE_BLOCK;
                    break;
                case "zip":
                    material = Material.BOOKSHELF;
                    action = FileAction.UNPACK;
                    break;
                case "rar":
                    material = Material.BOOKSHELF;
                    break;
                case "jar":
                    material = Material.LAVA_BUCKET;
                    action = FileAction.LOAD;
                    break;
                case "schematic":
                    material = Material.GRASS;
                    action = FileAction.BUILD;
                    break;
                case "exe":
                    material = Material.COMMAND;
                    break;
            }
        }
    }

    protected File getFile() {
        return file;
    }

    /**
     * This returns null for directories, because only the file branch sets the extension.
     */
    protected String getExtension() {
        return extension;
    }

    protected Material getMaterial() {
        return material;
    }

    protected FileAction getAction() {
        return action;
    }
}
