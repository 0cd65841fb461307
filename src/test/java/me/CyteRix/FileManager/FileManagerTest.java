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

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sun.net.httpserver.HttpServer;

import standin.Console;

public class FileManagerTest {
    private static final byte[] DATA = new byte[64 * 1024];
    private static final List<String> RANGES = new ArrayList<>();
    private static volatile CountDownLatch gate = new CountDownLatch(0);
    private static HttpServer http;
    @Rule
    public TemporaryFolder server = new TemporaryFolder();
    private Player player = new Player("Alex");

    @BeforeClass
    public static void start() throws Exception {
        Bukkit.getPluginManager().enablePlugin(Bukkit.getPluginManager().loadPlugin(new File("target/classes")));
        new Random(1).nextBytes(DATA);
        // Serves DATA from the Range asked; a download from the start waits halfway for the gate.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            RANGES.add(range);
            int from = Integer.parseInt(range.replaceAll("\\D", "")), half = Math.max(from, DATA.length / 2);
            exchange.sendResponseHeaders(206, DATA.length - from);
            exchange.getResponseBody().write(DATA, from, half - from);
            exchange.getResponseBody().flush();
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.getResponseBody().write(DATA, half, DATA.length - half);
            exchange.close();
        });
        http.start();
    }

    @Before
    public void join() {
        Bukkit.setWorldContainer(server.getRoot());
        player.setOp(true);
        Bukkit.join(player, true);
    }

    /** Console lines; one that is the label of a shown item clicks it. Returns what the player was told. */
    private String run(String... lines) {
        for (String line : lines) {
            ItemStack[] items = player.getShownInventory() == null ? new ItemStack[0] : player.getShownInventory().getContents();
            for (int slot = 0; slot < items.length; slot++) {
                if (items[slot] != null && line.equals(ChatColor.stripColor(items[slot].getItemMeta().getDisplayName()))) line = "click " + slot;
            }
            Console.perform(player, line);
        }
        return ChatColor.stripColor(String.join("\n", player.takeMessages()));
    }

    private List<String> labels() {
        List<String> labels = new ArrayList<>();
        for (ItemStack item : player.getShownInventory().getContents()) if (item != null) labels.add(ChatColor.stripColor(item.getItemMeta().getDisplayName()));
        return labels;
    }

    private File file(String path) {
        return new File(server.getRoot(), path);
    }

    private String home() {
        return server.getRoot().getName();
    }

    @Test
    public void commandOpensTheServerFolderForPlayersWithBrowse() throws IOException {
        server.newFile("a.txt");
        assertTrue(run("/filemanager").contains("Opened file manager"));
        player.closeInventory();
        run("/fm", "/fm other");
        assertEquals(asList("a.txt", "Up", home()), labels());
        run("console /fm");
        assertTrue(Console.CONSOLE.takeMessages().get(0).contains("only be used by a player"));
        player.setOp(false);
        player.closeInventory();
        assertTrue(run("/fm").contains("filemanager.browse"));
        assertNull(player.getShownInventory());
    }

    @Test
    public void browsingEntersFoldersGoesUpAndOpensActions() throws IOException {
        server.newFolder("sub");
        server.newFile("sub/b.txt");
        run("/fm", "sub");
        assertEquals(asList("b.txt", "Up", "sub"), labels());
        run("b.txt");
        assertEquals("View", labels().get(0));
        run("Back", "Up");
        assertEquals(asList("sub", "Up", home()), labels());
        run(home());
        assertEquals("Home", labels().get(0));
    }

    @Test
    public void resetGivesAFreshFileManager() {
        FileMenu before = Utils.plugin.getPlayer(player);
        assertTrue(run("/fm reset").contains("was reset"));
        assertNotSame(before, Utils.plugin.getPlayer(player));
    }

    @Test
    public void actionMenuOffersWritingOnlyWithWrite() throws IOException {
        server.newFile("a.zip");
        run("/fm", "a.zip");
        assertEquals(asList("Unpack", "Copy", "Delete", "Rename", "Info", "Back", "Download Manager"), labels());
        player.setOp(false);
        player.addPermission("filemanager.browse");
        run("Back", "a.zip");
        assertEquals(asList("Info", "Back", "Download Manager"), labels());
    }

    @Test
    public void viewGivesABookOfColouredPages() throws IOException {
        FileUtils.writeLines(file("a.yml"), Collections.nCopies(15, "&cred"));
        run("/fm", "a.yml", "View");
        BookMeta book = (BookMeta) player.getInventory().getItem(0).getItemMeta();
        assertEquals("a.yml", book.getTitle());
        assertEquals(asList(StringUtils.repeat("\u00a7cred", "\n", 14), "\u00a7cred"), book.getPages());
        assertEquals(asList(StringUtils.repeat("x", 256), "xx\ny"), new BookPager(asList(StringUtils.repeat("x", 258), "y")).getPages());
    }

    @Test
    public void unpackExtractsFilesAndFoldersBesideTheZip() throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file("pack.zip")))) {
            zip.putNextEntry(new ZipEntry("empty/"));
            zip.putNextEntry(new ZipEntry("dir/f.txt"));
            zip.write('a');
        }
        run("/fm", "pack.zip", "Unpack");
        assertTrue(file("pack/empty").isDirectory());
        assertEquals("a", FileUtils.readFileToString(file("pack/dir/f.txt"), "UTF-8"));
    }

    @Test
    public void loadEnablesAPluginJarThenBuildPastesWithIt() throws Exception {
        server.newFile("house.schematic");
        FileUtils.writeStringToFile(file("broken.jar"), "not a jar", "UTF-8");
        FileUtils.copyFile(new File(WorldEditPlugin.class.getProtectionDomain().getCodeSource().getLocation().toURI()), file("WorldEdit.jar"));
        assertTrue(run("/fm", "house.schematic", "Build").contains("WorldEdit not found!"));
        assertTrue(run("Back", "broken.jar", "Load").contains("Impossible to load plugin 'broken.jar'.\nCause: org.bukkit.plugin.InvalidDescriptionException"));
        assertTrue(run("Back", "WorldEdit.jar", "Load").contains("WorldEdit v6.1-standin has been loaded and enabled!"));
        run("house.schematic", "Build");
        assertTrue(run("use 1 2 3").contains("pasted house.schematic (0 bytes) at (1, 2, 3)"));
        run("/fm", "house.schematic", "Build");
        file("house.schematic").delete();
        assertTrue(run("use 1 2 3").contains("An error occurred while pasting the schematic."));
    }

    @Test
    public void homeReturnsToTheServerFolder() throws IOException {
        server.newFolder("sub");
        run("/fm", "sub", "sub", "Home");
        assertEquals(asList("sub", "Up", home()), labels());
    }

    @Test
    public void copyThenPasteCopiesIntoTheFolder() throws IOException {
        server.newFile("a.txt");
        server.newFolder("sub");
        run("/fm", "a.txt", "Copy", "sub", "sub", "Paste");
        assertTrue(file("sub/a.txt").isFile());
    }

    @Test
    public void renameTakesTheNameFromChat() throws IOException {
        server.newFile("a.txt");
        assertFalse(run("/fm", "a.txt", "Rename", "chat b.txt").contains("<Alex>"));
        assertTrue(file("b.txt").exists());
        assertTrue(run("/fm", "b.txt", "Rename", "chat none/c.txt").contains("Could not rename 'b.txt' to 'none/c.txt'!"));
    }

    @Test
    public void newFolderTakesTheNameFromChat() {
        run("/fm", home(), "New folder", "chat made");
        assertTrue(file("made").isDirectory());
        assertTrue(run("/fm", home(), "New folder", "chat made").contains("Could not create the folder 'made'!"));
    }

    @Test
    public void deleteAsksThenDeletesAFolderWithItsContents() throws IOException {
        server.newFolder("sub");
        server.newFile("sub/f.txt");
        run("/fm", "sub", "sub", "Delete", "No");
        assertEquals("Home", labels().get(0));
        run("Delete", "Yes");
        assertFalse(file("sub").exists());
        assertEquals(asList("Up", home()), labels());
    }

    @Test
    public void infoShowsTheEntryThenReturns() throws IOException {
        FileUtils.writeStringToFile(file("a.txt"), "12345", "UTF-8");
        run("/fm", "a.txt", "Info");
        assertEquals(asList("Name: a.txt", "Path: " + file("a.txt").getAbsolutePath(), "Size: 5 B"), labels().subList(0, 3));
        run("Size: 5 B");
        assertEquals("a.txt", labels().get(0));
    }

    private void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) Thread.sleep(10);
        assertTrue(condition.call());
    }

    private String lore() {
        return player.getShownInventory().getItem(0).getItemMeta().getLore().toString();
    }

    private void download() {
        run("/fm", home(), "Download", "chat http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/data.bin", "/fm", home(), "Download Manager");
    }

    @Test
    public void downloadsAreListedUpdatedAndDeleted() throws Exception {
        assertTrue(run("/fm", home(), "Download", "chat nowhere").contains("An error occurred while reading the URL."));
        download();
        await(() -> lore().contains("Complete"));
        assertEquals(asList("data.bin (100.0%)", "Back"), labels());
        assertTrue(lore().contains("65.5 kB / 65.5 kB"));
        assertArrayEquals(DATA, FileUtils.readFileToByteArray(file("data.bin")));
        run("click 0", "Delete");
        assertEquals(asList("Back"), labels());
        run("Back");
        assertEquals("data.bin", labels().get(0));
    }

    @Test
    public void downloadsPauseResumeCancelAndRestart() throws Exception {
        gate = new CountDownLatch(1);
        download();
        await(() -> labels().get(0).equals("data.bin (50.0%)"));
        run("click 0", "Pause");
        String paused = lore();
        gate.countDown();
        await(() -> !lore().equals(paused));
        run("click 0");
        assertEquals(asList("Resume", "Cancel", "Back"), labels());
        run("Resume");
        await(() -> lore().contains("Complete"));
        assertArrayEquals(DATA, FileUtils.readFileToByteArray(file("data.bin")));
        assertNotEquals("bytes=0-", RANGES.get(RANGES.size() - 1));
        gate = new CountDownLatch(1);
        run("click 0", "Delete", "Back");
        download();
        run("click 0", "Pause", "click 0", "Cancel");
        assertTrue(lore().contains("Cancelled"));
        gate.countDown();
        run("click 0", "Restart");
        await(() -> lore().contains("Complete"));
        assertArrayEquals(DATA, FileUtils.readFileToByteArray(file("data.bin")));
    }
}
