// WorldEdit 6 API stand-in: it changes no world, it tells what it would paste where.
package com.sk89q.worldedit;

import java.io.*;
import java.nio.file.Files;

public class CuboidClipboard {
    private final File file;
    private final int length;

    private CuboidClipboard(File file, int length) { this.file = file; this.length = length; }

    /** Reads the file; a missing or unreadable one fails. */
    public static CuboidClipboard loadSchematic(File file) throws IOException { return new CuboidClipboard(file, Files.readAllBytes(file.toPath()).length); }

    public void paste(EditSession editSession, Vector newOrigin, boolean noAir) {
        editSession.player.sendMessage("[WorldEdit stand-in] pasted " + file.getName() + " (" + length + " bytes) at " + newOrigin);
    }
}
