/*
 * Defines two client key bindings in the movement category, dash on R and double jump on Space,
 * registers them on the mod bus and polls them every client tick from a nested listener on the
 * game bus. Each binding overrides its down-state setter to detect the moment of pressing: on that
 * edge it sends a message to the server and calls the same pressAction locally with the local
 * player, so one press acts on both sides. Holding the key triggers once; it triggers again only
 * after a release and a new press.
 */
package net.selbedex.forgesimpledash.init;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.selbedex.forgesimpledash.ForgesimpledashMod;
import net.selbedex.forgesimpledash.network.KeyDashMessage;
import net.selbedex.forgesimpledash.network.KeyDoubleJumpMessage;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ForgesimpledashModKeyMappings {
	public static final KeyMapping KEY_DASH = new KeyMapping("key.forgesimpledash.key_dash", GLFW.GLFW_KEY_R, "key.categories.movement") {
		// Last state seen, compared with each new value so that only a change from released to
		// pressed triggers and repeated down calls do not resend.
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			// Sending first and then running pressAction locally lets the client respond right
			// away while the server handles the same press.
			if (isDownOld != isDown && isDown) {
				ForgesimpledashMod.PACKET_HANDLER.sendToServer(new KeyDashMessage(0));
				KeyDashMessage.pressAction(Minecraft.m_91087_().f_91074_, 0);
			}
			isDownOld = isDown;
		}
	};
	public static final KeyMapping KEY_DOUBLE_JUMP = new KeyMapping("key.forgesimpledash.key_double_jump", GLFW.GLFW_KEY_SPACE, "key.categories.movement") {
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			if (isDownOld != isDown && isDown) {
				ForgesimpledashMod.PACKET_HANDLER.sendToServer(new KeyDoubleJumpMessage(0));
				KeyDoubleJumpMessage.pressAction(Minecraft.m_91087_().f_91074_, 0);
			}
			isDownOld = isDown;
		}
	};

	/**
	 * Runs on the mod bus, as set by the outer class annotation; the nested listener below has no
	 * bus set and so receives game events such as ticks.
	 */
	@SubscribeEvent
	public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
		event.register(KEY_DASH);
		event.register(KEY_DOUBLE_JUMP);
	}

	@Mod.EventBusSubscriber({Dist.CLIENT})
	public static class KeyEventListener {
		// ClientTickEvent fires in both phases of a tick, so these calls happen twice per tick.
		// Nothing happens while a screen is open.
		@SubscribeEvent
		public static void onClientTick(TickEvent.ClientTickEvent event) {
			if (Minecraft.m_91087_().f_91080_ == null) {
				KEY_DASH.m_90859_();
				KEY_DOUBLE_JUMP.m_90859_();
			}
		}
	}
}
