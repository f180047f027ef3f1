// Stand-in for the Bukkit API (stubs/, see README): only the members this project calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.configuration.ConfigurationSection;

/** A tree of maps addressed by dotted paths ("banknotes.gold.amount"). */
public abstract class FileConfiguration implements ConfigurationSection {

    protected Map<String, Object> root = new LinkedHashMap<>();

    /**
     * Ignores deep and returns only the top-level keys, unlike Bukkit, where deep true also lists
     * every nested path.
     */
    @Override
    public Set<String> getKeys(boolean deep) { return root.keySet(); }

    private Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map<?, ?> map)) return null;
            node = map.get(key);
        }
        return node;
    }

    public boolean isConfigurationSection(String path) { return get(path) instanceof Map; }

    public ConfigurationSection getConfigurationSection(String path) {
        // The returned section likewise ignores deep and lists only its direct keys.
        return get(path) instanceof Map<?, ?> map ? deep -> asTree(map).keySet() : null;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asTree(Map<?, ?> map) { return (Map<String, Object>) map; }

    public String getString(String path, String def) {
        Object value = get(path);
        return value != null ? value.toString() : def;
    }

    public List<String> getStringList(String path) {
        return get(path) instanceof List<?> list ? list.stream().map(String::valueOf).collect(Collectors.toList()) : List.of();
    }

    public double getDouble(String path, double def) {
        return get(path) instanceof Number n ? n.doubleValue() : def;
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean b ? b : def;
    }

    /** Sets a value, making the sections on its path; null removes it. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> map = root;
        for (int i = 0; i < keys.length - 1; i++)
            map = (Map<String, Object>) map.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>());
        if (value == null) map.remove(keys[keys.length - 1]);
        else map.put(keys[keys.length - 1], value);
    }

    public abstract void save(File file) throws IOException;
}
