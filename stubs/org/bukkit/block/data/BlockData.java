// Stand-in for the server API: only the members that this project calls.
package org.bukkit.block.data;

/** The state of a block beyond its type. */
public class BlockData {
}
