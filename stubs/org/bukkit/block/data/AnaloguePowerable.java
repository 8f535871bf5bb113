// Stand-in for the server API: only the members that this project calls.
package org.bukkit.block.data;

/** Data of a block with a power level from 0 to 15, as weighted pressure plates have. */
public class AnaloguePowerable extends BlockData {

    private int power;

    public int getPower() { return power; }
    public void setPower(int power) { this.power = power; }
    public int getMaximumPower() { return 15; }
}
