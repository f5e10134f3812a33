// Stand-in for the Bukkit API: a YAML configuration read by dotted paths, with a set of defaults under it.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<?, ?> values;
    private final FileConfiguration defaults;

    /** Reads the YAML of in (none when null); a path missing there is looked up in defaults. */
    public FileConfiguration(InputStream in, FileConfiguration defaults) {
        Object root = in == null ? null : new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
        this.values = root instanceof Map ? (Map<?, ?>) root : Collections.emptyMap();
        this.defaults = defaults;
    }

    public FileConfiguration options() {
        return this;
    }

    /** Only saveConfig copies defaults into the file, and the stand-in has none, so this changes nothing. */
    public FileConfiguration copyDefaults(boolean value) {
        return this;
    }

    public Object get(String path) {
        Object node = values;
        for (String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node == null && defaults != null ? defaults.get(path) : node;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value != null ? value.toString() : def;
    }

    public int getInt(String path) {
        return getInt(path, 0);
    }

    public int getInt(String path, int def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object o : (List<?>) value) list.add(String.valueOf(o));
        }
        return list;
    }
}
