// PlaceholderAPI stand-in.
package me.clip.placeholderapi;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlaceholderAPI {

    /**
     * Expands only two placeholders, unlike PlaceholderAPI.
     */
    public static String setPlaceholders(Player player, String text) {
        return text.replace("%player_name%", player.getName())
                .replace("%server_online%", "" + Bukkit.getOnlinePlayers().size());
    }
}
