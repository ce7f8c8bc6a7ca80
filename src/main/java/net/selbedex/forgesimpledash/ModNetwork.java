/*
 * Creates the mod's network channel and hands out message ids in call order.
 */
package net.selbedex.forgesimpledash;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {

	private static final String PROTOCOL_VERSION = "1";

	/**
	 * Both the client and server checks accept only the exact string "1", so a peer reporting a
	 * different PROTOCOL_VERSION is rejected.
	 */
	public static final SimpleChannel CHANNEL =
			NetworkRegistry.newSimpleChannel(
					ResourceLocation.fromNamespaceAndPath(
							"forgesimpledash",
							"main"),
					() -> PROTOCOL_VERSION,
					PROTOCOL_VERSION::equals,
					PROTOCOL_VERSION::equals
			);

	/**
	 * Ids start at 0 and increase with each registration, so both sides must call registerMessage
	 * in the same order for the ids to match.
	 */
	private static int id = 0;

	public static <T> void registerMessage(
			Class<T> messageType,
			BiConsumer<T, FriendlyByteBuf> encoder,
			Function<FriendlyByteBuf, T> decoder,
			BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {

		CHANNEL.registerMessage(
				id++,
				messageType,
				encoder,
				decoder,
				messageConsumer
		);
	}
}
