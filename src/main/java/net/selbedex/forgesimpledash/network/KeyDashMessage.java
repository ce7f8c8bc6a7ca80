/*
 * Carries a dash key press from client to server as a single int. handle queues pressAction with
 * the sending player and marks the packet handled. pressAction calls DashSystemProcedure.execute
 * with the player's position only when type is 0. register adds the message to ModNetwork during
 * common setup on the mod event bus.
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
import net.selbedex.forgesimpledash.procedures.DashSystemProcedure;

@Mod.EventBusSubscriber(
		modid = "forgesimpledash",
		bus = Mod.EventBusSubscriber.Bus.MOD)
public class KeyDashMessage {

	private final int type;

	public KeyDashMessage(int type) {
		this.type = type;
	}

	public KeyDashMessage(FriendlyByteBuf buffer) {
		// Reads the int with readInt, matching the writeInt in encode, so the two must stay in
		// step.
		this.type = buffer.readInt();
	}

	public static void encode(
			KeyDashMessage message,
			FriendlyByteBuf buffer) {
		buffer.writeInt(message.type);
	}

	public static void handle(
			KeyDashMessage message,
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

		// getSender() yields null when there is no sending player, and such messages end here
		// without effect.
		if (entity == null)
			return;

		Level world = entity.m_9236_();

		// The m_46805_ check on m_20183_() must pass before any dash runs.
		if (!world.m_46805_(entity.m_20183_()))
			return;

		if (type == 0) {
			DashSystemProcedure.execute(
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
				KeyDashMessage.class,
				KeyDashMessage::encode,
				KeyDashMessage::new,
				KeyDashMessage::handle);
	}
}
