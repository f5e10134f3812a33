/*
 * Runnable that sets a block's raw data byte to the value Util.getData derives from an item stack.
 */
package fr.alberix.plugin.creativeblocks.util;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class PumpkinDataTask implements Runnable {
	private Block block;
	public ItemStack item;

public PumpkinDataTask(Block block, ItemStack item){this.block = block; this.item = item;}
@SuppressWarnings("deprecation")
@Override
public void run() {block.setData((byte) Util.getData(item));}
}
