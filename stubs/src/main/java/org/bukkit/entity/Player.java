// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends CommandSender {

    private Scoreboard scoreboard = new Scoreboard();

    public Player(String name, Collection<String> permissions) {
        super(name, permissions);
    }

    // As in offline mode, the same name is the same player.
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(getName().getBytes());
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }
}
