// Stand-in for the server API: only the members that this project calls.
package org.bukkit.command;

/** Who runs a command. */
public interface CommandSender {

    void sendMessage(String message);
}
