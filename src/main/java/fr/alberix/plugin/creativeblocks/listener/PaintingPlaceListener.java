/*
 * When a creative player places a painting whose item carries an id from 0 to 25, schedules a
 * PaintingDataTask two ticks later with the location and chunk of the block the player targets
 * within 4 blocks.
 */
package fr.alberix.plugin.creativeblocks.listener;

import fr.alberix.plugin.creativeblocks.CreativeBlocks;
import fr.alberix.plugin.creativeblocks.util.PaintingDataTask;
import fr.alberix.plugin.creativeblocks.util.Util;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.hanging.HangingPlaceEvent;
import org.bukkit.inventory.ItemStack;

public class PaintingPlaceListener extends AAlberixListener {

	@EventHandler
	public void onPaintingPlace(HangingPlaceEvent event) {
		Player player = event.getPlayer();
		if(player.getGameMode() == GameMode.CREATIVE) {
			ItemStack item = player.getItemInHand();
			int id = Util.getPaintingId(item);
			if(item.getType() == Material.PAINTING && id >= 0 && id <= 25) {
				player.getServer().getScheduler().runTaskLater(CreativeBlocks.getInstance(), new PaintingDataTask(player.getTargetBlock(null, 4).getLocation(), player.getTargetBlock(null, 4).getLocation().getChunk(), id), 2);
			}
		}
	}

}
