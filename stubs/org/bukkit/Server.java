// Stand-in for the server API: only the members that this project calls.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * The server, in memory: it holds worlds, loads the plug-in that plugin.yml names, hands it the
 * commands that plugin.yml declares, runs its scheduled tasks tick by tick and fires events.
 */
public class Server {

    private final List<World> worlds = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private final List<String> commands = new ArrayList<>();
    private JavaPlugin plugin;

    public List<World> getWorlds() { return worlds; }
    public PluginManager getPluginManager() { return pluginManager; }

    public Player getPlayer(UUID uuid) {
        for (World world : worlds)
            for (Player player : world.getEntitiesByClass(Player.class))
                if (player.getUniqueId().equals(uuid)) return player;
        return null;
    }

    // --- Host ---

    public World createWorld(String name) {
        World world = new World(name, this);
        worlds.add(world);
        return world;
    }

    /** Loads and enables the plug-in whose class plugin.yml's main names. */
    public JavaPlugin loadPlugin() throws Exception {
        String name = null, main = null;
        boolean inCommands = false;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Server.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.startsWith(" ")) inCommands = line.startsWith("commands:");
                if (line.startsWith("name:")) name = line.substring(5).trim();
                else if (line.startsWith("main:")) main = line.substring(5).trim();
                // A command is a key indented by two spaces under commands:
                else if (inCommands && line.matches("  \\S+:\\s*")) commands.add(line.trim().replace(":", ""));
            }
        }
        plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
        plugin.init(this, name);
        plugin.onEnable();
        return plugin;
    }

    /** Runs a command line that the sender typed; false when no plug-in declares the command. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ");
        if (!commands.contains(words[0])) return false;
        // Returns what onCommand returns; Bukkit returns true for any known command and sends its
        // usage text on false.
        return plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void schedule(BukkitRunnable task) { tasks.add(task); }

    /** Advances the given number of ticks, running the scheduled tasks that are due. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++)
            for (BukkitRunnable task : new ArrayList<>(tasks)) task.tick();
    }

    /** Disables the plug-in and cancels its tasks. */
    public void disablePlugin() {
        plugin.onDisable();
        tasks.clear();
    }
}
