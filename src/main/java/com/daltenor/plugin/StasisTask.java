/*
 * Does per-tick upkeep for the plugin: while it is enabled, each run refreshes frozen stasis
 * pearls and powered plates, and every fifth run scans for new hook-to-plate connections.
 */
package com.daltenor.plugin;

import org.bukkit.scheduler.BukkitRunnable;

public class StasisTask extends BukkitRunnable {

    private final StasisPlugin plugin;
    private int tickCounter = 0;

    public StasisTask(StasisPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        if (!plugin.isPluginEnabled()) return;

        // Managers update every tick
        plugin.getStasisManager().tick();
        plugin.getWirelessPlateManager().tick();

        // New hook detection runs every 5 ticks
        tickCounter++;
        // Counting only enabled runs, the scan fires on runs 5, 10, 15 and so on.
        if (tickCounter >= 5) {
            tickCounter = 0;
            plugin.getWirelessPlateManager().scanForNewConnections();
        }
    }
}
