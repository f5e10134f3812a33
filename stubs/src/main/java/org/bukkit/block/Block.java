// Stand-in for the Bukkit API: a view on one block position of a world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public BlockState getState() {
        return world.getState(x, y, z);
    }

    public Material getType() {
        return getState().getType();
    }

    public int getTypeId() {
        return getType().getId();
    }

    public byte getData() {
        return getState().getRawData();
    }

    public boolean isEmpty() {
        return getType() == Material.AIR;
    }

    /** Sets the type with data 0; a skull set this way is a skeleton skull with no owner. */
    public void setType(Material type) {
        world.setState(x, y, z, type == Material.SKULL ? new Skull((byte) 0, SkullType.SKELETON, null) : new BlockState(type, (byte) 0));
    }

    public void setData(byte data) {
        getState().setRawData(data);
    }

    public Block getRelative(BlockFace face) {
        return new Block(world, x + face.getModX(), y + face.getModY(), z + face.getModZ());
    }
}
