// Stand-in for a server and its console.
package standin;

import java.io.*;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.meta.*;
import org.bukkit.plugin.PluginManager;

public final class Console {
    public static final CommandSender CONSOLE = new CommandSender("CONSOLE");
    private static final PluginManager manager = Bukkit.getPluginManager();

    public static void main(String[] args) throws Exception {
        for (String jar : args) manager.enablePlugin(manager.loadPlugin(new File(jar)));
        Player player = new Player("Steve");
        player.setOp(true);
        Bukkit.join(player, true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            perform(player, line);
            for (CommandSender sender : new CommandSender[] {CONSOLE, player}) sender.takeMessages().forEach(message -> System.out.println(sender.getName() + "> " + ChatColor.stripColor(message)));
            Inventory shown = player.getShownInventory() == null ? player.getInventory() : player.getShownInventory();
            System.out.println("== " + shown.getTitle());
            for (int slot = 0; slot < shown.getSize(); slot++) {
                ItemMeta meta = shown.getItem(slot) == null ? null : shown.getItem(slot).getItemMeta();
                if (meta != null) System.out.println(slot + ": " + ChatColor.stripColor(meta.getDisplayName() + (meta.getLore() == null ? "" : " " + meta.getLore())));
                if (meta instanceof BookMeta) System.out.println("book " + ((BookMeta) meta).getTitle() + ", pages " + ((BookMeta) meta).getPages());
            }
        }
    }

    /** One line of the console. */
    public static void perform(Player player, String line) {
        String[] words = line.split(" ");
        try {
            if (line.startsWith("/") && !Bukkit.dispatchCommand(player, line.substring(1))
                || line.startsWith("console /") && !Bukkit.dispatchCommand(CONSOLE, line.substring(9))) {
                System.out.println("Unknown command.");
            } else if (words[0].equals("click") && player.getShownInventory() != null) {
                // Nothing is moved after the event, cancelled or not; a server would move the
                // clicked item unless the event was cancelled.
                manager.callEvent(new InventoryClickEvent(player, player.getShownInventory(), Integer.parseInt(words[1])));
            } else if (words[0].equals("chat")) {
                AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, line.substring(5));
                // Runs on the main thread here; a Bukkit server fires this event off the main
                // thread.
                manager.callEvent(chat);
                // Only the speaker gets the line; a server sends it to every recipient.
                if (!chat.isCancelled()) player.sendMessage("<" + player.getName() + "> " + chat.getMessage());
            } else if (words[0].equals("use")) {
                manager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, new Block(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]))));
            } else if (line.equals("deop")) {
                player.setOp(false);
            } else if (words[0].equals("perm")) {
                player.addPermission(words[1]);
            }
        } catch (RuntimeException e) {
            System.out.println("Not understood: " + e);
        }
    }
}
