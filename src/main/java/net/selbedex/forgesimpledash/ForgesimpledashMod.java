/*
 * Entry point of the forgesimpledash mod. Its constructor hooks the enchantment register onto the
 * mod event bus. The class also exposes the mod's network channel and a helper that adds message
 * types to it.
 */
package net.selbedex.forgesimpledash;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.simple.SimpleChannel;
import net.selbedex.forgesimpledash.init.ForgesimpledashModEnchantments;

@Mod("forgesimpledash")
public class ForgesimpledashMod {
	public static final Logger LOGGER = LogManager.getLogger(ForgesimpledashMod.class);
	public static final String MODID = "forgesimpledash";
	/**
	 * The mod's one channel, the one ModNetwork builds; messages added here and through
	 * ModNetwork share its ids.
	 */
	public static final SimpleChannel PACKET_HANDLER = ModNetwork.CHANNEL;

	/**
	 * Forge builds this when it loads the mod. Registering REGISTRY on the mod bus is what puts
	 * the enchantments into Forge's enchantment registry, which ModLoadingTest checks.
	 */
	public ForgesimpledashMod() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		ForgesimpledashModEnchantments.REGISTRY.register(bus);
	}

	/**
	 * Forwards all four callbacks unchanged to ModNetwork.registerMessage. Nothing is registered
	 * in this class itself.
	 */
	public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
		ModNetwork.registerMessage(messageType, encoder, decoder, messageConsumer);
	}
}
