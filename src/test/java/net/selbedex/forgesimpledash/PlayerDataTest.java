/*
 * Checks how the player's variables survive leaving and rejoining a world, death, the respawn that
 * keeps everything, and a dimension change. It also checks that the client copy matches the server
 * after each sync.
 */
package net.selbedex.forgesimpledash;

import static net.selbedex.forgesimpledash.TestGame.GAME;
import static net.selbedex.forgesimpledash.TestGame.client;
import static net.selbedex.forgesimpledash.TestGame.server;
import static net.selbedex.forgesimpledash.TestGame.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.EquipmentSlot;
import net.selbedex.forgesimpledash.init.ForgesimpledashModEnchantments;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables.PlayerVariables;

class PlayerDataTest {
	/**
	 * Only the fields listed here are compared between server and client; stamina_level, for one,
	 * is not.
	 */
	private static List<Object> state(PlayerVariables v) {
		return List.of(v.stamina, v.max_stamina, v.total_max_stamina, v.stamina_percent, v.dash_cooldown, v.jump_count, v.max_jumps, v.regen_bonus, v.initialized, v.air_dash_used);
	}

	@Test
	void theDataIsSavedAtLogoutAndReadBackAtLogin() throws Exception {
		TestGame.join("relog");
		tick(1);
		server().max_stamina = 150;
		server().stamina_level = 2;
		GAME.leaveWorld();
		GAME.joinWorld("relog");
		assertTrue(server().initialized);
		assertEquals(150, server().max_stamina);
		assertEquals(2, server().stamina_level);
		// Rejoining the same world name brings back max_stamina 150 and stamina_level 2, and login
		// fills stamina to the new maximum of 150.
		assertEquals(150, server().stamina);
	}

	@Test
	void aDeathKeepsTheMaximaAndAReturnFromTheEndKeepsEverything() throws Exception {
		TestGame.join("death");
		GAME.equip(EquipmentSlot.FEET, TestGame.enchanted(ForgesimpledashModEnchantments.ACROBATICS.get(), 3));
		tick(1);
		server().max_stamina = 150;
		server().stamina = 40;
		GAME.die();
		// Between death and respawn, the dead server player carries no variables at all.
		assertFalse(GAME.getSingleplayerServer().getPlayer().getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).isPresent());
		GAME.respawn(false);
		assertEquals(150, server().max_stamina);
		assertEquals(5, server().max_jumps);
		// respawn(false) keeps max_stamina 150 and the boots' max_jumps of 5, but stamina comes
		// back as 100, not 150 or the 40 it had.
		assertEquals(100, server().stamina);
		assertEquals(state(server()), state(client()));

		server().stamina = 40;
		server().dash_cooldown = 12;
		GAME.respawn(true);
		// respawn(true) keeps everything, including stamina 40 and cooldown 12.
		assertEquals(40, server().stamina);
		assertEquals(12, server().dash_cooldown);
		assertEquals(150, server().max_stamina);
		assertEquals(state(server()), state(client()));
	}

	@Test
	void theClientGetsTheServersDataAtEachSync() throws Exception {
		TestGame.join("sync");
		tick(2);
		assertEquals(state(server()), state(client()));
		server().max_stamina = 150;
		GAME.changeDimension("minecraft:the_nether");
		// The dimension change syncs at once; the client sees 150 with no tick.
		assertEquals(150, client().max_stamina);
		server().stamina = 30;
		tick(1);
		// An ordinary tick also carries stamina to the client.
		assertEquals(30, client().stamina);
	}
}
