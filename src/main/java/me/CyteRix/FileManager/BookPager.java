/*
 * Cuts each line into pieces of up to 256 characters and packs them, newline-separated, into pages
 * in one pass of the constructor. A page is closed before a piece that would be its 15th or push
 * it past 256 characters, so 15 five-character lines give a page of 14 and a page of one.
 */
package me.CyteRix.FileManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of at most 14 lines and 256 characters.
 */
public class BookPager {
    private static final int PAGE_LINES = 14, PAGE_CHARS = 256;
    private List<String> pages = new ArrayList<>();

    protected BookPager(List<String> lines) {
        StringBuilder page = new StringBuilder();
        int count = 0;
        for (String line : lines) {
            // The start == 0 test still yields one empty piece for an empty line, so blank lines
            // keep their place on the page.
            for (int start = 0; start == 0 || start < line.length(); start += PAGE_CHARS) {
                String piece = line.substring(start, Math.min(line.length(), start + PAGE_CHARS));
                if (count > 0 && (count == PAGE_LINES || page.length() + 1 + piece.length() > PAGE_CHARS)) {
                    pages.add(page.toString());
                    page.setLength(0);
                    count = 0;
                }
                page.append(count++ == 0 ? "" : "\n").append(piece);
            }
        }
        if (count > 0) pages.add(page.toString());
    }

    protected List<String> getPages() {
        return pages;
    }
}
