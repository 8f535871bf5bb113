// Stand-in for the server API: only the members that this project calls.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/** Base class of a plug-in's main class. */
public abstract class JavaPlugin {

    private Server server;
    private Logger logger;

    /** Host part: called by the server that loads the plug-in. */
    public void init(Server server, String name) {
        this.server = server;
        // Unlike Bukkit's, this logger adds no name prefix.
        this.logger = Logger.getLogger(name);
    }

    public Logger getLogger() { return logger; }
    public Server getServer() { return server; }

    public void onEnable() {}
    public void onDisable() {}

    /** Runs a command that plugin.yml declares; false when it was not used right. */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
