package com.daltenor.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.AnaloguePowerable;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Powerable;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;

/**
 * Wireless pressure plates.
 *
 * When a player's fishing hook is near a pressure plate, that plate is
 * registered for that player and kept powered until the plate is removed
 * or the player's registration is released.
 */
public class WirelessPlateManager {

    private final StasisPlugin plugin;

    /**
     * hookUUID becomes null when the hook despawns or disappears, while the plate itself stays
     * registered.
     */
    private static class PlateEntry {
        final Location plateLocation;
        UUID hookUUID;

        PlateEntry(Location plateLocation, UUID hookUUID) {
            this.plateLocation = plateLocation.clone();
            this.hookUUID      = hookUUID;
        }
    }

    /**
     * The three maps move together. playerToPlate owns each entry, plateKeyToPlayer is keyed by
     * key(), and hookToPlayer only holds non-null hook ids.
     */
    private final Map<UUID, PlateEntry>  playerToPlate   = new HashMap<>();
    /**
     * A second player registering the same plate overwrites this key. When one holder is released,
     * the key passes to a player who still holds the plate.
     */
    private final Map<String, UUID>      plateKeyToPlayer = new HashMap<>();
    private final Map<UUID, UUID>        hookToPlayer    = new HashMap<>();

    public WirelessPlateManager(StasisPlugin plugin) {
        this.plugin = plugin;
    }

    // --- Registration ---

    /**
     * Registers the plate as wireless for this player, replacing any
     * previously registered plate.
     */
    public void registerPlate(Player player, Block plate, FishHook hook) {
        UUID playerUUID = player.getUniqueId();

        // The old registration is released first, so its plate is unpowered and its map keys are
        // dropped before the new ones are written.
        releaseForPlayer(playerUUID);

        // Keep the hook from despawning
        hook.setPersistent(true);
        hook.setTicksLived(1);

        PlateEntry entry = new PlateEntry(plate.getLocation(), hook.getUniqueId());
        playerToPlate.put(playerUUID, entry);
        // Plate location keys use block coordinates, so any Location inside the same block maps to
        // the same key.
        plateKeyToPlayer.put(key(plate.getLocation()), playerUUID);
        hookToPlayer.put(hook.getUniqueId(), playerUUID);

        forcePowered(plate, true);

        plugin.getLogger().info("[WirelessPlate] Registered: " + player.getName()
            + " -> plate @ " + key(plate.getLocation()));
    }

    /**
     * Called when a tracked hook despawns. Forgets the hook but keeps the
     * player's plate powered.
     */
    public void onHookDespawned(UUID hookUUID) {
        UUID playerUUID = hookToPlayer.remove(hookUUID);
        if (playerUUID == null) return;

        PlateEntry entry = playerToPlate.get(playerUUID);
        if (entry == null) return;
        entry.hookUUID = null;

        // The plate stays powered after the hook is gone
        Block plate = entry.plateLocation.getBlock();
        // The block is checked again here because it may have been broken since registration.
        // forcePowered on another block type could change unrelated block data.
        if (isPressurePlate(plate.getType())) {
            forcePowered(plate, true);
        }

        plugin.getLogger().info("[WirelessPlate] Hook despawned, plate kept powered for: " + playerUUID);
    }

    public void releaseForPlayer(UUID playerUUID) {
        PlateEntry entry = playerToPlate.remove(playerUUID);
        if (entry == null) return;

        if (entry.hookUUID != null) hookToPlayer.remove(entry.hookUUID);

        // A plate that another player still holds stays powered, with that player as key holder
        String plateKey = key(entry.plateLocation);
        UUID holder = null;
        for (Map.Entry<UUID, PlateEntry> e : playerToPlate.entrySet())
            if (key(e.getValue().plateLocation).equals(plateKey)) holder = e.getKey();
        if (holder != null) {
            plateKeyToPlayer.put(plateKey, holder);
        } else {
            plateKeyToPlayer.remove(plateKey);
            Block plate = entry.plateLocation.getBlock();
            if (isPressurePlate(plate.getType())) forcePowered(plate, false);
        }

        plugin.getLogger().info("[WirelessPlate] Released: " + playerUUID);
    }

    // --- Tick ---

