// Stand-in for the Bukkit API.
package org.bukkit.plugin;

public class InvalidPluginException extends Exception {
    public InvalidPluginException(Throwable cause) { super(cause); }
}
