package com.daltenor.plugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class, named by plugin.yml. Enabling creates both managers, registers the
 * listener and schedules StasisTask once per tick; disabling clears both managers.
 */
public class StasisPlugin extends JavaPlugin {

    private StasisManager stasisManager;
    private WirelessPlateManager wirelessPlateManager;
    private boolean pluginEnabled = false;

    @Override
    public void onEnable() {
        // Both managers are created before the listener and task, which reach them only through
        // the getters.
        stasisManager = new StasisManager(this);
        wirelessPlateManager = new WirelessPlateManager(this);
        getServer().getPluginManager().registerEvents(new StasisListener(this), this);
        // Period 1 runs the task on every server tick.
        new StasisTask(this).runTaskTimer(this, 0L, 1L);
        pluginEnabled = true;
        getLogger().info("[Stasis] Enabled");
    }

    @Override
    public void onDisable() {
        // Turned off before the managers are cleared, so anything checking isPluginEnabled sees
        // the plug-in as off during teardown.
        pluginEnabled = false;
        stasisManager.clearAll();
        wirelessPlateManager.clearAll();
        getLogger().info("[Stasis] Disabled");
    }

    /**
     * /stasis releases the player's stasis, or else freezes the player's thrown pearl.
     * Returns false for a sender that is not a player.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) return false;

        // Release is checked first, so a second /stasis always releases and never freezes another
        // pearl.
        if (stasisManager.isInStasis(player.getUniqueId())) {
            stasisManager.releaseStasis(player.getUniqueId());
            player.sendMessage("Stasis released.");
        } else if (stasisManager.tryRegisterStasis(player)) {
            player.sendMessage("Pearl frozen in stasis.");
        } else {
            player.sendMessage("No thrown pearl found.");
        }
        // True even when no pearl was found, so the server sends no usage text.
        return true;
    }

    public boolean isPluginEnabled() { return pluginEnabled; }
    public StasisManager getStasisManager() { return stasisManager; }
    public WirelessPlateManager getWirelessPlateManager() { return wirelessPlateManager; }
}