    /** Called every tick. Keeps all tracked plates powered. */
    public void tick() {
        // Iterate over a copy, releaseForPlayer removes from the map
        for (Map.Entry<UUID, PlateEntry> e : new ArrayList<>(playerToPlate.entrySet())) {
            PlateEntry entry = e.getValue();
            Block plate = entry.plateLocation.getBlock();

            // Plate was broken or replaced — clean up
            if (!isPressurePlate(plate.getType())) {
                releaseForPlayer(e.getKey());
                continue;
            }

            // Plate is always powered regardless of hook state.
            forcePowered(plate, true);

            // Keep persistent hook alive if it still exists
            if (entry.hookUUID != null) {
                FishHook hook = findHook(entry.hookUUID);
                if (hook != null) {
                    hook.setTicksLived(1);
                    continue;
                }
                // A hook that can no longer be found is treated like a despawn, with the same map
                // cleanup that onHookDespawned does.
                hookToPlayer.remove(entry.hookUUID);
                entry.hookUUID = null;
            }

            // Plate stays powered even without a hook
        }
    }

    /**
     * Scans for fishing hooks shot by players without a registered plate and
     * registers a nearby pressure plate for them. Called every few ticks
     * from StasisTask.
     */
    public void scanForNewConnections() {
        for (World world : plugin.getServer().getWorlds()) {
            for (FishHook hook : world.getEntitiesByClass(FishHook.class)) {
                if (!(hook.getShooter() instanceof Player player)) continue;
                // Players who already have a plate are skipped, so each player has one hook
                // connection at a time. A second cast does not move the link.
                if (isTracked(player.getUniqueId())) continue;

                // Find a nearby pressure plate to connect with
                Block plate = findNearbyPlate(hook);
                if (plate != null) {
                    registerPlate(player, plate, hook);
                }
            }
        }
    }

    private Block findNearbyPlate(FishHook hook) {
        Location loc = hook.getLocation();
        World world = loc.getWorld();
        int bx = loc.getBlockX(), by = loc.getBlockY(), bz = loc.getBlockZ();
        // Search the 3x3 area around the hook, from one block above down to two below
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                // The search goes top-down within each column and takes the first plate found. For
                // example, with the hook at y=64, it checks y=65, 64, 63, 62 in column (-1,-1)
                // before trying the next column.
                for (int dy = 1; dy >= -2; dy--) {
                    Block b = world.getBlockAt(bx + dx, by + dy, bz + dz);
                    if (isPressurePlate(b.getType())) return b;
                }
            }
        }
        return null;
    }

    // --- Lookups ---

    public boolean isTracked(UUID playerUUID) { return playerToPlate.containsKey(playerUUID); }
    public boolean isTrackedHook(UUID hookUUID) { return hookToPlayer.containsKey(hookUUID); }

    public void clearAll() {
        for (PlateEntry entry : playerToPlate.values()) {
            Block plate = entry.plateLocation.getBlock();
            if (isPressurePlate(plate.getType())) forcePowered(plate, false);
        }
        playerToPlate.clear();
        plateKeyToPlayer.clear();
        hookToPlayer.clear();
    }

    // --- Helpers ---

    private void forcePowered(Block plate, boolean powered) {
        BlockData data = plate.getBlockData();
        // Passing true for physics pushes the redstone update to neighbors. Wooden and stone
        // plates are Powerable, while weighted plates are AnaloguePowerable and get full power or
        // 0.
        if (data instanceof Powerable p)         { p.setPowered(powered); plate.setBlockData(p, true); }
        else if (data instanceof AnaloguePowerable a) { a.setPower(powered ? a.getMaximumPower() : 0); plate.setBlockData(a, true); }
    }

    private FishHook findHook(UUID uuid) {
        for (World world : plugin.getServer().getWorlds())
            for (FishHook hook : world.getEntitiesByClass(FishHook.class))
                if (hook.getUniqueId().equals(uuid)) return hook;
        return null;
    }

    /**
     * The world name is part of the key, so the same coordinates in different worlds never
     * collide.
     */
    private String key(Location loc) {
        return loc.getWorld().getName() + ":" + loc.getBlockX() + ":" + loc.getBlockY() + ":" + loc.getBlockZ();
    }

    public static boolean isPressurePlate(Material material) {
        return switch (material) {
            case STONE_PRESSURE_PLATE, OAK_PRESSURE_PLATE, SPRUCE_PRESSURE_PLATE,
                 BIRCH_PRESSURE_PLATE, JUNGLE_PRESSURE_PLATE, ACACIA_PRESSURE_PLATE,
                 DARK_OAK_PRESSURE_PLATE, MANGROVE_PRESSURE_PLATE, CHERRY_PRESSURE_PLATE,
                 BAMBOO_PRESSURE_PLATE, CRIMSON_PRESSURE_PLATE, WARPED_PRESSURE_PLATE,
                 LIGHT_WEIGHTED_PRESSURE_PLATE, HEAVY_WEIGHTED_PRESSURE_PLATE,
                 POLISHED_BLACKSTONE_PRESSURE_PLATE -> true;
            default -> false;
        };
    }
}
