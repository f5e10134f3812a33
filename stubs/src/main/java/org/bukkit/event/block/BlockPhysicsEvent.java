// Stand-in for the Bukkit API: a block about to be updated by physics (falling sand, gravel).
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockPhysicsEvent extends BlockEvent {
    public BlockPhysicsEvent(Block block) {
        super(block);
    }
}
