package com.daltenor.plugin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Manages ender pearl stasis: a player's thrown pearl is frozen in place
 * and kept there until the stasis is released.
 */
public class StasisManager {

    private final StasisPlugin plugin;

    /**
     * Per-player record. pearlUUID becomes null once the pearl is removed for a portal transition,
     * while pearlLocation is cloned so later changes to the pearl's Location object cannot move
     * the saved spot.
     */
    private static class StasisEntry {
        UUID pearlUUID;
        final Location pearlLocation;

        StasisEntry(UUID pearlUUID, Location pearlLocation) {
            this.pearlUUID    = pearlUUID;
            this.pearlLocation = pearlLocation.clone();
        }
    }

    /**
     * Both maps are updated together, and pearlToPlayer only holds pearls whose entry still has a
     * non-null pearlUUID.
     */
    private final Map<UUID, StasisEntry> playerStasis = new HashMap<>();
    private final Map<UUID, UUID>        pearlToPlayer = new HashMap<>();

    public StasisManager(StasisPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Finds a pearl thrown by the player, freezes it, and registers it.
     * Returns false if the player is already in stasis or has no pearl.
     */
    public boolean tryRegisterStasis(Player player) {
        UUID playerUUID = player.getUniqueId();
        // A player holds at most one stasis at a time, so a second register call leaves the first
        // pearl in place.
        if (playerStasis.containsKey(playerUUID)) return false;

        EnderPearl pearl = findPearl(player);
        if (pearl == null) return false;

        // The pearl is frozen before its location is read, so the saved spot is where it stopped
        // and not a point further along its flight.
        freezePearl(pearl);

        StasisEntry entry = new StasisEntry(pearl.getUniqueId(), pearl.getLocation());
        playerStasis.put(playerUUID, entry);
        pearlToPlayer.put(pearl.getUniqueId(), playerUUID);

        plugin.getLogger().info("[Stasis] REGISTERED " + player.getName()
            + " pearl=" + pearl.getUniqueId()
            + " @ " + locStr(entry.pearlLocation));
        return true;
    }

    /**
     * Removes the tracked pearl while keeping the player's stasis entry,
     * so a later release falls back to the saved location.
     */
    public void removePearlForPortalTransition(UUID playerUUID) {
        StasisEntry entry = playerStasis.get(playerUUID);
        if (entry == null || entry.pearlUUID == null) return;

        EnderPearl pearl = findPearlByUUID(entry.pearlUUID);
        if (pearl != null) {
            pearl.remove();
            plugin.getLogger().info("[Stasis] Pearl removed for portal transition: " + playerUUID);
        }
        // The entry stays in playerStasis, so isInStasis stays true and releaseStasis falls
        // through to the teleport branch.
        pearlToPlayer.remove(entry.pearlUUID);
        entry.pearlUUID = null;
    }

    /**
     * Releases stasis. Unfreezes the stored pearl if it still exists;
     * otherwise teleports the player to the saved pearl location.
     */
    public void releaseStasis(UUID playerUUID) {
        // The entry is removed first, so a second release call for the same player returns at
        // once.
        StasisEntry entry = playerStasis.remove(playerUUID);
        if (entry == null) return;
        if (entry.pearlUUID != null) pearlToPlayer.remove(entry.pearlUUID);

        Player player = plugin.getServer().getPlayer(playerUUID);

        if (entry.pearlUUID != null) {
            EnderPearl pearl = findPearlByUUID(entry.pearlUUID);
            if (pearl != null) {
                pearl.setGravity(true);
                pearl.setPersistent(false);
                // A small downward push restarts the fall right away. With zero velocity and
                // gravity just re-enabled, the pearl would only start dropping on the next physics
                // step.
                pearl.setVelocity(new Vector(0, -0.15, 0));
                plugin.getLogger().info("[Stasis] Pearl unfrozen for " + playerUUID);
                // Returning here skips the teleport, so the player gets a pearl landing or a
                // direct teleport, never both.
                return;
            }
        }

        // Pearl gone — teleport the player to the saved location
        if (player != null && player.isOnline()) {
            player.teleport(entry.pearlLocation);
            plugin.getLogger().info("[Stasis] Manual teleport to saved pearl location for "
                + playerUUID + " @ " + locStr(entry.pearlLocation));
        }
    }

    /**
     * Called every tick. Keeps each tracked pearl frozen at its saved
     * location with zero velocity.
     */
    public void tick() {
        // Nothing here changes playerStasis, so iterating the live entry set is fine. A release
        // from inside this loop would need a copy, as in WirelessPlateManager.tick.
        for (Map.Entry<UUID, StasisEntry> e : playerStasis.entrySet()) {
            StasisEntry entry = e.getValue();
            if (entry.pearlUUID == null) continue; // pearl removed, skip

            EnderPearl pearl = findPearlByUUID(entry.pearlUUID);
            if (pearl == null) continue;

            pearl.setGravity(false);
            pearl.setPersistent(true); // prevent despawn
            // Resetting the age every tick keeps it from ever reaching the despawn limit, even
            // after a restart of the freeze.
            pearl.setTicksLived(1);   // prevent despawn timer

            // Cancel any velocity and move the pearl back if it drifted
            if (pearl.getVelocity().lengthSquared() > 0.0001) {
                pearl.setVelocity(new Vector(0, 0, 0));
            }
            // The threshold 0.1 is squared distance, about 0.32 blocks, so small jitter is
            // tolerated without a teleport on every tick.
            if (pearl.getLocation().distanceSquared(entry.pearlLocation) > 0.1) {
                pearl.teleport(entry.pearlLocation);
            }
        }
    }

    public boolean isInStasis(UUID playerUUID) { return playerStasis.containsKey(playerUUID); }
    public boolean isTrackedPearl(UUID pearlUUID) { return pearlToPlayer.containsKey(pearlUUID); }

    /**
     * Pearls get gravity back but keep their current velocity, and players are not teleported.
     */
    public void clearAll() {
        for (StasisEntry entry : playerStasis.values()) {
            if (entry.pearlUUID != null) {
                EnderPearl pearl = findPearlByUUID(entry.pearlUUID);
                if (pearl != null) { pearl.setGravity(true); pearl.setPersistent(false); }
            }
        }
        playerStasis.clear();
        pearlToPlayer.clear();
    }

    // --- Helpers ---

    private void freezePearl(EnderPearl pearl) {
        pearl.setGravity(false);
        pearl.setPersistent(true);
        pearl.setVelocity(new Vector(0, 0, 0));
        pearl.setTicksLived(1);
    }

    private EnderPearl findPearl(Player player) {
        for (World world : plugin.getServer().getWorlds()) {
            for (EnderPearl p : world.getEntitiesByClass(EnderPearl.class)) {
                // This returns the first matching pearl in world order. If the player has several
                // pearls in flight, which one is picked is not defined.
                if (p.getShooter() instanceof Player s && s.getUniqueId().equals(player.getUniqueId()))
                    return p;
            }
        }
        return null;
    }

    /**
     * This is a linear scan of every pearl in every world, run once per stasis entry on each tick.
     */
    private EnderPearl findPearlByUUID(UUID uuid) {
        for (World world : plugin.getServer().getWorlds()) {
            for (EnderPearl p : world.getEntitiesByClass(EnderPearl.class)) {
                if (p.getUniqueId().equals(uuid)) return p;
            }
        }
        return null;
    }

    private String locStr(Location l) {
        return l.getWorld().getName() + " "
            + l.getBlockX() + "," + l.getBlockY() + "," + l.getBlockZ();
    }
}
