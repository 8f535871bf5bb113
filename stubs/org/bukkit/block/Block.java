// Stand-in for the server API: only the members that this project calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.AnaloguePowerable;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Powerable;

/** One block of a world: its type and its data. */
public class Block {

    private final Location location;
    private Material type = Material.AIR;
    private BlockData data = new BlockData();

    public Block(Location location) { this.location = location; }

    public Material getType() { return type; }
    public Location getLocation() { return location.clone(); }
    /**
     * Returns the live data; Bukkit returns a copy needing setBlockData.
     */
    public BlockData getBlockData() { return data; }
    public void setBlockData(BlockData data, boolean applyPhysics) { this.data = data; }

    /** Host part: places a block of this type, unpowered, with the data that its type has. */
    public void setType(Material type) {
        this.type = type;
        String name = type.name();
        data = name.contains("WEIGHTED") ? new AnaloguePowerable()
            : name.endsWith("_PRESSURE_PLATE") ? new Powerable() : new BlockData();
    }
}
