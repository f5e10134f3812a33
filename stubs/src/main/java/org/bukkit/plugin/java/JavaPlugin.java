// Stand-in for the Bukkit API: the base of a plug-in's main class, given its server, data folder and config.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private ClassLoader loader;
    private FileConfiguration config;

    /** Called once by the server, after construction and before onEnable. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder, ClassLoader loader) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.loader = loader;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public Server getServer() {
        return server;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        // A plain java.util.logging logger named after the plug-in, whereas Bukkit's plug-in
        // logger also puts the plug-in's name before each message.
        return Logger.getLogger(description.getName());
    }

    public Command getCommand(String name) {
        return description.getCommand(name);
    }

    public InputStream getResource(String name) {
        return loader.getResourceAsStream(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /** The data folder's config.yml over the bundled one. */
    public void reloadConfig() {
        File file = new File(dataFolder, "config.yml");
        try (InputStream bundled = getResource("config.yml");
             InputStream saved = file.exists() ? new FileInputStream(file) : null) {
            config = new FileConfiguration(saved, new FileConfiguration(bundled, null));
        } catch (IOException e) {
            // A config that cannot be read throws here, whereas Bukkit logs the failure and goes
            // on with an empty config.
            throw new IllegalStateException("Cannot load " + file, e);
        }
    }

    /** Writes the bundled config.yml into the data folder when no file is there yet. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        try (InputStream bundled = getResource("config.yml")) {
            dataFolder.mkdirs();
            Files.copy(bundled, file.toPath());
        } catch (IOException e) {
            getLogger().severe("Could not save config.yml: " + e);
        }
    }
}
