// Bukkit API stand-in.
package org.bukkit.plugin;

import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.util.*;

import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public Plugin loadPlugin(File file) throws InvalidPluginException, InvalidDescriptionException, UnknownDependencyException {
        PluginDescriptionFile description;
        String yml = file.isDirectory() ? new File(file, "plugin.yml").toURI().toString() : "jar:" + file.toURI() + "!/plugin.yml";
        try (InputStream stream = new URL(yml).openStream()) {
            description = new PluginDescriptionFile(stream);
        } catch (IOException e) {
            throw new InvalidDescriptionException(e);
        }
        for (String dependency : description.getDepend()) {
            if (!plugins.containsKey(dependency)) throw new UnknownDependencyException(dependency);
        }
        try {
            ClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
            JavaPlugin plugin = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
            plugin.init(description);
            plugins.put(description.getName(), plugin);
            return plugin;
        } catch (ReflectiveOperationException | ClassCastException | IOException e) {
            throw new InvalidPluginException(e);
        }
    }

    /**
     * Calls onEnable on every call and keeps no enabled state, unlike Bukkit, which enables a
     * plugin once.
     */
    public void enablePlugin(Plugin plugin) { plugin.onEnable(); }
    public Plugin getPlugin(String name) { return plugins.get(name); }
    public Plugin[] getPlugins() { return plugins.values().toArray(new Plugin[0]); }
    /**
     * The plugin argument is ignored and listeners are never removed.
     */
    public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

    public void callEvent(Event event) {
        for (Listener listener : new ArrayList<>(listeners)) {
            for (Method method : listener.getClass().getMethods()) {
                // Handlers run in listener registration order, with no priorities or
                // ignoreCancelled, unlike Bukkit.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
