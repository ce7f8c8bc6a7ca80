/*
 * Drives the stamina, dash and double-jump rules through ticks and key presses. It reads the
 * player's variables on the server (server()) and the synced copy (client()). The numbers pin the
 * rules: 100 base stamina, 0.5 regenerated per tick, a dash costing 20 with a 30-tick cooldown, a
 * double jump costing 20, and enchantment bonuses added per level.
 */
package net.selbedex.forgesimpledash;

import static net.selbedex.forgesimpledash.TestGame.GAME;
import static net.selbedex.forgesimpledash.TestGame.LOG;
import static net.selbedex.forgesimpledash.TestGame.client;
import static net.selbedex.forgesimpledash.TestGame.enchanted;
import static net.selbedex.forgesimpledash.TestGame.press;
import static net.selbedex.forgesimpledash.TestGame.server;
import static net.selbedex.forgesimpledash.TestGame.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.phys.Vec3;
import net.selbedex.forgesimpledash.init.ForgesimpledashModEnchantments;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables.PlayerVariables;

class GameplayTest {
	@Test
	void aLoginFillsStaminaAndClearsDashAndJumps() throws Exception {
		TestGame.join("login");
		PlayerVariables vars = server();
		assertTrue(vars.initialized);
		assertEquals(100, vars.max_stamina);
		assertEquals(100, vars.stamina);
		assertEquals(0, vars.dash_cooldown);
		// Login leaves air_dash_used true; the next test shows one tick clearing it.
		assertTrue(vars.air_dash_used);
		assertEquals(0, vars.jump_count);
	}

	@Test
	void eachTickRegeneratesUpToTheMaximumAndCountsTheCooldownDown() throws Exception {
		TestGame.join("regeneration");
		tick(1);
		assertFalse(server().air_dash_used);
		server().stamina = 45;
		server().dash_cooldown = 2;
		tick(1);
		// 45 + 0.5 = 45.5, and stamina_percent comes out as 45, so the fraction is dropped rather
		// than rounded up.
		assertEquals(45.5, server().stamina);
		assertEquals(45, server().stamina_percent);
		assertEquals(1, server().dash_cooldown);
		server().stamina = 99.8;
		tick(2);
		// 99.8 plus two ticks of 0.5 would be 100.8, but stamina stops at 100. The cooldown goes
		// from 1 to 0 and stays there instead of going negative.
		assertEquals(100, server().stamina);
		assertEquals(0, server().dash_cooldown);
	}

	@Test
	void rDashesForwardOnceWithinTheCooldown() throws Exception {
		TestGame.join("dash");
		GAME.f_91074_.setYRot(90);
		tick(1);
		press(GLFW.GLFW_KEY_R);
		// Facing yaw 90, the dash pushes along negative x: motion (-0.8, 0.2, 0). It spends 20
		// stamina and sets a 30-tick cooldown.
		assertEquals(80, server().stamina);
		assertEquals(30, server().dash_cooldown);
		Vec3 motion = GAME.getSingleplayerServer().getPlayer().m_20184_();
		assertEquals(-0.8, motion.x, 1e-6);
		assertEquals(0.2, motion.y, 1e-6);
		assertEquals(0, motion.z, 1e-6);
		assertTrue(LOG.stream().anyMatch(line -> line.contains("particles minecraft:cloud x15")));
		assertTrue(LOG.stream().anyMatch(line -> line.contains("sound minecraft:entity.bat.takeoff") && line.contains("volume 0.5 pitch 1.6")));
		tick(1);
		// The client copy is read only after a tick, once the server has synced it.
		assertEquals(80, client().stamina);

		tick(5);
		// Stamina has regenerated since the dash, so it is read first. After 1 + 5 ticks the
		// cooldown is 30 - 6 = 24, and this press must change nothing.
		double stamina = server().stamina;
		press(GLFW.GLFW_KEY_R);
		assertEquals(stamina, server().stamina);
		assertEquals(24, server().dash_cooldown);
	}

