/*
 * Handles creative clicks and breaks for three tools chosen in onInteract: a sneaking right click
 * on a block with an empty hand shows block info, an item named with a blue "Meter" marker
 * measures between two blocks, and sneaking with another plain or data-named item changes its data
 * through Util. Block breaks feed recentBreaks, which left clicks in air check before changing
 * data. The meter's second click reads the first point from Util.meter, so a right click on a
 * block must come first.
 */
package fr.alberix.plugin.creativeblocks.listener;

import fr.alberix.plugin.creativeblocks.CreativeBlocks;
import fr.alberix.plugin.creativeblocks.messages.EMessage;
import fr.alberix.plugin.creativeblocks.messages.EMessageType;
import fr.alberix.plugin.creativeblocks.util.Geom;
import fr.alberix.plugin.creativeblocks.util.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InteractListener extends AAlberixListener {

	/**
	 * Creative breaks per player name still inside their two-tick window: each break adds one and
	 * a scheduled task subtracts it, so two breaks in the same tick read 2, then 1, then 0.
	 * Entries are only removed when the player quits.
	 */
	private Map<String, Integer> recentBreaks = new HashMap<String, Integer>();

	@EventHandler
	public void onBreak(BlockBreakEvent event) {
		Player player = event.getPlayer();
		if(player.getGameMode() == GameMode.CREATIVE) {
			// Breaking with the meter in hand is cancelled, so a left click on a block only
			// measures, and such breaks are not counted.
			if(player.getItemInHand() != null && player.getItemInHand().hasItemMeta() && player.getItemInHand().getItemMeta().hasDisplayName() && 
					player.getItemInHand().getItemMeta().getDisplayName().contains(ChatColor.BLUE + "Meter: ")) {
				event.setCancelled(true);
			} else {
				recentBreaks.put(player.getName(), recentBreaks.containsKey(player.getName()) ? recentBreaks.get(player.getName()) + 1 : 1);
				// If the player quits before this runs, the entry is gone, get returns null,
				// unboxing throws and only a warning is logged.
				event.getPlayer().getServer().getScheduler().runTaskLater(CreativeBlocks.getInstance(), new Runnable() {

					@Override
					public void run() {
						try {
							recentBreaks.put(event.getPlayer().getName(), recentBreaks.get(event.getPlayer().getName()) - 1);
						} catch(NullPointerException e) {
							CreativeBlocks.getInstance().getLogger().log(Level.WARNING, "NullPointerException/onBreak");
						}
					}

				}, 2);
			}

		}
	}

	@EventHandler
	public void onDisconnect(PlayerQuitEvent event) {
		if(recentBreaks.containsKey(event.getPlayer().getName()))
			recentBreaks.remove(event.getPlayer().getName());
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		ItemStack item = player.getItemInHand();
		ItemMeta itemMeta = item.getItemMeta();
		// getClickedBlock is read only for RIGHT_CLICK_BLOCK. Cancelling the dragon egg click,
		// unless dragonEggTeleportation is true in config, does not stop the branches below from
		// running.
		if((event.getAction() == Action.RIGHT_CLICK_BLOCK) && (event.getClickedBlock().getType() == Material.DRAGON_EGG) && !CreativeBlocks.getInstance().getConfig().getBoolean("dragonEggTeleportation")) {
			event.setCancelled(true);
		}
		// Only the first matching branch runs, so block info takes precedence over the meter, and
		// the meter check takes precedence over data change.
		if(player.isSneaking() && (event.getAction() == Action.RIGHT_CLICK_BLOCK) && (item.getType() == Material.AIR) && player.getGameMode() == GameMode.CREATIVE) {
			infoBlockClicked(player, event.getClickedBlock(), event);
		} else if (item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().contains(ChatColor.BLUE + "Meter")) {
			infoMeter(player, event);
		} else if (player.isSneaking() && item.getType() != Material.AIR && (!itemMeta.hasDisplayName() || (Util.hasDataInName(item, itemMeta) && !Util.isLineItem(itemMeta)))
				&& player.getGameMode() == GameMode.CREATIVE) {
			changeData(player, item, itemMeta, event.getAction());
		}
	}

	public void onDataChange(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		if (player.isSneaking() && player.getGameMode() == GameMode.CREATIVE) {
			ItemStack item = player.getItemInHand();
			ItemMeta itemMeta = item.getItemMeta();
			if (item.getType() != Material.AIR && (!itemMeta.hasDisplayName() || (Util.hasDataInName(itemMeta) && !Util.isLineItem(itemMeta)))) {

				if (event.getAction().equals(Action.RIGHT_CLICK_AIR)) {
					Util.changeItemData(player, item, true);
				} else if (event.getAction().equals(Action.LEFT_CLICK_AIR) && (!recentBreaks.containsKey(event.getPlayer().getName()) || recentBreaks.get(event.getPlayer().getName()) == 0)) {
					Util.changeItemData(player, item, false);
				}
			}
		}
	}

	/**
	 * A right click on a block stores the first point, marks it with particles and writes it to
	 * the lore. A left click, on a block or in air, measures to the block looked at within 200
	 * blocks, or sends an error when Util.meter has no first point for the player. Every meter
	 * click is cancelled at the end.
	 */
	@SuppressWarnings("deprecation")
	private void infoMeter(Player player, PlayerInteractEvent event) {
		if(event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			Util.setFirstPoint(player, event.getClickedBlock().getLocation());
			int pos1X = event.getClickedBlock().getX();
			int pos1Y = event.getClickedBlock().getY();
			int pos1Z = event.getClickedBlock().getZ();
			Util.sendParticules(pos1X, pos1Y, pos1Z, player);
			Util.setLore(player.getItemInHand(), pos1X, pos1Y, pos1Z, true, Geom.getDistance(0.0, 0.0));
			CreativeBlocks.getInstance().sendMessage(player, EMessage.EVENT_METER_FIRSTCLICK, EMessageType.MESSAGE, pos1X, pos1Y, pos1Z);

		} else if(!Util.meter.containsKey(player) && (event.getAction() == Action.LEFT_CLICK_BLOCK || event.getAction() == Action.LEFT_CLICK_AIR)) {
			CreativeBlocks.getInstance().sendMessage(player, EMessage.EVENT_METER_ERROR, EMessageType.ALERT_MESS);
		} else if (event.getAction() == Action.LEFT_CLICK_BLOCK || event.getAction() == Action.LEFT_CLICK_AIR) {
			Location l1 = Util.meter.get(player);
			// Looking only at air within 200 blocks sends nothing. The volume is the product of
			// the three axis distances, so distances of 3, 2 and 4 give 24.
			if(player.getTargetBlock(null, 200).getType() != Material.AIR) {
				Location l2 = player.getTargetBlock(null, 200).getLocation();
				int pos2X = player.getTargetBlock(null, 200).getX();
				int pos2Y = player.getTargetBlock(null, 200).getY();
				int pos2Z = player.getTargetBlock(null, 200).getZ();
				Util.sendParticules(l1.getBlockX(), l1.getBlockY(), l1.getBlockZ(), player);
				Util.sendParticules(pos2X, pos2Y, pos2Z, player);
				Util.setLore(player.getItemInHand(), pos2X, pos2Y, pos2Z, false, Geom.getDistance(l1, l2));
				int x = Geom.getDistance(l1.getX(), l2.getX());
				int y = Geom.getDistance(l1.getY(), l2.getY());
				int z = Geom.getDistance(l1.getZ(), l2.getZ());
				CreativeBlocks.getInstance().sendMessage(player, EMessage.EVENT_METER_INFO, EMessageType.RAW_MESS, pos2X, pos2Y, pos2Z, Geom.getDistance(l1, l2), x, y, z, x * y * z);
			}
		}
		event.setCancelled(true);
	}

	/**
	 * Only block materials give info, and only then is the click cancelled.
	 */
	private void infoBlockClicked(Player player, Block block, PlayerInteractEvent event) {
		if(block.getType().isBlock()) {
			Location location = block.getLocation();
			Util.sendBlockInfo(block, player, location);
			event.setCancelled(true);
		}
	}

	/**
	 * Does nothing while the player's toggleblock flag is true. A left click in air passes true
	 * and a right click in air passes false to Util.changeItemData; the left click is ignored
	 * while recentBreaks is nonzero. Clicks on blocks change nothing.
	 */
	private void changeData(Player player, ItemStack item, ItemMeta meta, Action action) {
		if(!Util.toggleblock.containsKey(player) || !Util.toggleblock.get(player)) {
			if(action == Action.LEFT_CLICK_AIR && (!recentBreaks.containsKey(player.getName()) || recentBreaks.get(player.getName()) == 0)) {
				Util.changeItemData(player, item, true);
			} else if(action == Action.RIGHT_CLICK_AIR) {
				Util.changeItemData(player, item, false);
			}
		}
	}

}
