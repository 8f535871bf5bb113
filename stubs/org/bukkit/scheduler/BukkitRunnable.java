// Stand-in for the server API: only the members that this project calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

/** A task that the server runs on its ticks. */
public abstract class BukkitRunnable implements Runnable {

    private long wait;
    private long period;

    /** Runs the task after delay ticks, then every period ticks. */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.wait = delay;
        this.period = period;
        plugin.getServer().schedule(this);
    }

    /** Host part: called by the server once per tick. */
    public void tick() {
        if (wait-- > 0) return;
        wait = period - 1;
        run();
    }
}
