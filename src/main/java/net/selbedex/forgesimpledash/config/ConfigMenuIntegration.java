/*
 * Adds a SimpleDash button to the pause menu on the client: after any screen is set up, a
 * PauseScreen gets a SimpleDashButton whose press calls m_91152_ with a new VisualConfigScreen
 * built around that pause screen. SimpleDashButton keeps a hoverTime value between frames. Each
 * frame it draws flat strips whose colours blend between an idle and a hover palette by that
 * value. Clicks go to the OnPress callback given at construction.
 */
package net.selbedex.forgesimpledash.config;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Adds a SimpleDash button to the pause menu.
 * Opens the visual config screen.
 */
@Mod.EventBusSubscriber(modid = "forgesimpledash", value = Dist.CLIENT)
public class ConfigMenuIntegration {

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        // Other screen types get nothing; the button is built anew each time this post-init event
        // fires for a PauseScreen.
        if (event.getScreen() instanceof PauseScreen pauseScreen) {
            // The button sits right of the screen centre: a width of 480 gives x = 240 + 104 = 344.
            // For y, a height of 270 gives 67 + 96 = 163.
            int buttonX = pauseScreen.f_96543_ / 2 + 104;
            int buttonY = pauseScreen.f_96544_ / 4 + 96;

            SimpleDashButton configButton = new SimpleDashButton(
                buttonX, buttonY, 100, 20,
                Component.m_237113_("\u26a1 SimpleDash"),
                btn -> Minecraft.m_91087_().m_91152_(new VisualConfigScreen(pauseScreen))
            );

            event.addListener(configButton);
        }
    }

    /**
     * Animated button for SimpleDash menu access with smooth hover transitions
     */
    public static class SimpleDashButton extends AbstractWidget {
        private final OnPress onPress;
        /**
         * Blend factor for the hover palette, with 0 meaning fully idle; it is kept between frames
         * and passed through m_14036_ with bounds 0 and 1 each frame.
         */
        private float hoverTime = 0.0f;

        public SimpleDashButton(int x, int y, int width, int height, Component message, OnPress onPress) {
            super(x, y, width, height, message);
            this.onPress = onPress;
        }

        @FunctionalInterface
        public interface OnPress {
            void onPress(SimpleDashButton button);
        }

        @Override
        public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            boolean hovered = m_5953_(mouseX, mouseY);

            // The sound only fires while hoverTime is still exactly 0, so moving off and back on
            // before it has fallen to 0 plays nothing.
            if (hovered && hoverTime == 0.0f) {
                playHoverSound();
            }

            // It rises or falls by partialTick * 0.4 per frame: with partialTick 0.5 each frame
            // adds 0.2, so 0 reaches 1.0 after five hovered frames.
            hoverTime = Mth.m_14036_(hoverTime + (hovered ? partialTick * 0.4f : -partialTick * 0.4f), 0.0f, 1.0f);

            int bgColor = lerpColor(0xFF2A2A2A, 0xFF333344, hoverTime);
            int borderColor = lerpColor(0xFF444444, 0xFF00AAAA, hoverTime);
            int highlightColor = lerpColor(0xFF555555, 0xFF00CCCC, hoverTime);

            g.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, bgColor);
            // The top strip takes highlightColor; the side strips drawn after it cover its two end
            // pixels with borderColor.
            g.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + 1, highlightColor);
            g.m_280509_(m_252754_(), m_252907_() + f_93619_ - 1, m_252754_() + f_93618_, m_252907_() + f_93619_, borderColor);
            g.m_280509_(m_252754_(), m_252907_(), m_252754_() + 1, m_252907_() + f_93619_, borderColor);
            g.m_280509_(m_252754_() + f_93618_ - 1, m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, borderColor);

            int textColor = hovered ? 0x00FFFF : 0xFFFFFF;
            int shadowColor = 0x44000000;

            String text = m_6035_().getString();
            // Centres the label: a 100-wide button with 60-wide text gives x + 50 - 30 = x + 20;
            // for y, a height of 20 gives (20 - 8) / 2 = 6.
            int textX = m_252754_() + (f_93618_ / 2) - Minecraft.m_91087_().f_91062_.m_92895_(text) / 2;
            int textY = m_252907_() + (f_93619_ - 8) / 2;

            // The shadow goes first, one pixel down and right, so the main text drawn next sits on
            // top of it.
            g.m_280056_(Minecraft.m_91087_().f_91062_, text, textX + 1, textY + 1, shadowColor, false);
            g.m_280056_(Minecraft.m_91087_().f_91062_, text, textX, textY, textColor, false);
        }



        @Override
        public void m_5716_(double mouseX, double mouseY) {
            // Mouse coordinates are ignored; every call runs the callback with this button.
            onPress.onPress(this);
        }

        @Override
        protected void m_168797_(NarrationElementOutput output) {
            this.m_168802_(output);
        }

        private void playHoverSound() {
            Minecraft.m_91087_().m_91106_().m_120367_(
                SimpleSoundInstance.m_119755_(SoundEvents.f_12490_.m_203334_(), 2.0F, 0.25F)
            );
        }

        /**
         * Blends each 8-bit channel on its own and truncates, e.g. 0x2A to 0x33 at t = 0.5 gives
         * 42 + 9 * 0.5 = 46.5, so 46; the input alpha bytes are dropped and the result is always
         * opaque.
         */
        private int lerpColor(int color1, int color2, float t) {
            int r1 = (color1 >> 16) & 0xFF;
            int g1 = (color1 >> 8) & 0xFF;
            int b1 = color1 & 0xFF;

            int r2 = (color2 >> 16) & 0xFF;
            int g2 = (color2 >> 8) & 0xFF;
            int b2 = color2 & 0xFF;

            int r = (int)(r1 + (r2 - r1) * t);
            int g = (int)(g1 + (g2 - g1) * t);
            int b = (int)(b1 + (b2 - b1) * t);

            return 0xFF000000 | (r << 16) | (g << 8) | b;
        }
    }
}
