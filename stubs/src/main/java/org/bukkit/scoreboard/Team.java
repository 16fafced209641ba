// Bukkit API stand-in.
package org.bukkit.scoreboard;

import java.util.Map;

public class Team {

    private final Map<String, Team> entryTeams;
    String prefix = "";

    Team(Map<String, Team> entryTeams) {
        this.entryTeams = entryTeams;
    }

    public void addEntry(String entry) {
        entryTeams.put(entry, this);
    }

    /**
     * Accepts null, unlike Bukkit, which throws.
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
