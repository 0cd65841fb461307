// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) { items = new ItemStack[size]; this.title = title; }
    public void clear() { Arrays.fill(items, null); }

    public void addItem(ItemStack... add) {
        for (ItemStack item : add) {
            int free = Arrays.asList(items).indexOf(null);
            // An item with no free slot is dropped silently; Bukkit merges stacks and returns what
            // did not fit.
            if (free >= 0) items[free] = item;
        }
    }

    public void setItem(int index, ItemStack item) { items[index] = item; }
    public ItemStack getItem(int index) { return items[index]; }
    public int getSize() { return items.length; }
    public String getTitle() { return title; }
    public ItemStack[] getContents() { return items.clone(); }
    public void setContents(ItemStack[] contents) { System.arraycopy(contents, 0, items, 0, contents.length); }
}
