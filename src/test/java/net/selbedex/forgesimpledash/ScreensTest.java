/*
 * Drives the mod's config screens with simulated keys, clicks, drags and scrolls. It covers the
 * pause-menu button, the Style and Colors tabs, scrolling of the Position tab, the preview bar's
 * movement, the drag-and-drop position screen and the open-config key. Widgets are found by label
 * text or by class simple name. Each changed setting is checked both in VisualConfig and in the
 * saved TOML text.
 */
package net.selbedex.forgesimpledash;

import static net.selbedex.forgesimpledash.TestGame.GAME;
import static net.selbedex.forgesimpledash.TestGame.click;
import static net.selbedex.forgesimpledash.TestGame.configText;
import static net.selbedex.forgesimpledash.TestGame.press;
import static net.selbedex.forgesimpledash.TestGame.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.PauseScreen;
import net.selbedex.forgesimpledash.config.DragDropPositionScreen;
import net.selbedex.forgesimpledash.config.VisualConfig;
import net.selbedex.forgesimpledash.config.VisualConfigKeyHandler;
import net.selbedex.forgesimpledash.config.VisualConfigScreen;

class ScreensTest {
	/** Esc, then the pause menu's SimpleDash button. */
	private static void openConfigScreen() throws Exception {
		TestGame.join("screens");
		TestGame.tick(1);
		// Esc must open the pause menu, which carries the mod's SimpleDash button.
		press(GLFW.GLFW_KEY_ESCAPE);
		assertInstanceOf(PauseScreen.class, GAME.f_91080_);
		click(widget("SimpleDash"));
		assertInstanceOf(VisualConfigScreen.class, GAME.f_91080_);
		GAME.renderFrame();
	}

	private static AbstractWidget widgetOfType(String type, int index) {
		// Counts only children whose class simple name matches, so index 1 is the second match.
		// Throws NoSuchElementException when there are fewer, and ClassCastException if a match is
		// not an AbstractWidget.
		return GAME.f_91080_.children().stream().filter(c -> c.getClass().getSimpleName().equals(type)).map(AbstractWidget.class::cast).skip(index).findFirst().orElseThrow();
	}

	@Test
	void thePauseMenuButtonOpensTheConfigScreenWhoseStyleTabIsSaved() throws Exception {
		openConfigScreen();
		click(widget("Style"));
		AbstractWidget barStyle = widget("Bar Style");
		// A click 10 pixels in from the right end of Bar Style steps FLAT to ROUNDED, and the file
		// is saved at once.
		GAME.mouseClick(barStyle.m_252754_() + barStyle.getWidth() - 10, barStyle.m_252907_() + 5, 0);
		assertEquals(VisualConfig.BarStyle.ROUNDED, VisualConfig.BAR_STYLE.get());
		assertTrue(configText().contains("barStyle = \"ROUNDED\""));
		GAME.mouseClick(barStyle.m_252754_() + 5, barStyle.m_252907_() + 5, 0);
		GAME.mouseClick(barStyle.m_252754_() + 5, barStyle.m_252907_() + 5, 0);
		// Clicks near the left end step the other way; two of them from ROUNDED land on GLOW.
		assertEquals(VisualConfig.BarStyle.GLOW, VisualConfig.BAR_STYLE.get());

		GAME.renderFrame();
		click(widget("Text:"));
		// The Text: button toggles SHOW_TEXT off and saves it.
		assertFalse(VisualConfig.SHOW_TEXT.get());
		assertTrue(configText().contains("showText = false"));
		press(GLFW.GLFW_KEY_R);
		// With the config screen open, R must not dash: stamina stays 100.
		assertEquals(100, TestGame.server().stamina);
	}

