/*
 * Checks what the listeners do by placing, clicking, moving, picking and changing worlds through
 * console lines, then reading back blocks, inventories and messages. Delayed effects are checked
 * by advancing ticks with "wait", and config edits by the base class are undone after each test.
 */
package fr.alberix.plugin.creativeblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import fr.alberix.plugin.creativeblocks.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/**
 * What players' clicks, placements, moves and world changes do.
 */
class ListenersTest extends PluginTest {

	@Test
	void placedNamedItemTakesItsData() throws Exception {
		// A creative-mode item named with its id and data in brackets sets that data on the placed
		// block, here wool data 14.
		has(run("join @", "@ gamemode creative", "@ give WOOL 0 &5[35:14] wool", "@ place 100 64 0", "block 100 64 0"), "WOOL data 14");
		has(run("@ /block 53 9", "@ hold 1", "@ place 101 64 0", "block 101 64 0"), "WOOD_STAIRS data 9");
		// Two ticks later the stair's upside-down bit is added: 9 | 4 = 13.
		has(run("wait 2", "block 101 64 0"), "WOOD_STAIRS data 13");
		// In survival mode the bracketed name is ignored and the wool is placed with data 0.
		has(run("@ gamemode survival", "@ give WOOL 0 &5[35:14] wool", "@ hold 0", "@ place 102 64 0", "block 102 64 0"), "WOOL data 0");
	}

	@Test
	void placedBlocksFollowTheirMaterialRules() throws Exception {
		run("join @", "@ gamemode creative");
		// Each row gives an item and the block expected from it. The name's data is not always
		// copied: [17:4] gives data 4 under &5 but data 0 under &2, [155:4] gives 0 while [155:5]
		// gives 5, and a torch always gets 0.
		String[][] cases = {
				{"LOG 0 &5[17:4] log", "LOG data 4"}, {"LOG 0 &2[17:4] log", "LOG data 0"}, {"LOG 0 &2[17:12] log", "LOG data 12"},
				{"QUARTZ_BLOCK 0 &5[155:4] q", "QUARTZ_BLOCK data 0"}, {"QUARTZ_BLOCK 0 &5[155:5] q", "QUARTZ_BLOCK data 5"},
				{"HAY_BLOCK 0 &5[170:4] hay", "HAY_BLOCK data 4"}, {"DOUBLE_PLANT 0 &5[175:3] plant", "DOUBLE_PLANT data 3"},
				{"TORCH 0 &5[50:3] torch", "TORCH data 0"},
				{"BED_BLOCK 0 &5[26:0] bed", "BED_BLOCK data 1"}, {"BED_BLOCK 0 &5[26:8] bed", "BED_BLOCK data 11"}};
		// The last number turns the player; the bed rows above expect data 1 and 11 when placed
		// from this facing.
		run("@ move 110.5 64 0.5 100");
		for (int i = 0; i < cases.length; i++) {
			// Item i sits in hotbar slot i and goes to z = 2i, so each case gets a block of its
			// own with a gap between.
			has(run("@ give " + cases[i][0], "@ hold " + i, "@ place 110 64 " + (2 * i), "block 110 64 " + (2 * i)), cases[i][1]);
		}
		// After turning the other way, the bed named [26:9] keeps data 9.
		run("@ move 110.5 64 0.5 -100", "@ give BED_BLOCK 0 &5[26:9] bed", "@ hold 10", "@ place 110 64 30");
		has(run("block 110 64 30"), "BED_BLOCK data 9");
		// The pumpkin reads data 0 right after placement and takes its named data 5 only two ticks
		// later.
		has(run("@ give PUMPKIN 0 &5[86:5] p", "@ hold 11", "@ place 110 64 32", "block 110 64 32", "wait 2", "block 110 64 32"),
				"PUMPKIN data 0", "PUMPKIN data 5");
	}

