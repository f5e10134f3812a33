/*
 * Rewrites messages_en.txt in the data folder, reloads, and reads the messages that commands
 * print. Each test restores the saved text in finally. The placeholder check reads each message's
 * %s and %d count against ARGUMENTS for both the English and the French files.
 */
package fr.alberix.plugin.creativeblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.alberix.plugin.creativeblocks.messages.EMessage;
import fr.alberix.plugin.creativeblocks.messages.EMessageType;
import fr.alberix.plugin.creativeblocks.messages.MessagesFileHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * The message files: the data folder's copy over the bundled one, their format and the language setting.
 */
class MessagesTest extends PluginTest {
	private static final File EN = new File(DATA, "messages_en.txt");
	/** How many values the code passes to each message, in EMessage order. */
	private static final String ARGUMENTS = "000011000" + "02" + "0" + "001" + "3" + "001" + "00000" + "013" + "000" + "0000" + "0"
			+ "021" + "038" + "67" + "03000";

	@Test
	void dataFolderCopyWinsAndBundledTextFillsTheRest() throws Exception {
		// A run with no lines only loads the plug-in, which writes the message file into the data
		// folder.
		run();
		assertTrue(EN.exists());
		String saved = new String(Files.readAllBytes(EN.toPath()), StandardCharsets.UTF_8);
		try {
			Files.write(EN.toPath(), saved.replace("enabled = Enabled.", "enabled = Switched on.").getBytes(StandardCharsets.UTF_8));
			String out = run("/creatruthblocks reload", "join @", "@ /toggle block", "@ /toggle block");
			has(out, "Disabled.", "Switched on.");
			hasNot(out, "WARNING");
			// With the key removed, the bundled text "Enabled." fills the gap.
			Files.write(EN.toPath(), saved.replace("    enabled = Enabled.\n", "").getBytes(StandardCharsets.UTF_8));
			has(run("/creatruthblocks reload", "@ /toggle block", "@ /toggle block"), "Enabled.");
		} finally {
			Files.write(EN.toPath(), saved.getBytes(StandardCharsets.UTF_8));
			run("/creatruthblocks reload");
		}
	}

	@Test
	void parsesSectionsMultiLineTextAndReportsUnknownLines() throws Exception {
		run();
		String saved = new String(Files.readAllBytes(EN.toPath()), StandardCharsets.UTF_8);
		try {
			// The text covers these cases: "//" comment lines, indented sections joined into keys,
			// "/n" as a line break, a trailing " /" that continues the value onto the next line,
			// an unknown key and a line that matches nothing.
			Files.write(EN.toPath(), ("// comment\ncommand:\n  toggle:\n    enabled = On/nreally\n  vision:\n    nightEnabled = Night /\n"
					+ "    vision /\n    is on\nevent:\n  nosuch:\n    key = x\n  fire:\n    get = Fire here\noops\n").getBytes(StandardCharsets.UTF_8));
			String out = run("/creatruthblocks reload", "join @", "@ /toggle block", "@ /vision night", "@ gamemode creative",
					"@ give FLINT_AND_STEEL", "@ drop", "@ /toggle block");
			// "On/nreally" prints as two prefixed lines, the three continued lines join to "Night
			// vision is on", and the missing disabled key falls back to "Disabled.".
			has(out, "[" + p + "] > On\n[" + p + "] really", "Night vision is on", "Fire here", "Disabled.",
					"Message with path : 'event_nosuch_key' unexist", "No match with line : 'oops'");
		} finally {
			Files.write(EN.toPath(), saved.getBytes(StandardCharsets.UTF_8));
			run("/creatruthblocks reload");
		}
	}

	@Test
	void frenchSettingPicksTheFrenchFile() throws Exception {
		config("messages: en", "messages: fr");
		try {
			// FILE_NAME is static, so it must be recomputed after the language changes to fr.
			MessagesFileHandler.FILE_NAME = MessagesFileHandler.getFileName();
			run();
			MessagesFileHandler french = new MessagesFileHandler();
			// output() runs before run resets the buffer, keeping what the French handler's
			// constructor printed.
			String out = output() + run("join @", "@ /toggle block");
			has(out, "Désactivé.");
			hasNot(out, "WARNING");
			assertTrue(new File(DATA, "messages_fr.txt").exists());
			assertPlaceholders(french);
		} finally {
			// Puts the static name back and reloads, so later tests read English again.
			MessagesFileHandler.FILE_NAME = "messages_en.txt";
			CreativeBlocks.getInstance().getMessagesHandler().reload();
		}
		assertPlaceholders(CreativeBlocks.getInstance().getMessagesHandler());
	}

	private static void assertPlaceholders(MessagesFileHandler handler) {
		// One digit of ARGUMENTS per EMessage constant, read by ordinal.
		assertEquals(ARGUMENTS.length(), EMessage.values().length);
		for (EMessage m : EMessage.values()) {
			String text = handler.getMessage(m, EMessageType.RAW_MESS);
			// A limit of -1 keeps empty trailing pieces, so "a %s" splits into two pieces,
			// counting one placeholder.
			assertEquals(ARGUMENTS.charAt(m.ordinal()) - '0', text.split("%[sd]", -1).length - 1, m + ": " + text);
		}
	}
}
