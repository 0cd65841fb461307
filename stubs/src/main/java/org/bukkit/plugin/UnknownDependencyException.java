// Bukkit API stand-in.
package org.bukkit.plugin;

public class UnknownDependencyException extends RuntimeException {
    public UnknownDependencyException(String message) { super(message); }
}