	@Test
	void soilBlocksPlantCropsAndTurnCoveredGrassToDirt() throws Exception {
		run("join @", "@ gamemode creative", "@ give SOIL 0 &5[60:2] farmland", "@ place 120 64 0");
		// Farmland named [60:2] also plants a carrot of data 7 on the block above it.
		has(run("block 120 65 0"), "CARROT data 7");
		// Even with seedsDataValue raised from 7 to 99, the melon stem planted next still reads
		// data 7.
		config("seedsDataValue: 7", "seedsDataValue: 99");
		run("@ give SOIL 0 &5[60:5] farmland", "@ hold 1", "@ place 120 64 2");
		has(run("block 120 65 2"), "MELON_STEM data 7");
		// Grass under a placed dirt block survives 199 ticks and turns to dirt at tick 200, when
		// the delayed check runs.
		run("set 120 63 4 GRASS", "@ give DIRT", "@ hold 2", "@ place 120 64 4", "wait 199");
		has(run("block 120 63 4"), "GRASS");
		has(run("wait 1", "block 120 63 4"), "DIRT");
		run("set 120 65 6 DIRT", "@ give GRASS", "@ hold 3", "@ place 120 64 6");
		// Grass placed under an existing dirt block becomes dirt at once instead of waiting.
		has(run("block 120 64 6"), "DIRT");
		// The sand is removed before the delayed check, which compares the block with its type at
		// placement, so the mycelium below stays.
		run("set 120 63 8 MYCEL", "@ give SAND", "@ hold 4", "@ place 120 64 8", "set 120 64 8 AIR", "wait 200");
		has(run("block 120 63 8"), "MYCEL");
	}

	@Test
	void shrubSaplingGrowsWithPermission() throws Exception {
		run("join @", "@ gamemode creative", "@ give SAPLING 0 &3Arbuste", "@ place 130 64 0");
		has(run("block 130 64 0"), "SAPLING");
		run("@ perm alberix.tree", "@ give SAPLING 0 &3Arbuste", "@ hold 1", "@ place 130 64 4");
		// Only with alberix.tree does this named sapling turn into two cobblestone walls of data
		// 9, at y 64 and 65.
		has(run("block 130 64 4", "block 130 65 4"), "COBBLE_WALL data 9\nCOBBLE_WALL data 9");
	}

	@Test
	void lineItemBuildsTheLineABlockATick() throws Exception {
		run("join @", "@ perm alberix.line", "@ gamemode creative", "@ /line 1 3 10", "@ place 140 64 0", "wait 5");
		// Five ticks after placing at 64, the column has reached 68. Ten more ticks end it at 73,
		// ten blocks from 64 to 73 for height 10.
		has(run("block 140 68 0", "block 140 69 0"), "STONE data 3\nAIR");
		has(run("wait 10", "block 140 73 0", "block 140 74 0"), "STONE data 3\nAIR");
		// Slot 2 holds the UP_DOWN item, which grows both ways from 100, reaching 91 to 109 with
		// 90 left empty.
		run("@ hold 2", "@ place 140 100 0", "wait 12");
		has(run("block 140 109 0", "block 140 91 0", "block 140 90 0"), "STONE data 3\nSTONE data 3\nAIR");
	}

	@Test
	void lineStopsAtABlockOrABrokenOrigin() throws Exception {
		run("join @", "@ perm alberix.line", "@ gamemode creative", "@ /line 1 0 10", "set 141 67 0 GLASS", "@ place 141 64 0", "wait 12");
		// Growth halts at the first block in the way: the glass at 67 is kept and nothing appears
		// above it.
		has(run("block 141 66 0", "block 141 67 0", "block 141 68 0"), "STONE data 0\nGLASS data 0\nAIR");
		// Breaking the origin three ticks after placement stops the column, which ends at 82.
		run("@ place 141 80 0", "wait 3", "set 141 80 0 AIR", "wait 12");
		has(run("block 141 82 0", "block 141 83 0"), "STONE data 0\nAIR");
	}

