/*
 * Drives each command through PluginTest.run with console lines, where "@" becomes the test's
 * fresh player, and asserts on the printed text with has and hasNot. Each test joins its own
 * player, so toggles, permissions and inventories never carry over between tests.
 */
package fr.alberix.plugin.creativeblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import fr.alberix.plugin.creativeblocks.util.Geom;

import org.junit.jupiter.api.Test;

/**
 * The commands, as players and the console type them.
 */
class CommandsTest extends PluginTest {

	@Test
	void blockGivesANamedDataItem() throws Exception {
		// The stack size follows the data value: "/block 35 14" yields 14 wool items of data 14,
		// named with their id and data.
		has(run("join @", "@ gamemode creative", "@ /block 35 14", "@ inv"),
				"[@] > You received the block 35:14.".replace("@", p), "WOOL x14 data 14 name '[35:14] wool' lore AlbeRixBlocks item");
	}

	@Test
	void blockAndLineRefuseWrongArguments() throws Exception {
		// alberix.line is granted first so the /line checks below reach argument validation
		// instead of a permission refusal.
		run("join @", "@ perm alberix.line");
		has(run("@ /block 1"), "You must be in creative mode.");
		run("@ gamemode creative");
		has(run("@ /block 0"), "You cannot get air.");
		has(run("@ /block 165"), "No block has this id.");
		has(run("@ /block x"), "must be numbers");
		has(run("@ /block 1 y"), "must be numbers");
		// Both edges of the 0 to 15 range are probed: 16 above and -1 below.
		has(run("@ /block 1 16"), "The data must be between 0 and 15.");
		has(run("@ /block 1 -1"), "The data must be between 0 and 15.");
		has(run("@ /block 1 2 3"), "Too many arguments. Usage: /block <id> [data]");
		has(run("@ /line 6"), "Lines can only be made of solid blocks.");
		// Heights 0 and 51 fall just outside the accepted 1 to 50.
		has(run("@ /line 1 0 0"), "The height must be between 1 and 50.");
		has(run("@ /line 1 0 51"), "The height must be between 1 and 50.");
		has(run("@ /line 1 2 3 4"), "Too many arguments. Usage: /line <id> [data] [height]");
		// Without alberix.head or alberix.meter, the permission refusal comes first, whatever
		// arguments follow.
		has(run("@ /playerhead a b"), "You do not have permission");
		has(run("@ /meter x"), "You do not have permission");
		has(run("@ /creatruthblocks a b"), "Too many arguments. Usage: /creatruthblocks");
		has(run("@ /creatruthblocks foo"), "Wrong argument. Usage: /creatruthblocks");
		has(run("@ /toggle a b"), "Too many arguments. Usage: /toggle");
		has(run("@ /vision a b"), "Too many arguments. Usage: /vision");
	}

	@Test
	void visionTogglesNightVisionAndWaterBreathing() throws Exception {
		has(run("join @", "@ /vision night", "@ inv"), "Night vision enabled.", "effect NIGHT_VISION");
		String out = run("@ /vision night", "@ inv");
		has(out, "Night vision disabled.");
		// The second toggle must remove the effect, so the inventory dump may no longer list it.
		hasNot(out, "effect NIGHT_VISION");
		has(run("@ /vision aqua", "@ inv"), "Water breathing enabled.", "effect WATER_BREATHING");
		has(run("@ /vision foo"), "Wrong argument. Usage: /vision [night|aqua|help]");
		has(run("@ /vision"), "/vision night: night vision on or off.");
	}

	@Test
	void playerHeadGivesOwnOrNamedHead() throws Exception {
		has(run("join @", "@ gamemode creative", "@ /playerhead"), "You do not have permission");
		String out = run("@ perm alberix.head", "@ /playerhead", "@ /playerhead Notch", "@ inv");
		has(out, "You received your head.", "You received the head of Notch.",
				"SKULL_ITEM x1 data 3 name 'Pseudo: " + p + "'", "SKULL_ITEM x1 data 3 name 'Pseudo: Notch'");
		// Run from the console, /playerhead answers with its usage prefixed by [CONSOLE] instead
		// of giving a head.
		has(run("/playerhead"), "[CONSOLE] /playerhead [name|help]");
	}

