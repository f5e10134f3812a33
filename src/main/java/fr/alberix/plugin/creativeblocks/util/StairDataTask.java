package fr.alberix.plugin.creativeblocks.util;

import org.bukkit.block.Block;

/**
 * Turns a placed stair upside down, keeping the facing the server chose.
 */
public class StairDataTask implements Runnable {
	private Block block;

public StairDataTask(Block block){this.block = block;}
@SuppressWarnings("deprecation")
@Override
public void run() {block.setData((byte) (block.getData() | 4));}
}
