// Bukkit API stand-in.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }

    /**
     * Returns the server itself, unlike Bukkit's PluginManager.
     */
    public static Server getPluginManager() {
        return server;
    }

    public static ScoreboardManager getScoreboardManager() {
        return Scoreboard::new;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }
}