	@Test
	void creatruthblocksShowsVersionHelpAndReloads() throws Exception {
		has(run("join @", "@ /creatruthblocks version"), "AlbeRixBlocks version " + CreativeBlocks.getVersion());
		has(run("@ /creatruthblocks"), "AlbeRixBlocks commands:", "/creatruthblocks [help|reload|version]");
		has(run("@ /creatruthblocks reload"), "You do not have permission");
		// After delayPerBlock goes from 50 to 120 and the plug-in is reloaded both ways,
		// Geom.DELAY is still expected to read 2.
		config("delayPerBlock: 50", "delayPerBlock: 120");
		assertEquals(2, Geom.DELAY);
		has(run("@ perm alberix.reload", "@ /creatruthblocks reload"), "AlbeRixBlocks has been reloaded.");
		// The console gets its own reload wording, unlike the player's message.
		has(run("/creatruthblocks reload"), "AlbeRixBlocks reload !");
		assertEquals(2, Geom.DELAY);
	}

	@Test
	void itemInfoNamesTheHeldItem() throws Exception {
		has(run("join @", "@ give WOOL 3", "@ /iteminfo"), "You do not have permission");
		has(run("@ perm alberix.info", "@ /iteminfo"), "Item 35:3 (wool)");
	}

	@Test
	void lineGivesItemsWithTheirDirectionInWords() throws Exception {
		String out = run("join @", "@ perm alberix.line", "@ gamemode creative", "@ /line 1 0 10", "@ inv");
		has(out, "You received the line items of STONE:0, height 10.", "name 'Line [1:0] 10 UP' lore Height: 10 | Direction: up",
				"name 'Line [1:0] 10 DOWN' lore Height: 10 | Direction: down", "name 'Line [1:0] 10 UP_DOWN' lore Height: 10 | Direction: up and down");
		// With no height given, three heights times three directions fill the hotbar, and the last
		// slot, 8, holds the height 20 UP_DOWN item.
		has(run("@ /line 1 2", "@ inv"), "height 5/10/20", "slot 8: STONE x1 data 2 name 'Line [1:2] 20 UP_DOWN'");
	}

	@Test
	void toggleTurnsDataCyclingAndPickBlockOffAndOn() throws Exception {
		has(run("join @", "join @2", "@ /toggle block"), "Disabled.");
		has(run("@ /toggle block"), "Enabled.");
		// "pick" and "pickUp" flip the same setting: "pick" disables it and "pickUp" then enables
		// it again.
		has(run("@ /toggle pick"), "Disabled.");
		has(run("@ /toggle pickUp"), "Enabled.");
		has(run("@ /toggle foo"), "Wrong argument. Usage: /toggle");
		// After pickUp is set to true in the config, the first toggle prints "Enabled." both for a
		// player who joined before the reload and for one who joins after it.
		config("pickUp: false", "pickUp: true");
		has(run("@2 /toggle pickUp"), "Enabled.");
		has(run("join @3", "@3 /toggle pickUp"), "Enabled.");
		has(run("/toggle help"), "[CONSOLE] /toggle [block|pickUp|help]");
	}

	@Test
	void meterMeasuresBetweenTwoClickedBlocks() throws Exception {
		has(run("join @", "@ /meter"), "You do not have permission");
		has(run("@ perm alberix.meter", "@ /meter", "@ inv"), "You received the meter.", "slot 0: STRING x1 data 0 name 'Meter: Distance'");
		has(run("@ click left 10 64 10"), "Right-click a block first");
		// Right-click sets the first point and left-click the second. The distance is
		// sqrt(3²+4²+5²) = sqrt(50) = 7.071. The size counts both ends, so 4 x 5 x 6 = 120 blocks.
		// Each flame marks a block at +0.5 on x and z and +1.2 on y, for example 10.5 65.2 10.5.
		String out = run("set 13 68 15 STONE", "@ click right 10 64 10", "@ click left 13 68 15", "@ inv");
		has(out, "First point: 10, 64, 10", "effect MOBSPAWNER_FLAMES at 10.5 65.2 10.5", "effect MOBSPAWNER_FLAMES at 13.5 68.2 15.5",
				"Second point: 13, 68, 15", "Distance: 7.071", "Size: 4 x 5 x 6, volume: 120 blocks", "lore Pos1: (10, 64, 10) |   | Pos2: (13, 68, 15)  Dist: 7.071");
		// In creative mode, breaking a block while holding the meter is cancelled, so the stone
		// stays.
		has(run("set 10 64 10 STONE", "@ gamemode creative", "@ break 10 64 10", "block 10 64 10"), "cancelled", "STONE data 0");
	}
}