	@Test
	void lineItemIsRefusedWhenNotAllowed() throws Exception {
		run("join @", "@ gamemode creative", "@ give STONE 0 &2Line [1:0] 5 UP", "@ give STONE 0 &2Line [1:0] 5 LEFT",
				"@ give SAPLING 0 &2Line [6:0] 5 UP");
		// Without alberix.line the placement is cancelled and the spot stays air.
		has(run("@ place 142 64 0", "block 142 64 0"), "You do not have permission to place lines.", "cancelled", "AIR");
		run("@ perm alberix.line");
		// A line item whose direction word is LEFT is refused.
		has(run("@ hold 1", "@ place 142 64 0"), "This line item has no direction.");
		has(run("@ hold 2", "@ place 142 64 0"), "Lines can only be made of solid blocks.");
		// Id 46 is on the Line.blackList, so the line item is refused and nothing is placed.
		has(run("@ /line 46 0 5", "@ hold 0", "@ place 142 64 0", "block 142 64 0"), "This block cannot be placed as a line.", "AIR");
		run("join @op op", "@op gamemode creative", "@op /line 46 0 5", "@op place 142 70 0");
		has(run("block 142 70 0"), "AIR");
		// An op is refused too until bypassLimit is true, after which the TNT column reaches 74 in
		// six ticks.
		config("bypassLimit: false", "bypassLimit: true");
		has(run("@op place 142 70 0", "wait 6", "block 142 74 0"), "TNT");
	}

	@Test
	void sneakClickWithEmptyHandTellsBlockInfo() throws Exception {
		// Sneaking with an empty slot, a right-click reports the block's id, data and position,
		// and for a skull, its owner.
		has(run("join @", "@ gamemode creative", "@ sneak on", "set 150 64 0 WOOL 5", "@ hold 5", "@ click right 150 64 0"),
				"Block 35:5 (wool) at 150, 64, 0");
		has(run("@ perm alberix.head", "@ /playerhead Notch", "@ hold 0", "@ place 150 64 2", "@ hold 5", "@ click right 150 64 2"),
				"Block 144:3 (skull) at 150, 64, 2, owner: Notch");
	}

	@Test
	void sneakClickInTheAirCyclesTheData() throws Exception {
		// The data wraps both ways: left-clicking data 0 gives 15, and right-clicking 15 gives 0,
		// with the stack size following the data and never below 1.
		has(run("join @", "@ gamemode creative", "@ /block 35", "@ sneak on", "@ click left", "@ inv"), "WOOL x15 data 15 name '[35:15] wool'");
		has(run("@ click right", "@ inv"), "WOOL x1 data 0 name '[35:0] wool'");
		// A left-click just after breaking a block leaves the data alone; two ticks later cycling
		// works again.
		run("set 151 64 0 STONE", "@ break 151 64 0", "@ click left");
		has(run("@ inv"), "WOOL x1 data 0");
		has(run("wait 2", "@ click left", "@ inv"), "WOOL x15 data 15");
		// A painting cycles its own value, shown as "Painting: n".
		has(run("@ give PAINTING", "@ hold 1", "@ click right", "@ click left", "@ inv"), "PAINTING x25 data 25 name 'Painting: 25'");
		// With the block toggle off, a right-click leaves the wool at 15.
		has(run("@ hold 0", "@ /toggle block", "@ click right", "@ inv"), "WOOL x15 data 15");
	}

