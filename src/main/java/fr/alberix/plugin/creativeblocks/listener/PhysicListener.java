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
			// A list entry that is not a Material name makes valueOf throw, which ends the
			// handler.
			String mat = Material.valueOf(blackList).name();

			// Both sides come from name() on the same enum constant, so == holds when the types
			// match.
			if (mat == material.name()) {
				//Get WorldsBlackList
				if (CreativeBlocks.getInstance().getConfig().getStringList("NoPhysicsWorldsBlackList").toString() != "[]") {
					for (String worldBlackListed : CreativeBlocks.getInstance().getConfig().getStringList("NoPhysicsWorldsBlackList")) {

						// In a blacklisted world the return leaves physics running.
						if (worldBlackListed.toString().equals(world)) {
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
