// Bukkit API stand-in.
package org.bukkit;

public enum ChatColor {
    /**
     * Only five of Bukkit's colours.
     */
    DARK_RED('4'), GOLD('6'), GRAY('7'), GREEN('a'), RED('c');

    private final char code;

    ChatColor(char code) { this.code = code; }

    public String toString() { return "\u00a7" + code; }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll(java.util.regex.Pattern.quote("" + altColorChar) + "(?=[0-9a-fk-or])", "\u00a7");
    }

    /**
     * Lowercase codes only; Bukkit also matches uppercase ones.
     */
    public static String stripColor(String input) { return input == null ? null : input.replaceAll("\u00a7[0-9a-fk-or]", ""); }
}
