/*
 * On each move, when Util.meter has an entry for the player and the held item's name contains the
 * blue "Meter: " prefix, the name is rewritten to show Util.getDistancePos1. Until a first point
 * is set, the name keeps reading "Meter: Distance".
 */
package fr.alberix.plugin.creativeblocks.listener;

import fr.alberix.plugin.creativeblocks.util.Util;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Shows in the meter's name the distance from the player to the first meter point.
 */
public class MoveListener extends AAlberixListener {

	@EventHandler
	public void onMove(PlayerMoveEvent event) {
		Player player = event.getPlayer();
		ItemStack item = player.getItemInHand();
		// The name check comes after hasItemMeta and hasDisplayName, so unnamed items never reach
		// getDisplayName.
		if(Util.meter.containsKey(player) && item.hasItemMeta() && item.getItemMeta().hasDisplayName()
				&& item.getItemMeta().getDisplayName().contains(ChatColor.BLUE + "Meter: ")) {
			ItemMeta itemMeta = item.getItemMeta();
			itemMeta.setDisplayName(ChatColor.BLUE + "Meter: " + ChatColor.GOLD + Util.getDistancePos1(player));
			// getItemMeta hands back a copy, so the new name only shows once the meta is written
			// back here.
			item.setItemMeta(itemMeta);
		}
	}

}
