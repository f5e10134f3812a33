// Stand-in for the Bukkit API: whoever sends a command; this one is the server console.
package org.bukkit.command;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class CommandSender {
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private boolean op;

    public CommandSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    /** Prints each line of the message as "[NAME] text", colours stripped. */
    public void sendMessage(String message) {
        for (String line : message.split("\n", -1)) {
            Bukkit.getServer().getOut().println("[" + name + "] " + ChatColor.stripColor(line));
        }
    }
}
