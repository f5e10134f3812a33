/*
 * Reacts to item pickups, creative inventory clicks and joins: it plays a pickup sound if
 * configured, rewrites the item taken from the creative inventory to match the block the player
 * looks at, and on join loads the player's toggle states and sends notices. The constructor
 * registers the instance with the plugin manager, so creating it is enough to activate it.
 */
package fr.alberix.plugin.creativeblocks.listener;

import fr.alberix.plugin.creativeblocks.CreativeBlocks;
import fr.alberix.plugin.creativeblocks.util.TestMaterial;
import fr.alberix.plugin.creativeblocks.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Skull;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCreativeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class Listeners implements Listener {

	public Listeners() {
		CreativeBlocks.getInstance().getServer().getPluginManager().registerEvents(this, CreativeBlocks.getInstance());
	}
	
	@EventHandler
	public void onBlockPickup(PlayerPickupItemEvent event) {
		if(CreativeBlocks.getInstance().getConfig().getBoolean("pickItemSound")) {
			Player player = event.getPlayer();
			player.playSound(player.getLocation(), Sound.ORB_PICKUP, 5, 5);
		}
	}
	
	/**
	 * Runs at HIGHEST priority and assumes the inventory holder is a Player. Skipped while the
	 * player's togglepickup flag is true. When the cursor item is the same block type as the
	 * targeted block within 5 blocks and that type is not blacklisted, the cursor is rebuilt with
	 * the block's data, or with the item's own data when the block's data is 0: targeting a block
	 * with data 14 gives an item with data 14.
	 */
	@EventHandler (priority = EventPriority.HIGHEST)
	public void onPickUp(InventoryCreativeEvent event) {
		Player player = (Player) event.getInventory().getHolder();
		if(!Util.togglepickup.containsKey(player) || !Util.togglepickup.get(player)) {
			ItemStack item = event.getCursor();
			Block block = player.getTargetBlock(null, 5);
			if(player.getGameMode().equals(GameMode.CREATIVE) && item.getType() != Material.AIR) {
				if(item.getType().isBlock() && !TestMaterial.isBlackList(block.getType()) && item.getType() == block.getType()) {
					event.setCursor(Util.createItem(event.getCursor(), (!block.isEmpty() && block.getData() != 0) ? block.getData() : Util.getData(item), ChatColor.DARK_GREEN));
				} else if(block.getType() == Material.SKULL && item.getType() == Material.SKULL_ITEM) {
					String owner = ((Skull) block.getState()).getOwner();
					SkullMeta meta = (SkullMeta) item.getItemMeta();
					meta.setOwner(owner);
					meta.setDisplayName(ChatColor.DARK_RED + "Pseudo: " + ChatColor.RED + owner);
					item.setItemMeta(meta);
				}
			}
		}
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		Util.getToggleBlock(player);
		Util.getTogglePickUp(player);
		if (!Bukkit.getServer().getMotd().contains("ALBERIX")) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&9This server use &3AlbeRixBlocks V" + CreativeBlocks.getVersion() + "&9."));
			if(player.getName().equals("Sample_Builder"))
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&3Yes, it's me. Sample_Builder, creator of AlbeRixBlocks !&f :D"));
		}
		
		// For operators, when the version stored in config differs from the running version, a
		// warning to delete the config and messages files is sent 20 ticks later.
		if(player.isOp() && !CreativeBlocks.getInstance().getConfig().getString("pluginCheckVersionDontTouchMe").equals(CreativeBlocks.getVersion())) {
			player.getServer().getScheduler().runTaskLater(CreativeBlocks.getInstance(), new Runnable() {

				@Override
				public void run() {
					Player owner = event.getPlayer();
					owner.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4&lWARNING: &cYou must delete AlbeRixBlocks\\config.yml\nand AlbeRixBlocks\\messages_" + CreativeBlocks.getInstance().getConfig().getString("messages") + ".txt\n \nAlbeRixBlocks have maybe a new configuration/message file in this version."));
				}

			}, 20);
		}
	}

}
