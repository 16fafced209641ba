// Minecraft server stand-in, and its own plugin manager (see README).
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    public final File pluginFolder;
    final Map<String, Player> players = new HashMap<>();
    private final List<Runnable> timers = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<String> enabledPlugins;
    private final FileConfiguration description;
    private final JavaPlugin plugin;
    private long tick;

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"), args);
        Scanner input = new Scanner(System.in);
        for (String line; input.hasNextLine() && !(line = input.nextLine()).equals("stop"); ) {
            server.run(line);
        }
        server.stop();
    }

    public Server(File folder, String... enabledPlugins) throws Exception {
        Bukkit.server = this;
        this.enabledPlugins = List.of(enabledPlugins);
        description = YamlConfiguration.loadConfiguration(new File(Server.class.getResource("/plugin.yml").toURI()));
        pluginFolder = new File(folder, description.getString("name"));
        plugin = (JavaPlugin) Class.forName(description.getString("main")).getConstructor().newInstance();
        plugin.onEnable();
    }

    public Server getPluginManager() {
        return this;
    }

    public boolean isPluginEnabled(String name) {
        // Checks only names passed to the constructor; Bukkit checks loaded, enabled plugins.
        return enabledPlugins.contains(name);
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // The plugin argument is ignored; Bukkit ties each listener to its plugin.
        listeners.add(listener);
    }

    public void runTaskTimer(Runnable task, long delay, long period) {
        long[] due = {tick + delay};
        timers.add(() -> {
            if (tick >= due[0]) {
                due[0] = tick + period;
                task.run();
            }
        });
    }

    public void run(String line) throws ReflectiveOperationException {
        String[] words = line.split(" ");
        String[] rest = Arrays.copyOfRange(words, 2, words.length);
        if (words[0].equals("join")) {
            players.put(words[1], new Player(words[1], List.of(rest)));
            for (Listener listener : listeners) {
                for (Method method : listener.getClass().getMethods()) {
                    if (method.isAnnotationPresent(EventHandler.class)) {
                        // Every @EventHandler method gets a PlayerJoinEvent whatever its parameter
                        // type; Bukkit dispatches by event type.
                        method.invoke(listener, new PlayerJoinEvent(players.get(words[1])));
                    }
                }
            }
        } else if (words[0].equals("tick")) {
            for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                tick++;
                timers.forEach(Runnable::run);
            }
        } else if (words[0].equals("board")) {
            System.out.println(players.get(words[1]).getScoreboard().sidebar());
        } else {
            CommandSender sender = words[0].equals("console") ? new CommandSender("console", null) : players.get(words[0]);
            String name = words[1].substring(1);
            String usage = description.getString("commands." + name + ".usage");
            if (usage != null && !plugin.onCommand(sender, new Command(name), name, rest)) {
                sender.sendMessage(usage);
            }
        }
    }

    public void stop() {
        plugin.onDisable();
    }
}
