// Stand-in for the server API: only the members that this project calls.
package org.bukkit.command;

/** A command that a plug-in declares in plugin.yml. */
public class Command {
}
