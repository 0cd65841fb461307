// Bukkit API stand-in.
package org.bukkit.inventory.meta;

import java.util.List;

public class BookMeta extends ItemMeta {
    private String title;
    private List<String> pages;

    public String getTitle() { return title; }
    public boolean setTitle(String title) { return (this.title = title) != null; }

    /**
     * The author is discarded; Bukkit stores it.
     */
    public void setAuthor(String author) {
    }

    public List<String> getPages() { return pages; }
    public void setPages(List<String> pages) { this.pages = pages; }
}
