// Stand-in for the server API: only the members that this project calls.
package org.bukkit.event;

/** A class whose @EventHandler methods receive events. */
public interface Listener {
}
