/*
 * Each test sends /stasis through the server's command dispatch, fires events through its plugin
 * manager and advances ticks for the per-tick task, then checks the pearl, the player and the last
 * message sent.
 */
package com.daltenor.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * /stasis and portal transitions, through the plug-in as the stand-in server loads it from plugin.yml.
 */
class StasisTest {

    private Server server;
    private World world;
    private StasisPlugin plugin;
    private Player alex;
    private Location saved;

    /**
     * A new server for each test gives a fresh plug-in, listener list and task list, so no stasis
     * carries over from one test to the next.
     */
    @BeforeEach
    void setUp() throws Exception {
        server = new Server();
        world = server.createWorld("world");
        plugin = (StasisPlugin) server.loadPlugin();
        alex = new Player("Alex", new Location(world, 0, 64, 0));
        saved = new Location(world, 5, 70, 5);
    }

    /**
     * Throws IndexOutOfBoundsException if the player has not been sent anything yet.
     */
    private String lastMessage(Player player) {
        return player.getMessages().get(player.getMessages().size() - 1);
    }

    @Test
    void stasisFreezesHoldsAndReleasesPearl() {
        EnderPearl pearl = new EnderPearl(saved, alex);
        // The velocity is nonzero so that the check below shows freezing sets it to zero.
        pearl.setVelocity(new Vector(0.3, -0.5, 0));
        server.dispatchCommand(alex, "/stasis");
        assertFalse(pearl.hasGravity());
        assertTrue(pearl.isPersistent());
        assertEquals(0, pearl.getVelocity().lengthSquared());
        assertEquals("Pearl frozen in stasis.", lastMessage(alex));

        // Moves and pushes the frozen pearl; one tick of the scheduled task must put it back at
        // saved with no velocity.
        pearl.teleport(new Location(world, 7, 70, 5));
        pearl.setVelocity(new Vector(0.5, 0, 0));
        server.tick(1);
        assertEquals(0, pearl.getLocation().distanceSquared(saved));
        assertEquals(0, pearl.getVelocity().lengthSquared());

        server.dispatchCommand(alex, "/stasis");
        assertTrue(pearl.hasGravity());
        // Release restores gravity and leaves the pearl with a downward velocity.
        assertTrue(pearl.getVelocity().getY() < 0);
        assertEquals("Stasis released.", lastMessage(alex));
    }

    @Test
    void stasisWithoutOwnPearlRegistersNothing() {
        Player bob = new Player("Bob", new Location(world, 2, 64, 0));
        // Bob's pearl is the only one in the world, so getting no match shows that pearls are
        // matched by their shooter.
        new EnderPearl(saved, bob);
        server.dispatchCommand(alex, "/stasis");
        assertEquals("No thrown pearl found.", lastMessage(alex));
        assertFalse(plugin.getStasisManager().isInStasis(alex.getUniqueId()));
        // A lambda sender is not a Player, so onCommand returns false and dispatchCommand passes
        // that on.
        assertFalse(server.dispatchCommand(message -> { }, "/stasis"));
    }

    @Test
    void portalRemovesPearlAndReleaseTeleportsToSavedSpot() {
        new EnderPearl(saved, alex);
        server.dispatchCommand(alex, "/stasis");
        // The portal takes the pearl out of the world but keeps the stasis, and releasing it
        // afterwards moves Alex from (0, 64, 0) to saved at (5, 70, 5).
        server.getPluginManager().callEvent(new PlayerPortalEvent(alex));
        assertTrue(world.getEntitiesByClass(EnderPearl.class).isEmpty());
        assertTrue(plugin.getStasisManager().isInStasis(alex.getUniqueId()));

        server.dispatchCommand(alex, "/stasis");
        assertEquals(0, alex.getLocation().distanceSquared(saved));
    }
}