	@Test
	void noDashInWaterLavaWithLowStaminaOrASecondTimeInTheAir() throws Exception {
		TestGame.join("no-dash");
		tick(1);
		GAME.f_91074_.setInWater(true);
		tick(1);
		press(GLFW.GLFW_KEY_R);
		assertEquals(0, server().dash_cooldown);
		GAME.f_91074_.setInWater(false);
		GAME.f_91074_.setInLava(true);
		tick(1);
		press(GLFW.GLFW_KEY_R);
		assertEquals(0, server().dash_cooldown);
		GAME.f_91074_.setInLava(false);
		tick(1);
		server().stamina = 19.5;
		press(GLFW.GLFW_KEY_R);
		// A refused dash shows as a cooldown still at 0: water, lava, and 19.5 stamina (below the
		// 20 cost) each block it.
		assertEquals(0, server().dash_cooldown);

		server().stamina = 100;
		TestGame.jump();
		press(GLFW.GLFW_KEY_R);
		// Once airborne after jump(), the first air dash is allowed.
		assertEquals(30, server().dash_cooldown);
		tick(1);
		assertTrue(server().air_dash_used);
		server().dash_cooldown = 0;
		press(GLFW.GLFW_KEY_R);
		// air_dash_used stays set, so even with the cooldown forced to 0 a second air dash is
		// refused.
		assertEquals(0, server().dash_cooldown);
	}

	@Test
	void spaceInTheAirJumpsAgainUpToMaxJumps() throws Exception {
		TestGame.join("double-jump");
		tick(1);
		press(GLFW.GLFW_KEY_SPACE);
		// Space on the ground is no double jump and spends no stamina.
		assertEquals(100, server().stamina);
		TestGame.jump();
		assertEquals(1, server().jump_count);
		press(GLFW.GLFW_KEY_SPACE);
		assertEquals(0.6, GAME.getSingleplayerServer().getPlayer().m_20184_().y);
		assertEquals(2, server().jump_count);
		// The second jump sets vertical motion to 0.6 and costs 20. At the base max_jumps of 2,
		// the third press below is ignored.
		assertEquals(80, server().stamina);
		press(GLFW.GLFW_KEY_SPACE);
		assertEquals(2, server().jump_count);
		assertEquals(80, server().stamina);
		tick(60);
		// Sixty ticks later jump_count is back to 0.
		assertEquals(0, server().jump_count);
	}

	@Test
	void theEnchantmentsRaiseStaminaRegenerationAndJumps() throws Exception {
		TestGame.join("enchantments");
		GAME.equip(EquipmentSlot.HEAD, enchanted(ForgesimpledashModEnchantments.STAMINA_BOOST.get(), 2));
		GAME.equip(EquipmentSlot.CHEST, enchanted(ForgesimpledashModEnchantments.STAMINA_REGENERATION.get(), 2));
		GAME.equip(EquipmentSlot.LEGS, enchanted(ForgesimpledashModEnchantments.ACROBATICS.get(), 3));
		tick(1);
		assertEquals(120, server().total_max_stamina);
		assertEquals(0.5, server().regen_bonus);
		// Stamina Boost 2 on the helmet gives 100 + 2 × 10 = 120. Regeneration 2 gives 0.5.
		// Acrobatics 3 on leggings leaves max_jumps at the base 2.
		assertEquals(2, server().max_jumps);

		var boots = enchanted(ForgesimpledashModEnchantments.STAMINA_BOOST.get(), 1);
		boots.enchant(ForgesimpledashModEnchantments.STAMINA_REGENERATION.get(), 1);
		boots.enchant(ForgesimpledashModEnchantments.ACROBATICS.get(), 3);
		GAME.equip(EquipmentSlot.FEET, boots);
		server().stamina = 50;
		tick(1);
		assertEquals(130, server().total_max_stamina);
		assertEquals(0.75, server().regen_bonus);
		assertEquals(51.25, server().stamina);
		// The boots add 10 (130), 0.25 (0.75), and 3 jumps (2 + 3 = 5). One tick gives 50 + 0.5 +
		// 0.75 = 51.25.
		assertEquals(5, server().max_jumps);
	}
}
