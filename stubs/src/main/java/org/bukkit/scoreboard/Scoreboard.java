// Bukkit API stand-in.
package org.bukkit.scoreboard;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class Scoreboard {

    private final Map<String, Objective> objectives = new HashMap<>();
    private final Map<String, Team> teams = new HashMap<>();
    private final Map<String, Team> entryTeams = new HashMap<>();
    Objective sidebar;

    public Objective registerNewObjective(String name, String criteria, String displayName) {
        // A taken name returns the existing objective, where Bukkit throws.
        return objectives.computeIfAbsent(name, key -> new Objective(this, displayName));
    }

    public Objective getObjective(String name) {
        return objectives.get(name);
    }

    public Team getTeam(String name) {
        return teams.get(name);
    }

    public Team registerNewTeam(String name) {
        // A taken name returns the existing team; Bukkit throws.
        return teams.computeIfAbsent(name, key -> new Team(entryTeams));
    }

    // SIDEBAR is the only slot.
    public void clearSlot(DisplaySlot slot) {
        sidebar = null;
    }

    public String sidebar() {
        return sidebar == null ? "no sidebar" : sidebar.displayName + sidebar.scores.keySet().stream()
                .sorted(Comparator.comparing(sidebar.scores::get).reversed())
                .map(entry -> "\n" + entryTeams.get(entry).prefix + entry).collect(Collectors.joining());
    }
}