	@Test
	void pickBlockCarriesTheBlockData() throws Exception {
		has(run("join @", "@ gamemode creative", "set 160 64 0 WOOL 5", "@ pick 160 64 0", "@ inv"), "slot 0: WOOL x5 data 5 name '[35:5] wool'");
		// Torch data only records how it was placed, so the picked item is plain; the newline
		// proves no name follows.
		has(run("set 160 64 2 TORCH 3", "@ hold 1", "@ pick 160 64 2", "@ inv"), "slot 1: TORCH x1 data 0\n");
		run("@ perm alberix.head", "@ /playerhead Notch", "@ hold 2", "@ place 160 64 4", "@ hold 3", "@ pick 160 64 4");
		// Picking a placed head keeps its owner in the item name.
		has(run("@ inv"), "slot 3: SKULL_ITEM x1 data 3 name 'Pseudo: Notch'");
		// With pickUp toggled off, the picked wool comes with data 0 and no name.
		has(run("@ /toggle pickUp", "@ hold 4", "@ pick 160 64 0", "@ inv"), "slot 4: WOOL x1 data 0\n");
	}

	@Test
	void joinShowsBannerAndLoadsToggles() throws Exception {
		has(run("join @"), "[" + p + "] This server use AlbeRixBlocks V" + CreativeBlocks.getVersion() + ".");
		// This turns on both join defaults and makes the stored plug-in version differ from the
		// running one.
		config("  block: false", "  block: true", "pickUp: false", "pickUp: true", "pluginCheckVersionDontTouchMe: '" + CreativeBlocks.getVersion(), "pluginCheckVersionDontTouchMe: '0.1");
		has(run("join @2", "@2 gamemode creative", "@2 /block 35", "@2 sneak on", "@2 click right", "@2 inv"), "WOOL x1 data 0");
		Player joined = Bukkit.getServer().getPlayer(p + "2");
		run("@2 /toggle block", "@2 /toggle pickUp");
		// The getters are called before the maps are read; each value is false after one toggle.
		Util.getToggleBlock(joined);
		Util.getTogglePickUp(joined);
		assertEquals(false, Util.toggleblock.get(joined));
		assertEquals(false, Util.togglepickup.get(joined));
		// For twenty ticks after the config change, nothing is logged as a warning.
		hasNot(run("wait 20"), "WARNING");
		// An op sees the banner within 19 ticks, and at tick 20 a line naming the message file.
		has(run("join @op op", "wait 19"), "This server use");
		has(run("wait 1"), "[" + p + "op] and AlbeRixBlocks\\messages_en.txt");
	}

	@Test
	void pickingAnItemUpPlaysASound() throws Exception {
		// Picking up an item plays ORB_PICKUP to that player unless pickItemSound is false.
		has(run("join @", "@ pickup STONE"), "[" + p + "] sound ORB_PICKUP");
		config("pickItemSound: true", "pickItemSound: false");
		hasNot(run("@ pickup STONE"), "sound");
	}

	@Test
	void worldChangeWithoutAccessSendsThePlayerBack() throws Exception {
		run("join @staff", "@staff perm alberix.access.notify", "@staff perm alberix.meter", "@staff /meter", "@staff click right 170 64 0");
		// The staff member with alberix.access.notify is alerted, and the player is sent back to
		// 0.5 64.0 0.5 in "world".
		has(run("join @", "@ world nether"), "[" + p + "staff] > " + p + " entered a world without access", "[" + p + "] [AlbeRixBlock] You do not have access");
		assertEquals("world 0.5 64.0 0.5", Bukkit.getServer().getPlayer(p).getLocation().toString());
		// Changing worlds clears the staff member's meter point, so a left-click asks for a
		// right-click first.
		has(run("@staff world nether", "@staff click left"), "Right-click a block first");
		config("world: world", "world: lost");
		// When the configured return world does not exist, the player is told so and stays in the
		// nether.
		has(run("@ world nether"), "but the world lost does not exist", "You do not have access");
		assertEquals("nether", Bukkit.getServer().getPlayer(p).getWorld().getName());
		config("useSpawnCommand: false", "useSpawnCommand: true");
		// With useSpawnCommand on, a command is run from the console instead; it is unknown on
		// this server.
		has(run("@ world end"), "[CONSOLE] Unknown command", p + " entered a world without access");
		// alberix.access lets the player enter with no access messages.
		hasNot(run("@ perm alberix.access", "@ world end2"), "access");
	}

