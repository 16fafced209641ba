/*
 * Drives the plugin through org.bukkit.Server's scripted lines and checks what it prints. start
 * redirects System.out into the shared buffer and builds the server, which enables the plugin, so
 * start must come before run. run returns everything printed so far, not just the latest output,
 * which is why most assertions use endsWith or a dotall regex.
 */
package com.zenteto.theboard;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Test;

public class TheBoardTest {

    /**
     * nanoTime gives each test instance its own folder, so files written by one test stay out of
     * the next.
     */
    private final File data = new File("target/" + System.nanoTime() + "/TheBoard");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    private String start(String plugin, String... lines) throws Exception {
        System.setOut(new PrintStream(out));
        server = new Server(data.getParentFile(), plugin);
        return run(lines);
    }

    private String run(String... lines) throws Exception {
        for (String line : lines) {
            server.run(line);
        }
        return out.toString();
    }

    private void write(String name, String text) throws Exception {
        data.mkdirs();
        Files.writeString(new File(data, name).toPath(), text);
    }

    @Test
    public void enableKeepsEditedMessages() throws Exception {
        write("messages.yml", "no-permission: Nope");
        // B joins without the toggle permission, so /sb answers with the edited text.
        assertTrue(start("", "join B", "B /sb").equals("[TheBoard] Plugin enabled!\nB: Nope\n"));
    }

    @Test
    public void joinShowsTitleThenLinesCutAt40() throws Exception {
        write("config.yml", "scoreboard:\n  title: '&aT'\n  lines: [a, '&b%player_name%" + "x".repeat(40) + "']");
        // Without PlaceholderAPI the placeholder stays literal: §b (2) + %player_name% (13) + 25 x
        // = 40 characters; the trailing §0 and §1 are entries printed after each team prefix.
        assertTrue(start("", "join A", "board A").endsWith("§aT\na§0\n§b%player_name%" + "x".repeat(25) + "§1\n"));
    }

    @Test
    public void refreshComesEveryTenTicks() throws Exception {
        // B joins after tick 1, yet A still counts 1 online after tick 10 and 2 after tick 11, so
        // refreshes fall 10 ticks apart.
        assertTrue(start("PlaceholderAPI", "join A", "tick 1", "join B", "tick 9", "board A").endsWith(" 1§1\n"));
        assertTrue(run("tick 1", "board A").endsWith(" 2§1\n"));
    }

    @Test
    public void placeholderApiExpandsPlaceholders() throws Exception {
        assertTrue(start("PlaceholderAPI", "join A", "board A").endsWith("§fA§0\n§7Online: 1§1\n"));
    }

    @Test
    public void sbHidesUntilShownAgain() throws Exception {
        assertTrue(start("", "join A theboard.toggle", "A /sb", "join A theboard.toggle", "console /theboard reload", "board A")
                .matches("(?s).*A: §cScoreboard off.*no sidebar\n"));
        // Console cannot toggle, B lacks the permission, and A's second /sb turns the board back
        // on with its title showing again.
        assertTrue(run("console /sb", "join B", "B /sb", "A /sb", "board A")
                .matches("(?s).*Only players can use this command!\nB: §cNo permission.\nA: §aScoreboard on.\n§6TheBoard\n.*"));
    }

    @Test
    public void reloadReadsBothFilesAgain() throws Exception {
        start("", "join A");
        write("config.yml", "scoreboard:\n  title: New\n  lines: [a]");
        write("messages.yml", "plugin-reloaded: Done");
        // The last line is the plugin.yml usage, sent because /theboard with no argument returns
        // false.
        assertTrue(run("console /theboard reload", "board A", "console /theboard")
                .endsWith("by console\nconsole: Done\nNew\na§0\nconsole: /theboard reload\n"));
    }

    @Test
    public void disableIsLogged() throws Exception {
        start("");
        server.stop();
        assertTrue(run().endsWith("[TheBoard] Plugin disabled!\n"));
    }
}
