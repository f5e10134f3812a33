package fr.alberix.plugin.creativeblocks.util;

import fr.alberix.plugin.creativeblocks.CreativeBlocks;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Art;
import org.bukkit.Material;
import org.bukkit.entity.Player;

/**
 * Material groups used by the listeners.
 */
public class TestMaterial {
	private static final List<Material> STAIRS = Arrays.asList(Material.WOOD_STAIRS, Material.COBBLESTONE_STAIRS, Material.BRICK_STAIRS,
			Material.SMOOTH_STAIRS, Material.NETHER_BRICK_STAIRS, Material.SANDSTONE_STAIRS, Material.SPRUCE_WOOD_STAIRS,
			Material.BIRCH_WOOD_STAIRS, Material.JUNGLE_WOOD_STAIRS, Material.QUARTZ_STAIRS, Material.ACACIA_STAIRS, Material.DARK_OAK_STAIRS);
	// Blocks whose data is only the way they were placed (facing, attachment), so a pick-block keeps the plain item.
	private static final List<Material> PLACEMENT_ONLY = Arrays.asList(Material.TORCH, Material.REDSTONE_TORCH_OFF, Material.REDSTONE_TORCH_ON,
			Material.LADDER, Material.LEVER, Material.STONE_BUTTON, Material.WOOD_BUTTON, Material.VINE, Material.TRIPWIRE_HOOK,
			Material.RAILS, Material.POWERED_RAIL, Material.DETECTOR_RAIL, Material.ACTIVATOR_RAIL, Material.CHEST, Material.TRAPPED_CHEST,
			Material.ENDER_CHEST, Material.FURNACE, Material.BURNING_FURNACE, Material.DISPENSER, Material.DROPPER, Material.HOPPER,
			Material.PISTON_BASE, Material.PISTON_STICKY_BASE);
	// Blocks whose data the server sets from the way they are placed.
	private static final List<Material> PLACEMENT_DATA = Arrays.asList(Material.LOG, Material.LOG_2, Material.QUARTZ_BLOCK, Material.PUMPKIN,
			Material.JACK_O_LANTERN, Material.TRAP_DOOR, Material.FENCE_GATE, Material.SIGN_POST, Material.WALL_SIGN, Material.BED_BLOCK,
			Material.WOODEN_DOOR, Material.IRON_DOOR_BLOCK, Material.DIODE_BLOCK_OFF, Material.DIODE_BLOCK_ON, Material.REDSTONE_COMPARATOR_OFF,
			Material.REDSTONE_COMPARATOR_ON, Material.ANVIL, Material.COCOA, Material.SKULL, Material.ENDER_PORTAL_FRAME, Material.HAY_BLOCK,
			Material.DOUBLE_PLANT);

	public static boolean isStair(Material material) {
		return STAIRS.contains(material);
	}

	public static boolean isPumpkin(Material material) {
		return material == Material.PUMPKIN || material == Material.JACK_O_LANTERN;
	}

	public static boolean isSoil(Material material) {
		return material == Material.DIRT || material == Material.GRASS || material == Material.MYCEL || material == Material.SOIL || material == Material.SAND;
	}

	public static boolean hasData(Material material) {
		return isStair(material) || PLACEMENT_ONLY.contains(material) || PLACEMENT_DATA.contains(material);
	}

	/**
	 * Hay and double plants are in hasData, yet BlockPlaceListener sets their data by its own rule.
	 */
	public static boolean mustSetDataItem(Material material) {
		return material == Material.HAY_BLOCK || material == Material.DOUBLE_PLANT;
	}

	/**
	 * An op passes the Line.blackList when Line.bypassLimit is on.
	 */
	public static boolean isLineBlackListed(Material material, Player player) {
		if (player.isOp() && CreativeBlocks.getInstance().getConfig().getBoolean("Line.bypassLimit")) return false;
		return CreativeBlocks.getInstance().getConfig().getStringList("Line.blackList").contains(material.name());
	}

	public static boolean isBlackList(Material material) {
		return PLACEMENT_ONLY.contains(material);
	}

	public static Art toPlacePainting(int id) {
		return Art.getById(id);
	}
}
