/*
 * Adds an unbound key for opening the visual settings screen and polls it every client tick. The
 * outer class registers the mapping on the mod bus. The nested class carries its own subscriber
 * annotation with no bus named, so its tick handler sits on a separate bus. Pressing the key opens
 * VisualConfigScreen with a null parent.
 */
package net.selbedex.forgesimpledash.config;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "forgesimpledash", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class VisualConfigKeyHandler {
    public static final KeyMapping KEY_OPEN_CONFIG = new KeyMapping(
        "key.forgesimpledash.open_config",
        GLFW.GLFW_KEY_UNKNOWN,
        "key.categories.forgesimpledash"
    );

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(KEY_OPEN_CONFIG);
    }

    @Mod.EventBusSubscriber(modid = "forgesimpledash", value = Dist.CLIENT)
    public static class ClientTickHandler {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Checks the key only in the END phase, so it is polled once per tick rather than
            // twice.
            if (event.phase == TickEvent.Phase.END) {
                if (KEY_OPEN_CONFIG.m_90859_()) {
                    Minecraft mc = Minecraft.m_91087_();
                    // Opens only while no screen is open.
                    if (mc.f_91080_ == null) {
                        // The parent screen argument is null.
                        mc.m_91152_(new VisualConfigScreen(null));
                    }
                }
            }
        }
    }
}
