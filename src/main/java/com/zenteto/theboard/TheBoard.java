/*
 * Shows each online player a sidebar scoreboard built from a configured title and list of lines,
 * refreshed on a repeating timer, with PlaceholderAPI substitution when that plugin is enabled.
 * onEnable loads config.yml and messages.yml, then registers the join listener and starts the
 * timer. Joins, reloads and re-enabling through /sb build a fresh board per player with
 * setupScoreboard, while the timer rewrites each player's current board through updateScoreboard.
 * A set of player UUIDs marks who has hidden the sidebar, and the join, timer, command and reload
 * paths all check it.
 */
package com.zenteto.theboard;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class TheBoard extends JavaPlugin implements Listener {

    private List<String> scoreboardLines;
    private String scoreboardTitle;
    private FileConfiguration messagesConfig;
    /**
     * Refresh period read from config, divided by 50 into server ticks when the timer starts, so
     * 500 becomes 10 ticks.
     */
    private int updateInterval;
    /**
     * Held only in memory and created empty in onEnable, so every player starts with the sidebar
     * shown after each enable.
     */
    private Set<UUID> hiddenScoreboards;
    /**
     * Checked once at enable, so a PlaceholderAPI enabled later is not used until this plugin
     * enables again.
     */
    private boolean usePlaceholderAPI;

    @Override
    public void onEnable() {
        // Check if PlaceholderAPI is enabled
        usePlaceholderAPI = Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI");

        // Initialize configs
        saveDefaultConfig();
        saveDefaultMessages();

        // Load scoreboard settings and messages
        loadScoreboardConfig();
        loadMessagesConfig();

        // Must exist before the listener and timer start, since setupScoreboard and the timer both
        // read it.
        hiddenScoreboards = new HashSet<>();

        getServer().getPluginManager().registerEvents(this, this);
        // The interval is read only here, so a reload does not change the refresh rate of the
        // running timer.
        startScoreboardUpdateTask();
        getLogger().info("Plugin enabled!");
    }

    private void loadScoreboardConfig() {
        reloadConfig();
        FileConfiguration config = getConfig();
        scoreboardTitle = ChatColor.translateAlternateColorCodes('&', config.getString("scoreboard.title"));
        // Falls back to 500 when the key is absent.
        updateInterval = config.getInt("update-interval", 500);
        scoreboardLines = config.getStringList("scoreboard.lines");
    }

    private void loadMessagesConfig() {
        File messagesFile = new File(getDataFolder(), "messages.yml");
        messagesConfig = YamlConfiguration.loadConfiguration(messagesFile);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        setupScoreboard(player);
    }

    private void setupScoreboard(Player player) {
        if (hiddenScoreboards.contains(player.getUniqueId())) {
            // Player is hiding the scoreboard
            return;
        }
        Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        // The objective name is the key updateScoreboard looks up; both places must use the same
        // name.
        Objective objective = scoreboard.registerNewObjective("scoreboard", "dummy", getScoreboardTitle(player));
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        // Lines are filled before the board is assigned, so the player's first view is complete.
        updateScoreboard(player, scoreboard);
        player.setScoreboard(scoreboard);
    }

    private String getScoreboardTitle(Player player) {
        String title = scoreboardTitle;

        // Placeholders are replaced before colour codes are translated, so '&' codes inside
        // placeholder output are coloured too.
        if (usePlaceholderAPI) {
            // Replace placeholders using PlaceholderAPI
            title = PlaceholderAPI.setPlaceholders(player, scoreboardTitle);
        }

        // Apply color codes
        return ChatColor.translateAlternateColorCodes('&', title);
    }

    private void updateScoreboard(Player player, Scoreboard scoreboard) {
        Objective objective = scoreboard.getObjective("scoreboard");

        if (objective != null) {
            String newTitle = getScoreboardTitle(player);
            // Setting the name only when it differs avoids resending it on every timer run.
            if (!objective.getDisplayName().equals(newTitle)) {
                objective.setDisplayName(newTitle);
            }

            // The sidebar sorts scores high to low, so with 3 lines the first gets 3, the second 2
            // and the third 1.
            int score = scoreboardLines.size();
            for (int i = 0; i < scoreboardLines.size(); i++) {
                String line = scoreboardLines.get(i);
                // Unlike the title, colours are translated before placeholders here, so '&' codes
                // in placeholder output stay as literal text.
                String entry = ChatColor.translateAlternateColorCodes('&', line);

                if (usePlaceholderAPI) {
                    // Replace placeholders using PlaceholderAPI
                    entry = PlaceholderAPI.setPlaceholders(player, entry);
                }

                // Ensure entry length does not exceed the max allowed length
                if (entry.length() > 40) {
                    // Keeps the first 40 characters, so a 45-character entry loses its last 5.
                    entry = entry.substring(0, 40);
                }

                // One team per line index, created once and reused on later updates.
                String teamName = "line" + i;

                Team team = scoreboard.getTeam(teamName);

                if (team == null) {
                    team = scoreboard.registerNewTeam(teamName);
                    // Each line's entry is the colour code at index i, which shows as blank text;
                    // the visible text is the team prefix. The number of configured lines must not
                    // exceed the number of ChatColor constants.
                    team.addEntry(ChatColor.values()[i].toString()); // Added score entry to the team
                }

                team.setPrefix(entry);

                // Update the score for the entry
                objective.getScore(ChatColor.values()[i].toString()).setScore(score);

                score--;
            }
        }
    }


    private void startScoreboardUpdateTask() {
        // Integer division rounds down, so 30 gives 0 and is raised to the 1-tick minimum.
        int updateIntervalTicks = updateInterval / 50;
        if (updateIntervalTicks < 1) {
            updateIntervalTicks = 1;
        }
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    if (!hiddenScoreboards.contains(player.getUniqueId())) {
                        // If this board lacks the "scoreboard" objective, updateScoreboard leaves
                        // it unchanged.
                        Scoreboard scoreboard = player.getScoreboard();
                        updateScoreboard(player, scoreboard);
                    }
                }
            }
        }.runTaskTimer(this, 0L, updateIntervalTicks);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("sb")) {
            if (!(sender instanceof Player)) {
                sender.sendMessage("Only players can use this command!");
                return true;
            }

            Player player = (Player) sender;
            if (player.hasPermission("theboard.toggle")) {
                toggleScoreboard(player);
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', messagesConfig.getString("no-permission")));
            }
            return true;
        }

        // Any other form of /theboard falls through to return false.
        if (command.getName().equalsIgnoreCase("theboard") && args.length > 0 && args[0].equalsIgnoreCase("reload")) {
            if (sender.hasPermission("theboard.admin")) {
                reloadPlugin(sender);
            } else {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messagesConfig.getString("no-permission")));
            }
            return true;
        }

        // Returning false makes Bukkit show the command's usage text.
        return false;
    }

    private void toggleScoreboard(Player player) {
        if (hiddenScoreboards.contains(player.getUniqueId())) {
            // Enable scoreboard
            hiddenScoreboards.remove(player.getUniqueId());
            // The UUID is removed first because setupScoreboard returns early for hidden players.
            setupScoreboard(player);
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', messagesConfig.getString("scoreboard-enabled")));
        } else {
            // Disable scoreboard
            player.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
            // The board stays assigned with its sidebar cleared, and the timer now skips this
            // player until /sb builds a new board.
            hiddenScoreboards.add(player.getUniqueId());
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', messagesConfig.getString("scoreboard-disabled")));
        }
    }

    private void reloadPlugin(CommandSender sender) {
        getLogger().info("Reloading plugin...");
        reloadConfig();
        loadScoreboardConfig();
        loadMessagesConfig();
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (!hiddenScoreboards.contains(player.getUniqueId())) {
                // Fresh boards replace the old ones, so lines removed from config disappear and
                // teams are rebuilt.
                setupScoreboard(player);
            }
        }
        getLogger().info("Plugin reloaded by " + sender.getName());
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messagesConfig.getString("plugin-reloaded")));
    }

    @Override
    public void onDisable() {
        getLogger().info("Plugin disabled!");
    }

    private void saveDefaultMessages() {
        File messagesFile = new File(getDataFolder(), "messages.yml");
        if (!messagesFile.exists()) {
            // Runs only when the file is missing, so a server's edited messages.yml is kept.
            saveResource("messages.yml", false);
        }
    }
}
