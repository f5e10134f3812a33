/*
 * Checks how Util reads an item's data value or painting id from its display name and writes them
 * into items it creates, and how Geom counts blocks, rounds and measures distances. Each test
 * builds items or locations, calls one helper and compares with fixed values; the last two call
 * run() from PluginTest first.
 */
package fr.alberix.plugin.creativeblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import fr.alberix.plugin.creativeblocks.util.Geom;
import fr.alberix.plugin.creativeblocks.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

/**
 * The item name rules and distances the jobs rest on.
 */
class RulesTest extends PluginTest {

	private static ItemStack item(Material type, int durability, String name) {
		ItemStack item = new ItemStack(type, 1, (short) durability);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}

	@Test
	void dataAndPaintingIdAreReadFromNames() {
		assertEquals(7, Util.getData(item(Material.WOOL, 0, "§5[35:7] wool")));
		// A nonzero durability wins over the name, so 3 comes back although the name says 7; with
		// durability 0 the number after the colon is used.
		assertEquals(3, Util.getData(item(Material.WOOL, 3, "§5[35:7] wool")));
		assertEquals(0, Util.getData(item(Material.WOOL, 0, "wool")));
		assertEquals(0, Util.getData(null));
		assertEquals(12, Util.getPaintingId(item(Material.PAINTING, 0, "§4Painting: §c12")));
		assertEquals(-1, Util.getPaintingId(item(Material.PAINTING, 0, "§4Painting: §cx")));
		assertEquals(-1, Util.getPaintingId(new ItemStack(Material.PAINTING)));
	}

	@Test
	void createdItemsWrapTheirData() throws Exception {
		run();
		assertEquals(15, Util.createItem(new ItemStack(Material.WOOL), -1).getDurability());
		// -1 becomes 15, the top wool value, while 16 and -20 both fall back to 0.
		assertEquals(0, Util.createItem(new ItemStack(Material.WOOL), 16).getDurability());
		assertEquals(0, Util.createItem(new ItemStack(Material.WOOL), -20).getDurability());
		assertEquals("§5[35:4] wool", Util.createItem(new ItemStack(Material.WOOL), 4).getItemMeta().getDisplayName());
		// The 26 arts have ids 0 to 25, so 26 is out of range and the name shows 0.
		assertEquals("§4Painting: §c0", Util.createItem(new ItemStack(Material.PAINTING), 26).getItemMeta().getDisplayName());
		assertEquals(63, Util.createItem(new ItemStack(Material.FLINT_AND_STEEL), -1).getDurability());
	}

	@Test
	void distancesCountBlocksInclusively() throws Exception {
		run();
		World w = Bukkit.getWorld("world");
		// Both end blocks count, so |5 - 2| + 1 = 4 in either order, and equal ends count as 1.
		assertEquals(4, Geom.getDistance(5.0, 2.0));
		assertEquals(4, Geom.getDistance(2.0, 5.0));
		assertEquals(1, Geom.getDistance(3.0, 3.0));
		assertEquals(1.235, Geom.getRounded(1.23456, 3));
		// dx 3, dy 4 and dz 5 give sqrt(9 + 16 + 25) = 7.0710..., rounded to three places as
		// 7.071.
		assertEquals(7.071, Geom.getDistance(new Location(w, 10, 64, 10), new Location(w, 13, 68, 15)));
	}
}
