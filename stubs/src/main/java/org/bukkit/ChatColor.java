// Bukkit API stand-in.
package org.bukkit;

public enum ChatColor {
    BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA,
    RED, LIGHT_PURPLE, YELLOW, WHITE, MAGIC, BOLD, STRIKETHROUGH, UNDERLINE, ITALIC, RESET;

    private static final String CODES = "0123456789abcdefklmnor";

    @Override
    public String toString() {
        return "\u00A7" + CODES.charAt(ordinal());
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        // Only lowercase codes translate here; Bukkit also accepts uppercase ones.
        return textToTranslate.replaceAll("\\Q" + altColorChar + "\\E(?=[" + CODES + "])", "\u00A7");
    }
}
