// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent {
    /**
     * No setMessage, format or recipients here, unlike Bukkit.
     */
    private final String message;

    public AsyncPlayerChatEvent(Player who, String message) { super(who); this.message = message; }
    public String getMessage() { return message; }
}
