// Bukkit API stand-in.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final Map<String, Object> map;

    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        try {
            map = new Yaml().load(stream);
            // Only checks that name, version and main are present; Bukkit also checks which
            // characters the name uses.
            for (String key : new String[] {"name", "version", "main"}) Objects.requireNonNull(map.get(key), key + " is not defined");
        } catch (RuntimeException e) {
            throw new InvalidDescriptionException(e);
        }
    }

    public String getName() { return map.get("name").toString(); }
    public String getVersion() { return map.get("version").toString(); }
    public String getMain() { return map.get("main").toString(); }
    public Map<String, Map<String, Object>> getCommands() { return (Map<String, Map<String, Object>>) map.getOrDefault("commands", Collections.emptyMap()); }
    public List<String> getDepend() { return (List<String>) map.getOrDefault("depend", Collections.emptyList()); }
}