	@Test
	void colourPresetsCustomRgbResetScrollAndDone() throws Exception {
		openConfigScreen();
		click(widget("Colors"));
		click(widgetOfType("ColorPresetButton", 1));
		assertEquals(0, VisualConfig.COLOR_FULL_R.get());
		assertEquals(150, VisualConfig.COLOR_FULL_G.get());
		// The second preset button (index 1) sets the full colour to 0, 150, 255.
		assertEquals(255, VisualConfig.COLOR_FULL_B.get());
		click(widget("Empty"));
		click(widgetOfType("ColorPresetButton", 2));
		assertEquals(255, VisualConfig.COLOR_EMPTY_R.get());
		// After switching to the Empty target, the third preset sets the empty colour, here red
		// 255 and green 200.
		assertTrue(configText().contains("emptyGreen = 200"));

		GAME.mouseScroll(100, 150, -10);
		click(widget("Custom Color"));
		AbstractWidget red = widget("Red:");
		GAME.mouseClick(red.m_252754_() + 1, red.m_252907_() + 5, 0);
		GAME.mouseDrag(red.m_252754_() + red.getWidth() - 1, red.m_252907_() + 5, 0);
		GAME.mouseRelease(red.m_252754_() + red.getWidth() - 1, red.m_252907_() + 5, 0);
		// Pressing at the slider's left end, dragging to its right end and releasing gives red
		// 255.
		assertEquals(255, VisualConfig.COLOR_EMPTY_R.get());
		GAME.mouseClick(red.m_252754_() + 1, red.m_252907_() + 5, 0);
		// A plain click at the left end gives 0.
		assertEquals(0, VisualConfig.COLOR_EMPTY_R.get());
		assertTrue(configText().contains("emptyRed = 0"));

		click(widget("Reset All"));
		assertEquals(50, VisualConfig.COLOR_FULL_R.get());
		assertEquals(205, VisualConfig.COLOR_EMPTY_R.get());
		// Reset All restores the defaults, full red 50 and empty red 205, and writes them to the
		// file.
		assertTrue(configText().contains("emptyRed = 205"));

		click(widget("Position"));
		AbstractWidget done = widget("Done");
		int y = done.m_252907_();
		GAME.mouseScroll(100, 150, 1);
		// Scrolling up from the top does nothing.
		assertEquals(y, done.m_252907_());
		GAME.mouseScroll(100, 150, -1);
		// One notch down moves the content 15 pixels.
		assertEquals(y - 15, done.m_252907_());
		GAME.mouseScroll(100, 150, -10);
		// Ten more notches would add 150, but scrolling stops at 71 pixels in total.
		assertEquals(y - 71, done.m_252907_());
		click(done);
		// Done on the config screen returns to the pause menu it was opened from.
		assertInstanceOf(PauseScreen.class, GAME.f_91080_);
	}

	@Test
	void thePreviewBarShakesFromTheFirstFrame() throws Exception {
		openConfigScreen();
		Set<Integer> borderTops = new HashSet<>();
		// No ticks run between these frames; only about 90 ms of real time passes before each one.
		for (int i = 0; i < 8; i++) {
			Thread.sleep(90);
			BufferedImage frame = GAME.renderFrame().image();
			int y = 60;
			// Finds the top of the grey border in column 322, searching down from y 60. If no such
			// pixel exists, getRGB throws once y leaves the image.
			while (frame.getRGB(322, y) != 0xFF666666)
				y++;
			borderTops.add(y);
		}
		// More than one distinct top among the eight frames means the preview moved.
		assertTrue(borderTops.size() > 1, borderTops.toString());
	}

	@Test
	void draggingTheBarIntoTheRightHalfStoresItFromTheRightEdge() throws Exception {
		openConfigScreen();
		click(widget("Drag & Drop"));
		assertInstanceOf(DragDropPositionScreen.class, GAME.f_91080_);
		// The press lands on the default bar. Its left edge is at 6, and its top at 240 - 22 =
		// 218.
		GAME.mouseClick(20, 222, 0);
		GAME.mouseDrag(320, 100, 0);
		GAME.renderFrame();
		// Moved by +300 in x, the left edge is 306, in the right half of the 427-wide screen, so X
		// is stored from the right edge: 306 - 427 = -121. Y becomes 218 - 122 = 96, stored from
		// the top.
		assertEquals(-121, VisualConfig.HUD_POS_X.get());
		assertEquals(96, VisualConfig.HUD_POS_Y.get());
		// While dragging, the values change only in memory; the file is written on release.
		assertFalse(configText().contains("hudPosX = -121"));
		GAME.mouseRelease(320, 100, 0);
		assertTrue(configText().contains("hudPosX = -121"));
		assertTrue(configText().contains("hudPosY = 96"));
		// Past the left and top edges, then past the right edge: the stored value resolves to
		// where the bar was dropped (427 - 437 = -10, 240 - 243 = -3).
		GAME.mouseClick(320, 100, 0);
		GAME.mouseDrag(4, 1, 0);
		assertEquals(-437, VisualConfig.HUD_POS_X.get());
		assertEquals(-243, VisualConfig.HUD_POS_Y.get());
		GAME.mouseDrag(444, 1, 0);
		GAME.mouseRelease(444, 1, 0);
		// Dragging by +440 puts the left edge at -10 + 440 = 430, beyond the 427-pixel width, and
		// 430 is what gets stored.
		assertEquals(430, VisualConfig.HUD_POS_X.get());
		click(widget("Done"));
		// Done here returns to the config screen, not the pause menu.
		assertInstanceOf(VisualConfigScreen.class, GAME.f_91080_);
	}

	@Test
	void theOpenConfigKeyOnceBoundOpensTheConfigScreenInGame() throws Exception {
		TestGame.join("config-key");
		press(GLFW.GLFW_KEY_K);
		TestGame.tick(1);
		// K opens nothing until KEY_OPEN_CONFIG is set to it.
		assertNull(GAME.f_91080_);
		VisualConfigKeyHandler.KEY_OPEN_CONFIG.setKey(GLFW.GLFW_KEY_K);
		press(GLFW.GLFW_KEY_K);
		TestGame.tick(1);
		// After setKey, the screen appears on the tick after the press.
		assertInstanceOf(VisualConfigScreen.class, GAME.f_91080_);
	}
}
