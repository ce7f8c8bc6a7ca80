/*
 * Holds one game shared by all test classes, created when this class first loads. start() empties
 * target/test-game, hooks an appender that copies every formatted log message into LOG, and builds
 * the game in that folder. The helpers reset the config and join worlds, read the player variables
 * on either side, step ticks, press keys, build enchanted armour, and find and click widgets by
 * label.
 */
package net.selbedex.forgesimpledash;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables.PlayerVariables;

/**
 * The stand-in game with the mod loaded, once for all tests, and the log it writes.
 */
final class TestGame {
	static final Path DIR = Path.of("target", "test-game");
	static final Path CONFIG = DIR.resolve("config").resolve("forgesimpledash-visual.toml");
	/**
	 * A thread-safe list, since log4j may call the appender from any thread that logs.
	 */
	static final List<String> LOG = new CopyOnWriteArrayList<>();
	/**
	 * Static fields initialise in textual order, so DIR and LOG must stay above this line, or
	 * start() would see them null.
	 */
	static final Minecraft GAME = start();

	private TestGame() {
	}

	private static Minecraft start() {
		try {
			if (Files.exists(DIR)) {
				try (Stream<Path> files = Files.walk(DIR)) {
					// Reverse order lists children before their folder, so each folder is already
					// empty when it is deleted.
					for (Path file : files.sorted(Comparator.reverseOrder()).toList())
						Files.delete(file);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		LoggerContext context = (LoggerContext) LogManager.getContext(false);
		// No filter or layout is set; only the formatted message is kept, which tests search with
		// contains.
		AbstractAppender capture = new AbstractAppender("capture", null, null, true, Property.EMPTY_ARRAY) {
			@Override
			public void append(LogEvent event) {
				LOG.add(event.getMessage().getFormattedMessage());
			}
		};
		capture.start();
		// Attaching to the root logger makes the mod's messages, such as "Visual config loaded",
		// reach LOG; updateLoggers applies the change.
		context.getConfiguration().getRootLogger().addAppender(capture, null, null);
		context.updateLoggers();
		return new Minecraft(DIR);
	}

	/** A player joins a new world; the config file is back to its defaults. */
	static void join(String name) throws IOException {
		// Leaves the previous test's world first, if one is open.
		if (GAME.getSingleplayerServer() != null)
			GAME.leaveWorld();
		// Deleting the file and reloading makes the config start from its defaults, which
		// ConfigFileTest reads back as text.
		Files.deleteIfExists(CONFIG);
		GAME.getModLoader().reloadConfig("forgesimpledash-visual.toml");
		GAME.joinWorld(name);
	}

	static PlayerVariables vars(Entity player) {
		// Returns null when the entity has no variables, as for a player just killed.
		return player.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).orElse(null);
	}

	static PlayerVariables server() {
		return vars(GAME.getSingleplayerServer().getPlayer());
	}

	static PlayerVariables client() {
		return vars(GAME.f_91074_);
	}

	static void tick(int count) {
		for (int i = 0; i < count; i++)
			GAME.tick();
	}

	static void press(int key) {
		// Press and release with no tick between them.
		GAME.keyPress(key);
		GAME.keyRelease(key);
	}

	/** Space held for a tick on the ground, then two ticks in the air. */
	static void jump() {
		GAME.keyPress(GLFW.GLFW_KEY_SPACE);
		tick(1);
		GAME.keyRelease(GLFW.GLFW_KEY_SPACE);
		tick(2);
	}

	static ItemStack enchanted(Enchantment enchantment, int level) {
		ItemStack stack = new ItemStack("diamond_armor");
		stack.enchant(enchantment, level);
		return stack;
	}

	static AbstractWidget widget(String label) {
		// Returns the first child whose m_6035_() text contains the label, so a label that is part
		// of an earlier widget's text finds that widget instead. Fails with AssertionError when
		// none matches.
		for (GuiEventListener child : GAME.f_91080_.children())
			if (child instanceof AbstractWidget widget && widget.m_6035_().getString().contains(label))
				return widget;
		throw new AssertionError("No widget " + label);
	}

	static void click(AbstractWidget widget) {
		// Presses button 0 at 2 past the widget's m_252754_() and m_252907_() values, then
		// releases at the same point.
		GAME.mouseClick(widget.m_252754_() + 2, widget.m_252907_() + 2, 0);
		GAME.mouseRelease(widget.m_252754_() + 2, widget.m_252907_() + 2, 0);
	}

	static String configText() throws IOException {
		return Files.readString(CONFIG);
	}
}
