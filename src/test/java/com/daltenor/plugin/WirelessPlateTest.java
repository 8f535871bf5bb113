/*
 * Each test places an oak pressure plate at (0, 64, 0) before loading the plug-in, casts hooks
 * next to it and advances ticks, then checks the plate's power and what the wireless-plate manager
 * tracks.
 */
package com.daltenor.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.AnaloguePowerable;
import org.bukkit.block.data.Powerable;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Wireless plates, through the plug-in as the stand-in server loads it from plugin.yml.
 */
class WirelessPlateTest {

    private Server server;
    private World world;
    private Block plate;
    private StasisPlugin plugin;
    private Player alex;

    @BeforeEach
    void setUp() throws Exception {
        server = new Server();
        world = server.createWorld("world");
        // World blocks are created on first lookup and then kept, so this same Block sees every
        // later setType.
        plate = world.getBlockAt(0, 64, 0);
        plate.setType(Material.OAK_PRESSURE_PLATE);
        plugin = (StasisPlugin) server.loadPlugin();
        alex = new Player("Alex", new Location(world, 3, 64, 0));
    }

    private FishHook castBesidePlate(Player player) {
        // This location floors to block (1, 65, -1), which is one block up and diagonally next to
        // the plate.
        return new FishHook(new Location(world, 1.5, 65.2, -0.5), player);
    }

    private boolean powered() {
        // Only for plain plates: a weighted plate holds AnaloguePowerable, which is not a
        // Powerable, so this cast would throw.
        return ((Powerable) plate.getBlockData()).isPowered();
    }

    @Test
    void hookBesidePlatePowersItOnFifthTick() {
        castBesidePlate(alex);
        // Four ticks are not enough; the plate turns on during the fifth.
        server.tick(4);
        assertFalse(powered());
        server.tick(1);
        assertTrue(powered());
    }

    @Test
    void weightedPlateGetsFullPower() {
        plate.setType(Material.HEAVY_WEIGHTED_PRESSURE_PLATE);
        castBesidePlate(alex);
        server.tick(5);
        // 15 is AnaloguePowerable's maximum power.
        assertEquals(15, ((AnaloguePowerable) plate.getBlockData()).getPower());
    }

    @Test
    void brokenPlateIsReleasedOnNextTick() {
        castBesidePlate(alex);
        server.tick(5);
        // Replacing the plate gives the block plain BlockData, which is no longer powerable.
        plate.setType(Material.STONE);
        server.tick(1);
        assertFalse(plugin.getWirelessPlateManager().isTracked(alex.getUniqueId()));
    }

    @Test
    void disablingUnpowersPlate() {
        castBesidePlate(alex);
        server.tick(5);
        // Runs onDisable, which clears both managers, and then drops all scheduled tasks.
        server.disablePlugin();
        assertFalse(powered());
    }

    @Test
    void removedHookIsForgottenAndPlateStaysPowered() {
        FishHook hook = castBesidePlate(alex);
        server.tick(5);
        // Removing the hook fires EntityRemoveEvent, which the listener passes on to the
        // wireless-plate manager.
        hook.remove();
        assertFalse(plugin.getWirelessPlateManager().isTrackedHook(hook.getUniqueId()));
        // Ten more ticks without the hook still leave the plate on.
        server.tick(10);
        assertTrue(powered());
    }

    @Test
    void sharedPlateStaysPoweredUntilLastHolderIsReleased() {
        Player bob = new Player("Bob", new Location(world, -3, 64, 0));
        castBesidePlate(alex);
        castBesidePlate(bob);
        server.tick(5);
        WirelessPlateManager plates = plugin.getWirelessPlateManager();
        assertTrue(plates.isTracked(alex.getUniqueId()) && plates.isTracked(bob.getUniqueId()));

        // Releasing one of two holders must keep the plate on for the other.
        plates.releaseForPlayer(alex.getUniqueId());
        assertTrue(powered());
        assertTrue(plates.isTracked(bob.getUniqueId()));

        plates.releaseForPlayer(bob.getUniqueId());
        assertFalse(powered());
    }
}
