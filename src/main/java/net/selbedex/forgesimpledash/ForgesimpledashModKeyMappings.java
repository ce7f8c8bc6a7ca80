package net.selbedex.forgesimpledash;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "forgesimpledash", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ForgesimpledashModKeyMappings {

	/**
	 * Acts only on the press edge. wasDown makes a held key send one message rather than one per
	 * call.
	 */
	public static final KeyMapping KEY_DASH = new KeyMapping(
			"key.forgesimpledash.key_dash",
			82,
			"key.categories.movement") {

		private boolean wasDown = false;

		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);

			if (!wasDown && isDown) {
				ModNetwork.CHANNEL.sendToServer(
						new KeyDashMessage(0));

				// The action also runs on the client at once, so client state and motion change
				// without waiting for the server.
				KeyDashMessage.pressAction(
						Minecraft.m_91087_().f_91074_,
						0);
			}

			wasDown = isDown;
		}
	};

	public static final KeyMapping KEY_DOUBLE_JUMP = new KeyMapping(
			"key.forgesimpledash.key_double_jump",
			32,
			"key.categories.movement") {

		private boolean wasDown = false;

		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);

			if (!wasDown && isDown) {
				ModNetwork.CHANNEL.sendToServer(
						new KeyDoubleJumpMessage(0));

				KeyDoubleJumpMessage.pressAction(
						Minecraft.m_91087_().f_91074_,
						0);
			}

			wasDown = isDown;
		}
	};

	@SubscribeEvent
	public static void register(RegisterKeyMappingsEvent event) {
		event.register(KEY_DASH);
		event.register(KEY_DOUBLE_JUMP);
	}

	/**
	 * Tick events are on the default bus, not the MOD bus, which is why this listener sits in its
	 * own class.
	 */
	@Mod.EventBusSubscriber(modid = "forgesimpledash", value = Dist.CLIENT)
	public static class KeyEventListener {

		@SubscribeEvent
		public static void onClientTick(
				TickEvent.ClientTickEvent event) {

			// The phase is not checked, so this runs in both phases of each client tick.
			if (Minecraft.m_91087_().f_91080_ == null) {
				KEY_DASH.m_90859_();
				KEY_DOUBLE_JUMP.m_90859_();
			}
		}
	}
}
