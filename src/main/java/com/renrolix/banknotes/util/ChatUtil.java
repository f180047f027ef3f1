package com.renrolix.banknotes.util;

import net.md_5.bungee.api.ChatColor;

/**
 * Colour helpers for the &-coded texts of the plugin.
 */
public final class ChatUtil {

    private static final String PREFIX = "&8[&6&lBanknotes&8] ";

    private ChatUtil() {}

    public static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /** Removes every colour, whether the text still has &-codes or is already coloured. */
    public static String strip(String text) {
        return ChatColor.stripColor(color(text));
    }

    public static String prefix(String message) {
        return color(PREFIX + message);
    }
}
