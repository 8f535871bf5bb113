// Stand-in for the server API: only the members that this project calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** A player goes through a portal. */
public class PlayerPortalEvent {

    private final Player player;

    public PlayerPortalEvent(Player player) { this.player = player; }

    public Player getPlayer() { return player; }
}
