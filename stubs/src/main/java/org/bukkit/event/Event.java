// Bukkit API stand-in.
package org.bukkit.event;

/** Cancelling belongs to the Cancellable events in the real API. */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
