// Bukkit API stand-in.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Objective {

    final Map<String, Integer> scores = new HashMap<>();
    private final Scoreboard scoreboard;
    String displayName;

    Objective(Scoreboard scoreboard, String displayName) {
        this.scoreboard = scoreboard;
        this.displayName = displayName;
    }

    public void setDisplaySlot(DisplaySlot displaySlot) {
        // Any slot sets the sidebar; Bukkit uses the given slot.
        scoreboard.sidebar = this;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public interface Score {

        void setScore(int score);
    }

    public Score getScore(String entry) {
        return score -> scores.put(entry, score);
    }
}
