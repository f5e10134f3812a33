// Stand-in for the Minecraft server: loads one plug-in, holds its worlds and players, routes its commands.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * A class here, while Bukkit's Server is an interface; each one built becomes the server Bukkit
 * returns, even replacing an earlier one, which Bukkit itself refuses.
 */
public class Server {
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final CommandSender console = new CommandSender("CONSOLE", true);
    private JavaPlugin plugin;

    /** What players and the console are told goes to out. */
    public Server(PrintStream out) {
        this.out = out;
        Bukkit.setServer(this);
        createWorld("world");
    }

    /**
     * Reads plugin.yml through loader, constructs its main class, gives it its data folder
     * (pluginsFolder/name) and enables it.
     */
    public JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
        PluginDescriptionFile description;
        try (InputStream yml = loader.getResourceAsStream("plugin.yml")) {
            if (yml == null) throw new IllegalArgumentException("No plugin.yml found");
            description = new PluginDescriptionFile(yml);
        }
        // Only one plug-in is held, so a second load replaces the one that commands and disable
        // reach.
        plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(pluginsFolder, description.getName()), loader);
        plugin.onEnable();
        return plugin;
    }

    public void disable() {
        if (plugin != null) plugin.onDisable();
    }

    public PrintStream getOut() {
        return out;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public String getMotd() {
        // Fixed, while a real server reports its configured message of the day.
        return "A Minecraft Server";
    }

    public List<World> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    /** The world of that name, made empty when it is missing. */
    public World createWorld(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    public void addPlayer(Player player) {
        players.put(player.getName(), player);
    }

    public void removePlayer(Player player) {
        players.remove(player.getName());
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public void broadcastMessage(String message) {
        for (Player p : getOnlinePlayers()) p.sendMessage(message);
        console.sendMessage(message);
    }

    /** Runs "name args" as sender typed it; false onCommand answers with the usage. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        Command command = plugin == null ? null : plugin.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            // No permission check runs first, and the usage goes out as written, without Bukkit's
            // replacing of <command> by the label.
            if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
                sender.sendMessage(command.getUsage());
            }
        } catch (RuntimeException e) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            Logger.getLogger("Minecraft").log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "'", e);
        }
        return true;
    }
}
