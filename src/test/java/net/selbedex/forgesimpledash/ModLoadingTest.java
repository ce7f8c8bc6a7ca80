/*
 * Checks what loading the mod sets up. The visual config is registered and loaded, and the
 * player-variables capability is registered. Three enchantments sit in Forge's enchantment
 * registry under the mod's namespace, and exactly three key mappings exist. The key and sync
 * messages travel over the shared channel.
 */
package net.selbedex.forgesimpledash;

import static net.selbedex.forgesimpledash.TestGame.GAME;
import static net.selbedex.forgesimpledash.TestGame.LOG;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.selbedex.forgesimpledash.config.VisualConfig;
import net.selbedex.forgesimpledash.config.VisualConfigKeyHandler;
import net.selbedex.forgesimpledash.init.ForgesimpledashModEnchantments;
import net.selbedex.forgesimpledash.init.ForgesimpledashModKeyMappings;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables.PlayerVariablesSyncMessage;
import net.selbedex.forgesimpledash.network.KeyDashMessage;
import net.selbedex.forgesimpledash.network.KeyDoubleJumpMessage;

class ModLoadingTest {
	@Test
	void theModLoadsItsConfigEnchantmentsMessagesAndKeys() throws Exception {
		TestGame.join("loader");
		assertTrue(LOG.contains("Visual config registered"));
		assertTrue(LOG.contains("Visual config loaded"));
		assertTrue(VisualConfig.loaded);
		assertTrue(ForgesimpledashModVariables.PLAYER_VARIABLES.isRegistered());

		for (RegistryObject<Enchantment> enchantment : List.of(ForgesimpledashModEnchantments.STAMINA_BOOST, ForgesimpledashModEnchantments.STAMINA_REGENERATION, ForgesimpledashModEnchantments.ACROBATICS)) {
			// assertSame requires the registry to hold the very instance the RegistryObject
			// resolves to, under forgesimpledash:<path>.
			assertSame(enchantment.get(), ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("forgesimpledash", enchantment.getId().getPath())));
			// m_6586_ must return 3 for each of the three.
			assertEquals(3, enchantment.get().m_6586_());
		}

		assertTrue(GAME.getKeyMappings().containsAll(List.of(ForgesimpledashModKeyMappings.KEY_DASH, ForgesimpledashModKeyMappings.KEY_DOUBLE_JUMP, VisualConfigKeyHandler.KEY_OPEN_CONFIG)));
		// The size check makes containsAll exact: no other key mapping may be registered.
		assertEquals(3, GAME.getKeyMappings().size());

		// All three messages travel on the one channel: an unregistered one would be refused.
		assertSame(ModNetwork.CHANNEL, ForgesimpledashMod.PACKET_HANDLER);
		ForgesimpledashMod.PACKET_HANDLER.sendToServer(new KeyDoubleJumpMessage(0));
		ForgesimpledashMod.PACKET_HANDLER.sendToServer(new KeyDashMessage(0));
		// Stamina falling from 100 to 80 shows the key messages reached the server's handlers.
		assertEquals(80, TestGame.server().stamina);
		ForgesimpledashMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> GAME.getSingleplayerServer().getPlayer()), new PlayerVariablesSyncMessage(TestGame.server()));
		// The sync message, addressed to the single-player player, carries the server's 80 into
		// the client copy.
		assertEquals(80, TestGame.client().stamina);
	}
}
