// Stand-in for the server API: only the members that this project calls.
package org.bukkit.block.data;

/** Data of a block that is either powered or not. */
public class Powerable extends BlockData {

    private boolean powered;

    public boolean isPowered() { return powered; }
    public void setPowered(boolean powered) { this.powered = powered; }
}
