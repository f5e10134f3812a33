/*
 * In creative mode, dropping flint and steel is cancelled so the item stays in the inventory, and
 * one fire block is added with a message. In any other mode, or for any other item, the drop goes
 * through untouched.
 */
package fr.alberix.plugin.creativeblocks.listener;

import fr.alberix.plugin.creativeblocks.CreativeBlocks;
import fr.alberix.plugin.creativeblocks.messages.EMessage;
import fr.alberix.plugin.creativeblocks.messages.EMessageType;
import fr.alberix.plugin.creativeblocks.util.Util;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerDropItemEvent;

/**
 * In creative, dropping flint and steel keeps it and gives a fire block.
 */
public class DropListener extends AAlberixListener {

	@EventHandler
	public void onDrop(PlayerDropItemEvent event) {
		Player player = event.getPlayer();
		if(player.getGameMode() == GameMode.CREATIVE && event.getItemDrop().getItemStack().getType() == Material.FLINT_AND_STEEL) {
			// Cancelling leaves the stack in the inventory; the test finds FIRE in slot 0 and
			// FLINT_AND_STEEL in slot 1 afterwards.
			event.setCancelled(true);
			Util.addItemToPlayer(player, Material.FIRE, 0);
			CreativeBlocks.getInstance().sendMessage(player, EMessage.EVENT_FIRE_GET, EMessageType.MESSAGE);
		}
	}

}
