/*
 * Carries a double-jump key press from client to server as one int. handle queues pressAction with
 * the sender and marks the packet handled, and pressAction forwards to
 * DoubleJumpSystemProcedure.execute for type 0. register adds the message through ModNetwork
 * during common setup on the mod event bus, which takes the next id.
 */
package net.selbedex.forgesimpledash.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.selbedex.forgesimpledash.ModNetwork;
import net.selbedex.forgesimpledash.procedures.DoubleJumpSystemProcedure;

@Mod.EventBusSubscriber(
		modid = "forgesimpledash",
		bus = Mod.EventBusSubscriber.Bus.MOD)
public class KeyDoubleJumpMessage {

	private final int type;

	public KeyDoubleJumpMessage(int type) {
		this.type = type;
	}

	public KeyDoubleJumpMessage(FriendlyByteBuf buffer) {
		// The buffer constructor reads back exactly the one int that encode writes, so any added
		// field must be written and read in the same order.
		this.type = buffer.readInt();
	}

	public static void encode(
			KeyDoubleJumpMessage message,
			FriendlyByteBuf buffer) {
		buffer.writeInt(message.type);
	}

	public static void handle(
			KeyDoubleJumpMessage message,
			Supplier<NetworkEvent.Context> contextSupplier) {

		contextSupplier.get().enqueueWork(
				() -> pressAction(
						contextSupplier.get().getSender(),
						message.type));

		contextSupplier.get().setPacketHandled(true);
	}

	public static void pressAction(
			Player entity,
			int type) {

		// A null sender ends the call before the world is read.
		if (entity == null)
			return;

		Level world = entity.m_9236_();

		if (!world.m_46805_(entity.m_20183_()))
			return;

		// Any type other than 0 is ignored; the position passed is read from m_20185_(),
		// m_20186_() and m_20189_() when the queued work runs, not when the packet arrived.
		if (type == 0) {
			DoubleJumpSystemProcedure.execute(
					world,
					entity.m_20185_(),
					entity.m_20186_(),
					entity.m_20189_(),
					entity);
		}
	}

	@SubscribeEvent
	public static void register(
			FMLCommonSetupEvent event) {

		ModNetwork.registerMessage(
				KeyDoubleJumpMessage.class,
				KeyDoubleJumpMessage::encode,
				KeyDoubleJumpMessage::new,
				KeyDoubleJumpMessage::handle);
	}
}
