// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender {
    private final Set<String> permissions = new HashSet<>();
    private final Inventory inventory = new Inventory(36, "Inventory");
    private boolean op;
    private Inventory shown;

    public Player(String name) { super(name); }
    public boolean hasPermission(String name) { return op || permissions.contains(name); }
    public void setOp(boolean value) { op = value; }
    public void addPermission(String name) { permissions.add(name); }
    /**
     * Only records it and returns nothing, where Bukkit returns an InventoryView.
     */
    public void openInventory(Inventory inventory) { shown = inventory; }
    public void closeInventory() { shown = null; }

    /** Stand-in only. */
    public Inventory getShownInventory() { return shown; }
    public Inventory getInventory() { return inventory; }
}
