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
        } catch (RuntimeException e) {
            throw new InvalidDescriptionException(e);
        }
        for (String key : new String[] {"name", "version", "main"}) {
            if (map == null || map.get(key) == null) throw new InvalidDescriptionException(key + " is not defined");
        }
    }

    public String getName() { return map.get("name").toString(); }

    public String getVersion() { return map.get("version").toString(); }

    public String getMain() { return map.get("main").toString(); }

    public Map<String, Map<String, Object>> getCommands() { return (Map<String, Map<String, Object>>) map.getOrDefault("commands", Collections.emptyMap()); }

    public List<String> getDepend() { return (List<String>) map.getOrDefault("depend", Collections.emptyList()); }
}
