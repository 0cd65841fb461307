/*
 * End-to-end tests that enable the compiled plugin through Bukkit's plugin manager and drive it as
 * a player would, typing commands and chat and clicking items by their shown labels. They then
 * check messages, inventory labels and files in a temporary folder that serves as the world
 * container. A local HTTP server feeds downloads and can hold each one halfway until a test
 * completes the gate. Each test joins a new op player, so a fresh FileMenu starts at the temporary
 * root.
 */
package me.CyteRix.FileManager;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.zip.*;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import standin.Console;

public class FileManagerTest {
    /**
     * 64 KiB of seeded random bytes, so a finished download can be compared byte for byte.
     */
    private static final byte[] DATA = new byte[64 * 1024];
    /**
     * Completed by default, so downloads finish at once. A test swaps in a pending future to hold
     * the server halfway; it is volatile because the server thread reads it.
     */
    private static volatile CompletableFuture<?> gate = CompletableFuture.completedFuture(null);
    private static String url;
    @Rule
    public TemporaryFolder server = new TemporaryFolder();
    private Player player = new Player("Alex");
    private String home;

    @BeforeClass
    public static void start() throws Exception {
        // Enabling runs onEnable, which sets Utils.plugin and registers the command and listener.
        Bukkit.getPluginManager().enablePlugin(Bukkit.getPluginManager().loadPlugin(new File("target/classes")));
        new Random(1).nextBytes(DATA);
        // Serves DATA from the Range asked; from the start it waits halfway for the gate.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            // Every non-digit is stripped from the Range header, so bytes=32768- reads as 32768.
            // half is at least 32768, so a request resumed past the middle gets an empty first
            // part.
            int from = Integer.parseInt(exchange.getRequestHeaders().getFirst("Range").replaceAll("\\D", "")), half = Math.max(from, DATA.length / 2);
            // Always answers 206 with the remaining length, so the downloader keeps its offset and
            // sizes the file as 65536.
            exchange.sendResponseHeaders(206, DATA.length - from);
            exchange.getResponseBody().write(DATA, from, half - from);
            // Flushed so the client gets the first half before the handler blocks on the gate.
            exchange.getResponseBody().flush();
            // While a test holds the gate, the download sits at 50% with its thread waiting in
            // read.
            gate.join();
            exchange.getResponseBody().write(DATA, half, DATA.length - half);
            exchange.close();
        });
        http.start();
        url = "http://localhost:" + http.getAddress().getPort() + "/data.bin";
    }

    @Before
    public void join() {
        // Points the world container, and with it each new menu's starting folder, at this test's
        // temporary folder.
        Bukkit.setWorldContainer(server.getRoot());
        home = server.getRoot().getName();
        player.setOp(true);
        // Fires the join event, so the plugin builds this player's FileMenu.
        Bukkit.join(player, true);
    }

    /** Console lines; a shown item's label clicks it. Returns what the player is told. */
    private String run(String... lines) {
        for (String line : lines) {
            // With an inventory shown, a line equal to an item's label becomes a click on its
            // slot. For example, with a.txt in slot 0, sub becomes click 1.
            int slot = player.getShownInventory() == null ? -1 : labels(true).indexOf(line);
            Console.perform(player, slot < 0 ? line : "click " + slot);
        }
        // Messages are drained on each call, so a check sees only what this batch of lines
        // produced.
        return ChatColor.stripColor(String.join("\n", player.takeMessages()));
    }

    private void told(String message, String... lines) {
        assertTrue(run(lines).contains(message));
    }

    private List<String> labels(boolean slots) {
        List<String> labels = new ArrayList<>();
        // With slots true, empty slots stay as nulls so the list index equals the slot; with false
        // they are dropped.
        for (ItemStack item : player.getShownInventory().getContents()) if (slots || item != null) labels.add(item == null ? null : ChatColor.stripColor(item.getItemMeta().getDisplayName()));
        return labels;
    }

    private File file(String path) {
        return new File(server.getRoot(), path);
    }

    @Test
    public void commandOpensOrResetsForBrowse() throws IOException {
        server.newFile("a.txt");
        told("Opened file manager", "/filemanager");
        // Entries start at slot 0, then come Up and the folder's own name.
        assertEquals(asList("a.txt", "Up", home), labels(false));
        run("console /fm");
        // A console sender gets the player-only refusal.
        assertTrue(Console.CONSOLE.takeMessages().get(0).contains("only be used by a player"));
        FileMenu before = Utils.plugin.getMenu(player);
        told("was reset", "/fm reset");
        // Reset must replace the menu with a new object.
        assertNotSame(before, Utils.plugin.getMenu(player));
        player.setOp(false);
        // Without op or the permission, the refusal names the node.
        told("filemanager.browse", "/fm");
    }

    @Test
    public void browseUpHomeAndActions() throws IOException {
        server.newFile("a.txt");
        server.newFolder("sub");
        run("/fm", "sub");
        // An empty folder shows only Up and its own name.
        assertEquals(asList("Up", "sub"), labels(false));
        // Here sub is the folder's own item in slot 53, so it opens the action menu, and Home
        // returns to the world container.
        run("sub", "Home");
        assertEquals(asList("a.txt", "sub", "Up", home), labels(false));
        run("sub", "Up", "a.txt");
        // The file's action menu as seen by an op.
        assertEquals(asList("View", "Copy", "Delete", "Rename", "Info", "Back", "Download Manager"), labels(false));
        player.setOp(false);
        player.addPermission("filemanager.browse");
        run("Back", home);
        // With only the browse permission, the root folder's action menu offers just these four
        // options.
        assertEquals(asList("Home", "Info", "Back", "Download Manager"), labels(false));
    }

    @Test
    public void viewGivesABook() throws IOException {
        // Fifteen lines using & colour codes. The book is expected with § codes, and split by
        // BookPager into a page of 14 lines and a page of one.
        FileUtils.writeLines(file("a.yml"), Collections.nCopies(15, "&cred"));
        run("/fm", "a.yml", "View");
        List<String> pages = ((BookMeta) player.getInventory().getItem(0).getItemMeta()).getPages();
        assertEquals(asList(StringUtils.repeat("\u00a7cred", "\n", 14), "\u00a7cred"), pages);
    }

    @Test
    public void unpackBesideTheZip() throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file("pack.zip")))) {
            // A directory entry, and a file entry whose folder has no entry of its own; both must
            // come out.
            zip.putNextEntry(new ZipEntry("empty/"));
            zip.putNextEntry(new ZipEntry("dir/f.txt"));
        }
        run("/fm", "pack.zip", "Unpack");
        assertTrue(file("pack/empty").isDirectory() && file("pack/dir/f.txt").isFile());
    }

    @Test
    public void loadThenBuild() throws Exception {
        server.newFile("house.schematic");
        server.newFile("broken.jar");
        // Copies in a jar that loads as WorldEdit.
        FileUtils.copyFile(new File("stubs/target/bukkit-standin-1.12.jar"), file("WorldEdit.jar"));
        // Build is refused while WorldEdit is not loaded.
        told("WorldEdit not found!", "/fm", "house.schematic", "Build");
        // broken.jar is empty, so loading it fails and the exception class is shown.
        told("Cause: org.bukkit.plugin.InvalidDescriptionException", "Back", "broken.jar", "Load");
        told("WorldEdit v6.1-standin has been loaded", "Back", "WorldEdit.jar", "Load");
        run("house.schematic", "Build");
        // use 1 2 3 right-clicks a block at those coordinates, where the empty schematic is
        // pasted.
        told("pasted house.schematic (0 bytes) at (1, 2, 3)", "use 1 2 3");
    }

    @Test
    public void copyThenPaste() throws IOException {
        server.newFile("a.txt");
        server.newFolder("sub");
        // The first sub enters the folder. The second is its own item in slot 53, whose action
        // menu offers Paste.
        run("/fm", "a.txt", "Copy", "sub", "sub", "Paste");
        assertTrue(file("sub/a.txt").isFile());
    }

    @Test
    public void renameAndNewFolderFromChat() throws IOException {
        server.newFile("a.txt");
        // Prompt answers are cancelled, so no chat line from Alex may appear.
        assertFalse(run("/fm", "a.txt", "Rename", "chat b.txt", "/fm", home, "New folder", "chat made").contains("<Alex>"));
        assertTrue(file("b.txt").exists() && file("made").isDirectory());
        // Renaming into the missing folder no fails.
        told("Could not rename", "/fm", "b.txt", "Rename", "chat no/c");
        // The folder made already exists from above, so mkdir fails.
        told("Could not create", "/fm", home, "New folder", "chat made");
    }

    @Test
    public void deleteAsksFirst() throws IOException {
        server.newFolder("sub");
        server.newFile("sub/f.txt");
        run("/fm", "sub", "sub", "Delete", "No");
        // Answering No returns to the folder's action menu, whose first option is Home.
        assertEquals("Home", labels(false).get(0));
        // Yes removes the folder together with its file.
        run("Delete", "Yes");
        assertFalse(file("sub").exists());
    }

    @Test
    public void infoThenBack() throws IOException {
        FileUtils.writeStringToFile(file("a.txt"), "12345", "UTF-8");
        run("/fm", "a.txt", "Info");
        // Only the first three items are checked, because the last-change line depends on the
        // clock.
        assertEquals(asList("Name: a.txt", "Path: " + file("a.txt"), "Size: 5 B"), labels(false).subList(0, 3));
        // Clicking any info item closes it and redraws the folder.
        run("Size: 5 B");
        assertEquals("a.txt", labels(false).get(0));
    }

    private void await(Callable<Boolean> condition) throws Exception {
        // Polls every 10 ms for about 10 seconds, then asserts once more, so a timeout fails the
        // test.
        for (int i = 0; i < 1000 && !condition.call(); i++) Thread.sleep(10);
        assertTrue(condition.call());
    }

    private String lore() {
        // The first download item's lore holds its sizes and status.
        return ChatColor.stripColor(player.getShownInventory().getItem(0).getItemMeta().getLore().toString());
    }

    private void download() {
        // Starts a download of the test URL into the root from chat, then opens the download list.
        run("/fm", home, "Download", "chat " + url, "/fm", home, "Download Manager");
    }

    @Test
    public void downloadsAndTheirActions() throws Exception {
        // A chat answer that is not a URL is reported before any Downloader is made.
        told("while reading the URL.", "/fm", home, "Download", "chat nowhere");
        // Holds the server halfway, so the download shows 50.0%.
        gate = new CompletableFuture<>();
        download();
        await(() -> labels(false).get(0).equals("data.bin (50.0%)"));
        // Opens the download's action menu, pauses it, and reopens the menu, which now offers
        // Resume.
        run("click 0", "Pause", "click 0");
        assertEquals(asList("Resume", "Cancel", "Back"), labels(false));
        run("Resume");
        // The resumed request from 32768 has an empty first part and also waits on the gate.
        // Releasing the gate lets both connections finish, but only the new thread writes.
        gate.complete(null);
        // 65536 bytes shows as 65.5 kB in SI units.
        await(() -> lore().equals("[65.5 kB / 65.5 kB, Complete]"));
        assertArrayEquals(DATA, FileUtils.readFileToByteArray(file("data.bin")));
        gate = new CompletableFuture<>();
        // The label shows progress to one decimal place; Delete drops the finished download,
        // leaving only Back.
        run("data.bin (100.0%)", "Delete");
        assertEquals(asList("Back"), labels(false));
        run("Back");
        download();
        // Pauses and then cancels the download while the server holds the first half.
        run("click 0", "Pause", "click 0", "Cancel");
        assertTrue(lore().contains("Cancelled"));
        gate.complete(null);
        // The gate is already open, so Restart can run to Complete.
        run("click 0", "Restart");
        await(() -> lore().contains("Complete"));
    }
}
