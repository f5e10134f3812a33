// Stand-in for the Bukkit API: a plug-in's plugin.yml (name, version, main class, commands).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final Map<String, Command> commands = new HashMap<>();

    /**
     * A missing name, version or main becomes null here, whereas Bukkit throws
     * InvalidDescriptionException.
     */
    public PluginDescriptionFile(InputStream in) {
        FileConfiguration yml = new FileConfiguration(in, null);
        name = yml.getString("name");
        version = yml.getString("version");
        main = yml.getString("main");
        Object declared = yml.get("commands");
        if (declared instanceof Map) {
            for (Object command : ((Map<?, ?>) declared).keySet()) {
                String key = command.toString();
                commands.put(key.toLowerCase(), new Command(key, yml.getString("commands." + key + ".usage", "/" + key)));
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public Command getCommand(String name) {
        return commands.get(name.toLowerCase());
    }
}
