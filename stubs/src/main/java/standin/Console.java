// Stand-in for a Minecraft server and its console: it loads and enables the plug-in jars it is given,
// lets one player (op) join, and reads what that player does, a line at a time.
package standin;

import java.io.*;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.*;

public final class Console {
    public static final CommandSender CONSOLE = new CommandSender("CONSOLE");

    public static void main(String[] args) throws Exception {
        for (String jar : args) Bukkit.getPluginManager().enablePlugin(Bukkit.getPluginManager().loadPlugin(new File(jar)));
        Player player = new Player("Steve");
        player.setOp(true);
        Bukkit.join(player, true);
        System.out.println("Steve (op) joined in " + Bukkit.getWorldContainer() + ". Type /<command>, console /<command>, click <slot>, chat <text>, use <x> <y> <z>, deop, perm <node>, or nothing.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            perform(player, line);
            for (String message : CONSOLE.takeMessages()) System.out.println("console> " + ChatColor.stripColor(message));
            for (String message : player.takeMessages()) System.out.println("> " + ChatColor.stripColor(message));
            Inventory shown = player.getShownInventory() == null ? player.getInventory() : player.getShownInventory();
            System.out.println("== " + shown.getTitle());
            for (int slot = 0; slot < shown.getSize(); slot++) {
                ItemMeta meta = shown.getItem(slot) == null ? null : shown.getItem(slot).getItemMeta();
                if (meta != null) System.out.println(ChatColor.stripColor(slot + ": " + meta.getDisplayName() + (meta.getLore() == null ? "" : " " + meta.getLore())));
                if (meta instanceof BookMeta) System.out.println(slot + ": book \"" + ((BookMeta) meta).getTitle() + "\", pages " + ((BookMeta) meta).getPages());
            }
        }
    }

    /** What the player does in one console line. */
    public static void perform(Player player, String line) {
        String[] words = line.split(" ");
        try {
            if (line.startsWith("/") && !Bukkit.dispatchCommand(player, line.substring(1))
                || line.startsWith("console /") && !Bukkit.dispatchCommand(CONSOLE, line.substring(9))) {
                System.out.println("Unknown command.");
            } else if (words[0].equals("click") && player.getShownInventory() != null) {
                Bukkit.getPluginManager().callEvent(new InventoryClickEvent(player, player.getShownInventory(), Integer.parseInt(words[1])));
            } else if (words[0].equals("chat")) {
                AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, line.substring(5));
                Bukkit.getPluginManager().callEvent(chat);
                if (!chat.isCancelled()) player.sendMessage("<" + player.getName() + "> " + chat.getMessage());
            } else if (words[0].equals("use")) {
                Block block = new Block(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
                Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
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
