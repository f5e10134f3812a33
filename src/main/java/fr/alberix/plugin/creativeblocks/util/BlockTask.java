package fr.alberix.plugin.creativeblocks.util;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

/**
 * Grass or mycelium covered by a soil block turns to dirt, if that block is still there.
 */
public class BlockTask implements Runnable {
	private Block block;
	private Material type;

public BlockTask(Block block){this.block = block; this.type = block.getType();}
@Override
public void run() {
	Block under = block.getRelative(BlockFace.DOWN);
	if (block.getType() == type && (under.getType() == Material.GRASS || under.getType() == Material.MYCEL)) under.setType(Material.DIRT);
}
}