	@Test
	void leavingCreativeClearsInventoryAndEffects() throws Exception {
		String out = run("join @", "@ gamemode creative", "@ /block 1", "@ /vision night", "@ gamemode survival", "@ inv");
		// By default, leaving creative empties the inventory and removes effects.
		hasNot(out, "slot", "effect");
		config("clearInventory: true", "clearInventory: false", "removePotionEffect: true", "removePotionEffect: false");
		has(run("@ gamemode creative", "@ /block 1", "@ /vision night", "@ gamemode survival", "@ inv"), "slot 0: STONE", "effect NIGHT_VISION");
	}

	@Test
	void physicsIsCancelledForListedMaterialsOutsideBlacklistedWorlds() throws Exception {
		// Physics on sand is cancelled in the default world.
		has(run("set 180 70 0 SAND", "physics 180 70 0", "block 180 70 0"), "cancelled", "SAND");
		run("join @", "@ world sky");
		// The sky world is blacklisted, and the material list gains an entry that names no
		// material, placed before SAND.
		config("NoPhysicsWorldsBlackList: []", "NoPhysicsWorldsBlackList: [sky]", "- SAND", "- SNAD\n- SAND");
		hasNot(run("set 180 70 0 GRAVEL 0 sky", "set 180 60 0 STONE 0 sky", "physics 180 70 0 sky"), "cancelled");
		// In sky the gravel falls from 70 onto the stone at 60, coming to rest at 61.
		has(run("block 180 61 0 sky", "block 180 70 0 sky"), "GRAVEL data 0\nAIR");
		// The default world still cancels, so the blacklist applies per world.
		has(run("physics 180 70 0"), "cancelled");
	}

	@Test
	void hungPaintingTakesTheArtOfItsName() throws Exception {
		run("join @", "@ gamemode creative", "@ give PAINTING 0 &4Painting: &c3", "@ hang 190 65 0");
		has(run("block 190 65 0"), "painting KEBAB");
		// The hung painting first shows KEBAB, then two ticks later the art with id 3 from its
		// name.
		has(run("wait 2", "block 190 65 0"), "painting AZTEC2 (3)");
	}

	@Test
	void droppingFlintAndSteelInCreativeGivesFire() throws Exception {
		has(run("join @", "@ gamemode creative", "@ give FLINT_AND_STEEL", "@ drop", "@ inv"), "You received a fire block.", "cancelled",
				"slot 0: FIRE", "slot 1: FLINT_AND_STEEL");
		String out = run("@ gamemode survival", "@ give FLINT_AND_STEEL", "@ drop", "@ inv");
		// In survival mode the drop goes through, the item leaves the inventory, and no fire
		// message is sent.
		hasNot(out, "FLINT_AND_STEEL", "fire");
	}

	@Test
	void walkingWithTheMeterShowsTheDistance() throws Exception {
		run("join @", "@ perm alberix.meter", "@ /meter", "@ move 1 64 1");
		has(run("@ inv"), "name 'Meter: Distance'");
		// The name shows the distance from where the move started. From 1 64 1 to the point 3 64
		// 4, the distance is sqrt(4+9) = 3.606.
		run("@ click right 3 64 4", "@ move 20 64 20");
		has(run("@ inv"), "name 'Meter: 3.606'");
		// From 20 64 20 to 3 64 4, the distance is sqrt(289+256) = 23.345.
		has(run("@ move 3 64 10", "@ inv"), "name 'Meter: 23.345'");
		// After the new point 20 64 20, the distance from 3 64 10 is sqrt(289+100) = 19.723.
		has(run("@ click right 20 64 20", "@ move 0 64 0", "@ inv"), "name 'Meter: 19.723'");
		Location at = Bukkit.getServer().getPlayer(p).getLocation();
		assertEquals(0, at.getX());
	}
}
