/*
 * Handles /filemanager for players. With no arguments it opens that player's file menu. "reset"
 * removes the player's menu instance and creates a new one. Console senders are refused, and any
 * other arguments are ignored.
 */
package me.CyteRix.FileManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            Utils.sendErrorMessage(sender, "This command can only be used by a player!");
            // Returning false makes Bukkit show the command's usage text to the sender.
            return false;
        }
        Player player = (Player) sender;
        if (cmd.getName().equalsIgnoreCase("filemanager")) {
            if (Utils.hasPermission(player, "filemanager.browse", true)) {
                if (args.length == 0) {
                    Utils.plugin.getMenu(player).open(null);
                    Utils.sendPluginMessage(player, "Opened file manager, if you have any issue use /fm reset!", true);
                } else if (args.length == 1) {
                    if (args[0].equalsIgnoreCase("reset")) {
                        Utils.plugin.removePlayer(player);
                        Utils.plugin.addPlayer(player);
                        Utils.sendPluginMessage(player, "Your instance of the file manager was reset!", true);
                    }
                }
            }
        }
        // Every player path returns true, including unknown arguments and failed permission
        // checks, so Bukkit never shows the usage text to players.
        return true;
    }
}
