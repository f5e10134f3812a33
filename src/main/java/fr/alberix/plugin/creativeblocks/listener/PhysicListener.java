package fr.alberix.plugin.creativeblocks.listener;

import fr.alberix.plugin.creativeblocks.CreativeBlocks;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPhysicsEvent;

public class PhysicListener extends AAlberixListener implements Listener {

	@EventHandler
	public void onPhysics(BlockPhysicsEvent event) {
		//Get Block
		Material material = event.getBlock().getType();
		//Get world
		String world = event.getBlock().getWorld().getName();

		for (String blackList : CreativeBlocks.getInstance().getConfig().getStringList("NoPhysicsList")) {
			// The entry is compared with the name of the block's type, so an entry that is not a
			// Material name matches no block, and the entries after it are still read.
			if (blackList.equals(material.name())) {
				//Get WorldsBlackList
				if (CreativeBlocks.getInstance().getConfig().getStringList("NoPhysicsWorldsBlackList").toString() != "[]") {
					for (String worldBlackListed : CreativeBlocks.getInstance().getConfig().getStringList("NoPhysicsWorldsBlackList")) {

						// In a blacklisted world the return leaves physics running.
						if (worldBlackListed.equals(world)) {
							return;
						}
					}
				}

				// Physics for a listed material is cancelled.
				event.setCancelled(true);
			}
		}
	}

}
