// Stand-in for the Minecraft server: a world of blocks (type, data, skull) and hanging entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Entity;

public class World {
    private final String name;
    private final Map<String, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0.5, 64, 0.5);
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    /** The stored state of a block; a block never set is air. */
    public BlockState getState(int x, int y, int z) {
        BlockState state = blocks.get(x + " " + y + " " + z);
        return state != null ? state : new BlockState(Material.AIR, (byte) 0);
    }

    public void setState(int x, int y, int z, BlockState state) {
        if (state.getType() == Material.AIR) blocks.remove(x + " " + y + " " + z);
        else blocks.put(x + " " + y + " " + z, state);
    }

    public List<Entity> getEntities() {
        return entities;
    }
}
