/*
 * Checks the visual config file end to end. Each test starts from a freshly written defaults file
 * via TestGame.join, then changes values through VisualConfig or by rewriting the TOML text, and
 * reloads the file through the mod loader. FILE must match the name TestGame deletes and reloads.
 */
package net.selbedex.forgesimpledash;

import static net.selbedex.forgesimpledash.TestGame.GAME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import net.minecraftforge.common.ForgeConfigSpec;
import net.selbedex.forgesimpledash.config.VisualConfig;

class ConfigFileTest {
	private static final String FILE = "forgesimpledash-visual.toml";

	@Test
	void theFileIsWrittenWithTheDefaultsSavedAndReloaded() throws Exception {
		TestGame.join("config");
		String text = TestGame.configText();
		// These match the exact TOML spelling, so changing a default's value or type (1.0 versus
		// 1) breaks them.
		assertTrue(text.contains("hudPosX = 6"), text);
		assertTrue(text.contains("hudOpacity = 1.0"), text);
		assertTrue(text.contains("barStyle = \"FLAT\""), text);

		VisualConfig.HUD_SCALE.set(1.5);
		VisualConfig.BAR_STYLE.set(VisualConfig.BarStyle.GLOW);
		// save writes the values set above to the file, which the next line checks before the
		// reload reads them back.
		VisualConfig.SPEC.save();
		assertTrue(TestGame.configText().contains("hudScale = 1.5"));
		GAME.getModLoader().reloadConfig(FILE);
		assertTrue(TestGame.LOG.contains("Visual config reloaded"));
		assertEquals(1.5, VisualConfig.HUD_SCALE.get());
		assertEquals(VisualConfig.BarStyle.GLOW, VisualConfig.BAR_STYLE.get());
	}

	@Test
	void wrongValuesInTheFileGoBackToTheirDefaults() throws Exception {
		TestGame.join("config-wrong");
		// Each replacement breaks one rule: an opacity of 5.0, a Y of -9000, a string where a
		// boolean belongs, and an unknown style name. All four must fall back to their defaults on
		// reload.
		String text = TestGame.configText().replace("hudOpacity = 1.0", "hudOpacity = 5.0").replace("hudPosY = -22", "hudPosY = -9000")
				.replace("showText = true", "showText = \"yes\"").replace("barStyle = \"FLAT\"", "barStyle = \"WAVY\"");
		Files.writeString(TestGame.CONFIG, text);
		GAME.getModLoader().reloadConfig(FILE);
		assertEquals(1.0, VisualConfig.HUD_OPACITY.get());
		assertEquals(-22, VisualConfig.HUD_POS_Y.get());
		assertTrue(VisualConfig.SHOW_TEXT.get());
		assertEquals(VisualConfig.BarStyle.FLAT, VisualConfig.BAR_STYLE.get());
		// The corrected value is written back to the file too, not only held in memory.
		assertTrue(TestGame.configText().contains("hudOpacity = 1.0"));
	}

	@Test
	void aValueReadBeforeItsConfigLoadsThrows() {
		ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
		ForgeConfigSpec.IntValue value = builder.defineInRange("early", 1, 0, 2);
		builder.build();
		// A spec that is built but never loaded from a file throws on get, so no code may read
		// VisualConfig values before its config has loaded.
		assertThrows(IllegalStateException.class, value::get);
	}
}
