/*
 * Renders frames of the stamina HUD and checks single pixels and drawn textures. It covers the
 * default flat bar at the bottom left, how position, scale, opacity, style and text settings
 * change it, and which texture texture mode draws. BACKDROP is the colour of any pixel the HUD
 * leaves uncovered.
 */
package net.selbedex.forgesimpledash;

import static net.selbedex.forgesimpledash.TestGame.GAME;
import static net.selbedex.forgesimpledash.TestGame.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.selbedex.forgesimpledash.config.VisualConfig;

class HudTest {
	private static final int BACKDROP = 0xFF5A7DA8;

	/**
	 * Scans the half-open box [x1, x2) × [y1, y2) for opaque pure white, taken as the sign that
	 * text was drawn there.
	 */
	private static boolean anyWhite(BufferedImage image, int x1, int y1, int x2, int y2) {
		for (int y = y1; y < y2; y++)
			for (int x = x1; x < x2; x++)
				if (image.getRGB(x, y) == 0xFFFFFFFF)
					return true;
		return false;
	}

	@Test
	void theDefaultBarIsFlatAtTheBottomLeftWithItsText() throws Exception {
		TestGame.join("hud");
		tick(1);
		BufferedImage frame = null;
		// The other tests turn ANIM_SMOOTH off and render one frame; here the default settings get
		// 60 frames before any pixel is read.
		for (int i = 0; i < 60; i++)
			frame = GAME.renderFrame().image();
		assertEquals(0xFF32CD32, frame.getRGB(6, 225));
		assertEquals(0xFFBD4132, frame.getRGB(96, 225));
		assertEquals(0xFF1A1A1A, frame.getRGB(3, 215));
		assertEquals(0xFF666666, frame.getRGB(4, 216));
		assertEquals(0xFF666666, frame.getRGB(107, 225));
		assertEquals(0xFF666666, frame.getRGB(50, 232));
		// These probes depend on the default position (hudPosX 6, hudPosY -22) and the default
		// colours and borders.
		assertEquals(BACKDROP, frame.getRGB(2, 214));
		assertTrue(anyWhite(frame, 35, 222, 78, 231));
	}

	@Test
	void theBarFollowsItsPositionScaleOpacityStyleAndText() throws Exception {
		TestGame.join("hud-config");
		VisualConfig.BAR_STYLE.set(VisualConfig.BarStyle.ROUNDED);
		VisualConfig.HUD_OPACITY.set(0.5);
		VisualConfig.HUD_SCALE.set(2.0);
		VisualConfig.HUD_POS_X.set(100);
		VisualConfig.SHOW_TEXT.set(false);
		VisualConfig.ANIM_SMOOTH.set(false);
		tick(1);
		BufferedImage frame = GAME.renderFrame().image();
		assertEquals(BACKDROP, frame.getRGB(60, 225));
		int faded = frame.getRGB(280, 232);
		assertNotEquals(BACKDROP, faded);
		assertTrue((faded >> 16 & 0xFF) > (faded >> 8 & 0xFF));
		// At half opacity the fill mixes with BACKDROP, so no exact colour is asserted: only that
		// it differs from the backdrop, its red exceeds its green, and its blue exceeds 50.
		assertTrue((faded & 0xFF) > 50);
		assertEquals(BACKDROP, frame.getRGB(94, 212));
		assertNotEquals(BACKDROP, frame.getRGB(101, 213));
		// With SHOW_TEXT off, no white appears where the doubled bar's text would sit.
		assertFalse(anyWhite(frame, 158, 226, 242, 240));
	}

	@Test
	void withTexturesTheTextureOfTheDisplayedPercentIsDrawn() throws Exception {
		TestGame.join("hud-textures");
		VisualConfig.USE_TEXTURES.set(true);
		VisualConfig.ANIM_SMOOTH.set(false);
		TestGame.server().stamina = 50;
		tick(2);
		GuiGraphics frame = GAME.renderFrame();
		// Two ticks after stamina is set to 50, the one texture blitted is the 50 percent image.
		assertEquals(List.of(new ResourceLocation("forgesimpledash:textures/screens/stamina_50percent.png")), frame.blits());
	}
}
