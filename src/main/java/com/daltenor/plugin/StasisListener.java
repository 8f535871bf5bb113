/*
 * Relays two server events to the plug-in's managers, which it looks up on each event: a player's
 * portal event passes that player's UUID to the stasis manager, and the removal of a fishing hook
 * passes the hook's UUID to the wireless-plate manager.
 */
package com.daltenor.plugin;

import org.bukkit.entity.FishHook;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityRemoveEvent;
import org.bukkit.event.player.PlayerPortalEvent;

/**
 * Hands portal transitions and removed fishing hooks to the managers.
 */
public class StasisListener implements Listener {

    private final StasisPlugin plugin;

    public StasisListener(StasisPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPortal(PlayerPortalEvent event) {
        plugin.getStasisManager().removePearlForPortalTransition(event.getPlayer().getUniqueId());
    }

    @EventHandler
    public void onEntityRemove(EntityRemoveEvent event) {
        // Removals of any other entity type are ignored.
        if (event.getEntity() instanceof FishHook hook) {
            plugin.getWirelessPlateManager().onHookDespawned(hook.getUniqueId());
        }
    }
}
