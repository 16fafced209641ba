// Bukkit API stand-in.
package org.bukkit.command;

import java.util.Collection;

public class CommandSender {

    private final String name;
    private final Collection<String> permissions;

    // Null permissions stand for the console, which has them all.
    public CommandSender(String name, Collection<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    public void sendMessage(String message) {
        System.out.println(name + ": " + message);
    }

    public boolean hasPermission(String permission) {
        return permissions == null || permissions.contains(permission);
    }

    public String getName() {
        return name;
    }
}
