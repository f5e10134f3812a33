package fr.alberix.plugin.creativeblocks;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.server.Console;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Loads the plug-in from the test class path into the stand-in server once for all tests, and drives it with
 * console lines. In a line, "@" stands for this test's own player name.
 */
public abstract class PluginTest {
	protected static final File DATA = new File("target/test-plugins/AlbeRixBlocks");
	private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
	private static Console console;
	private static int players;
	private static boolean configChanged;
	protected String p;

	private static synchronized Console console() throws Exception {
		if (console == null) {
			deleteAll(DATA);
			Server server = new Server(new PrintStream(OUT, true, "UTF-8"));
			Logger.getLogger("").addHandler(new Handler() {
				@Override public void publish(LogRecord r) { synchronized (OUT) { new PrintStream(OUT, true).println("[" + r.getLevel() + "] " + r.getMessage()); } }
				@Override public void flush() { }
				@Override public void close() { }
			});
			server.load(PluginTest.class.getClassLoader(), DATA.getParentFile());
			console = new Console(server);
		}
		return console;
	}

	@BeforeEach
	void newPlayer() {
		p = "P" + (++players);
	}

	@AfterEach
	void restoreConfig() throws Exception {
		if (configChanged) {
			Files.write(new File(DATA, "config.yml").toPath(), bundled("config.yml").replace("${project.version}", CreativeBlocks.getVersion()).getBytes(StandardCharsets.UTF_8));
			run("/creatruthblocks reload");
			configChanged = false;
		}
	}

	/** Runs the lines and returns what the server printed and logged meanwhile. */
	protected String run(String... lines) throws Exception {
		Console c = console();
		OUT.reset();
		for (String line : lines) c.execute(line.replace("@", p));
		return output();
	}

	/** What the server printed and logged since the last run. */
	protected static String output() {
		return new String(OUT.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Writes the bundled config with each "from" text replaced by the "to" after it, and reloads it. */
	protected void config(String... fromTo) throws Exception {
		console();
		String text = bundled("config.yml").replace("${project.version}", CreativeBlocks.getVersion());
		for (int i = 0; i < fromTo.length; i += 2) text = text.replace(fromTo[i], fromTo[i + 1]);
		Files.write(new File(DATA, "config.yml").toPath(), text.getBytes(StandardCharsets.UTF_8));
		configChanged = true;
		run("/creatruthblocks reload");
	}

	protected static String bundled(String name) throws IOException {
		try (InputStream in = PluginTest.class.getClassLoader().getResourceAsStream(name); Scanner s = new Scanner(in, "UTF-8")) {
			return s.useDelimiter("\\A").next();
		}
	}

	protected static void has(String out, String... parts) {
		for (String part : parts) assertTrue(out.contains(part), "expected '" + part + "' in:\n" + out);
	}

	protected static void hasNot(String out, String... parts) {
		for (String part : parts) assertFalse(out.contains(part), "did not expect '" + part + "' in:\n" + out);
	}

	private static void deleteAll(File f) {
		File[] children = f.listFiles();
		if (children != null) for (File c : children) deleteAll(c);
		f.delete();
	}
}
