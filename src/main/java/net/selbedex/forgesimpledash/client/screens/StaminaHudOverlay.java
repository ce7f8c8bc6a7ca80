/*
 * Draws a stamina bar on the client HUD each frame, before the vanilla GUI, from the player's
 * stamina capability and the visual config. onRenderGui eases a static displayed percentage toward
 * the real value, resolves the on-screen anchor, applies optional shake and pulse, sets blend
 * state and the pose transform, then hands off to renderTextureBar or renderCustomBar and may add
 * a current/max label. renderCustomBar paints its layers in a fixed order, so later layers cover
 * earlier ones, and uses isCornerPixel and the rounded helpers for the ROUNDED style. Config
 * values come through the cfg helpers, which return built-in defaults until VisualConfig is loaded
 * or when a read throws.
 */
package net.selbedex.forgesimpledash.client.screens;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.selbedex.forgesimpledash.config.VisualConfig;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;

/**
 * Overlay HUD che mostra la barra della stamina.
 * 
 * Caratteristiche tecniche:
 * - Rendering custom con support per texture o disegno programmatico
 * - Animazioni fluide con smoothing della percentuale
 * - Effetti visivi: shake quando stamina bassa, pulse per warning
 * - Configurazioni visuali: stili barra (ROUNDED, FLAT, GLOW, etc.), colori, opacità
 * - Supporte testo stamina numerico opzionale
 * 
 * Implementa un sistema di rendering avanzato che si adatta alle configurazioni
 * del VisualConfig per fornire un'esperienza personalizzabile.
 */
@Mod.EventBusSubscriber(modid = "forgesimpledash", value = Dist.CLIENT)
public class StaminaHudOverlay {

    /**
     * One texture per 5% step from 0 to 100 inclusive, hence 21 entries; renderTextureBar picks
     * one by rounding the percent to the nearest step.
     */
    private static final ResourceLocation[] STAMINA_TEXTURES;
    static {
        STAMINA_TEXTURES = new ResourceLocation[21];
        for (int i = 0; i <= 20; i++) {
            STAMINA_TEXTURES[i] = ResourceLocation.fromNamespaceAndPath("forgesimpledash", 
                "textures/screens/stamina_" + (i * 5) + "percent.png");
        }
    }

    /**
     * Percentage actually drawn, kept across frames so onRenderGui can ease it toward the real
     * value; it starts at 100, so the first frames ease down from full if stamina is lower.
     */
    private static float displayedStaminaPercent = 100f;

    /**
     * Set only while the shake or pulse effect is active and read within the same frame; between
     * activations they keep their last computed value.
     */
    private static float shakeOffset = 0f;
    private static float pulseScale = 1f;

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onRenderGui(RenderGuiEvent.Pre event) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null)
            return;

        // Falls back to 100 when the player has no stamina capability, so the bar shows full
        // instead of failing.
        float currentPercent = player.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).map(c -> (float) c.stamina_percent).orElse(100f);

        boolean animSmooth = cfgBool(VisualConfig.ANIM_SMOOTH, true);
        float animSpeed = (float) cfgDouble(VisualConfig.ANIM_SPEED, 1.0);
        if (animSmooth) {
            // Exponential easing per rendered frame, so the speed depends on frame rate: with
            // animSpeed 1, displayed 100 and real 50 move to 95, then 90.5, and so on.
            float speed = 0.1f * animSpeed;
            displayedStaminaPercent += (currentPercent - displayedStaminaPercent) * speed;
        } else {
            displayedStaminaPercent = currentPercent;
        }

        int guiWidth = event.getWindow().m_85445_();
        int guiHeight = event.getWindow().m_85446_();
        float scale = (float) cfgDouble(VisualConfig.HUD_SCALE, 1.0);

        int baseX = cfgInt(VisualConfig.HUD_POS_X, 6);
        int baseY = cfgInt(VisualConfig.HUD_POS_Y, -22);
        // A negative offset counts back from the right or bottom edge: with the default Y of -22
        // and a GUI height of 240, the bar sits at y 218.
        int screenX = baseX >= 0 ? baseX : guiWidth + baseX;
        int screenY = baseY >= 0 ? baseY : guiHeight + baseY;

        int x = screenX;
        int y = screenY;

        boolean animShake = cfgBool(VisualConfig.ANIM_SHAKE, true);
        if (animShake && displayedStaminaPercent < 25) {
            long time = System.currentTimeMillis();
            // The sine gives an offset between -2 and 2 that the int cast truncates, so the bar
            // jumps by whole pixels, for example -1.9 becomes -1; this runs only while the
            // displayed value is under 25.
            shakeOffset = (float) Math.sin(time * 0.02 * animSpeed) * 2f;
            y += (int)shakeOffset;
        }

        boolean animPulse = cfgBool(VisualConfig.ANIM_PULSE, false);
        if (animPulse && displayedStaminaPercent < 50) {
            long time = System.currentTimeMillis();
            // Scales the bar by 0.95 to 1.05 on a slower wave, only below 50% and only when
            // enabled, since the pulse defaults to off.
            pulseScale = 1.0f + ((float) Math.sin(time * 0.005 * animSpeed) * 0.05f);
            scale *= pulseScale;
        }

        float opacity = (float) cfgDouble(VisualConfig.HUD_OPACITY, 1.0);
        // Opacity maps to the top colour byte used by every alpha-aware fill below; 0.5 gives 127.
        int alpha = (int) (opacity * 255);

        // Depth is off so the bar draws over the world, and blending is on so the alpha colours
        // mix; every change here is undone after drawing.
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);

        // Moves the origin to (x, y) and applies the scale, so both bar renderers and the label
        // draw in local coordinates starting at 0,0.
        event.getGuiGraphics().m_280168_().m_85836_();
        event.getGuiGraphics().m_280168_().m_252880_(x, y, 0);
        event.getGuiGraphics().m_280168_().m_85841_(scale, scale, 1.0f);

        boolean useTextures = cfgBool(VisualConfig.USE_TEXTURES, false);

        if (useTextures) {
            renderTextureBar(event.getGuiGraphics(), displayedStaminaPercent);
        } else {
            renderCustomBar(event.getGuiGraphics(), displayedStaminaPercent, alpha);
        }

        boolean showText = cfgBool(VisualConfig.SHOW_TEXT, true);
        if (showText) {
            double stamina = player.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).map(c -> c.stamina).orElse(100.0);
            double maxStamina = player.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).map(c -> c.total_max_stamina).orElse(100.0);
            String text = Math.round(stamina) + "/" + Math.round(maxStamina);
            // Centres the label on x 50, the middle of the 100-pixel bar, from the font's measured
            // text width; stamina 37.6 of 100 prints "38/100".
            int textX = 50 - (mc.f_91062_.m_92895_(text) / 2);
            int textY = 4;
            // The configured RGB gets the HUD alpha in its top byte, so the label fades with the
            // bar.
            int textColor = cfgInt(VisualConfig.TEXT_COLOR, 0xFFFFFF) | (alpha << 24);
            boolean textShadow = cfgBool(VisualConfig.TEXT_SHADOW, true);
            if (textShadow) {
                // The shadow is a fixed faint black copy one pixel down and right, drawn first so
                // the main text covers it.
                event.getGuiGraphics().m_280056_(mc.f_91062_, text, textX + 1, textY + 1, 0x44000000, false);
            }
            event.getGuiGraphics().m_280056_(mc.f_91062_, text, textX, textY, textColor, false);
        }

        // Undo the pose change and restore render state so the GUI drawn afterward is not blended,
        // drawn without depth or tinted.
        event.getGuiGraphics().m_280168_().m_85849_();
        RenderSystem.depthMask(true);
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1, 1, 1, 1);
    }

    private static void renderTextureBar(GuiGraphics graphics, float percent) {
        // Adding 2.5 before dividing by 5 rounds to the nearest step: 47 gives 9.9, so index 9
        // (45%), while 48 gives 10.1, so index 10 (50%); the clamp keeps out-of-range values on 0
        // or 20.
        int index = Math.min(20, Math.max(0, (int)((percent + 2.5) / 5)));
        graphics.m_280163_(STAMINA_TEXTURES[index], 0, 0, 0, 0, 100, 16, 100, 16);
    }

    private static void renderCustomBar(GuiGraphics graphics, float percent, int alpha) {
        int barWidth = 100;
        int barHeight = 14;
        // Fill width truncates, so 37.5% fills 37 of the 100 pixels.
        int fillWidth = (int)(barWidth * (percent / 100f));

        VisualConfig.BarStyle style = cfgEnum(VisualConfig.BAR_STYLE, VisualConfig.BarStyle.FLAT);
        boolean isRounded = style == VisualConfig.BarStyle.ROUNDED;
        // MINIMAL hides background and border even when the config enables them.
        boolean showBackground = cfgBool(VisualConfig.SHOW_BACKGROUND, true) && style != VisualConfig.BarStyle.MINIMAL;
        boolean showBorder = cfgBool(VisualConfig.SHOW_BORDER, true) && style != VisualConfig.BarStyle.MINIMAL;

        if (showBackground) {
            if (isRounded) {
                // The background extends three pixels past the 100×14 bar on every side.
                drawRoundedBackground(graphics, -3, -3, barWidth + 3, barHeight + 3, 3, (alpha << 24) | 0x1A1A1A);
            } else {
                graphics.m_280509_(-3, -3, barWidth + 3, barHeight + 3, (alpha << 24) | 0x1A1A1A);
            }
        }

        if (showBorder) {
            if (isRounded) {
                drawRoundedBorder(graphics, -3, -3, barWidth + 3, barHeight + 3, 3, (alpha << 24) | 0x666666);
            } else {
                // The flat border is always opaque and ignores HUD opacity, unlike the rounded
                // border.
                int borderColor = 0xFF666666;
                graphics.m_280509_(-2, -2, barWidth + 2, -1, borderColor);
                graphics.m_280509_(-2, barHeight, barWidth + 2, barHeight + 1, borderColor);
                graphics.m_280509_(-2, -1, -1, barHeight, borderColor);
                graphics.m_280509_(barWidth + 1, -1, barWidth + 2, barHeight, borderColor);
            }
        }

        if (style == VisualConfig.BarStyle.GLOW) {
            // Three stacked rectangles, widest first, using alpha/5, alpha/4 and alpha/3, so the
            // overlap builds up toward the bar in the full colour.
            for (int i = 3; i > 0; i--) {
                int glowAlpha = alpha / (i + 2);
                int r = cfgInt(VisualConfig.COLOR_FULL_R, 50);
                int g = cfgInt(VisualConfig.COLOR_FULL_G, 205);
                int b = cfgInt(VisualConfig.COLOR_FULL_B, 50);
                int glowColor = (glowAlpha << 24) | (r << 16) | (g << 8) | b;
                graphics.m_280509_(-i, -i, barWidth + i, barHeight + i, glowColor);
            }
        }

        // Under 25% the bar shades one critical colour; otherwise it blends from the full colour
        // at the left end toward the empty colour at the right.
        boolean isCritical = percent < 25;
        int targetR, targetG, targetB;
        if (isCritical) {
            targetR = cfgInt(VisualConfig.COLOR_CRITICAL_R, 255);
            targetG = cfgInt(VisualConfig.COLOR_CRITICAL_G, 140);
            targetB = cfgInt(VisualConfig.COLOR_CRITICAL_B, 0);
        } else {
            targetR = cfgInt(VisualConfig.COLOR_EMPTY_R, 205);
            targetG = cfgInt(VisualConfig.COLOR_EMPTY_G, 50);
            targetB = cfgInt(VisualConfig.COLOR_EMPTY_B, 50);
        }

        for (int x = 0; x < fillWidth; x++) {
            if (isRounded && isCornerPixel(x, 0, barWidth, barHeight)) continue;

            // Ratio runs over the whole bar width, not the filled width, so a given column always
            // gets the same colour: at x 50 with defaults, red is 50×0.5 + 205×0.5 = 127; in the
            // critical case the colour brightens from 70% at the left to 100% at the right.
            float ratio = (float) x / barWidth;
            int r, g, b;

            if (isCritical) {
                r = (int)(targetR * (0.7 + 0.3 * ratio));
                g = (int)(targetG * (0.7 + 0.3 * ratio));
                b = (int)(targetB * (0.7 + 0.3 * ratio));
            } else {
                r = (int)(cfgInt(VisualConfig.COLOR_FULL_R, 50) * (1 - ratio) + targetR * ratio);
                g = (int)(cfgInt(VisualConfig.COLOR_FULL_G, 205) * (1 - ratio) + targetG * ratio);
                b = (int)(cfgInt(VisualConfig.COLOR_FULL_B, 50) * (1 - ratio) + targetB * ratio);
            }

            int color = (alpha << 24) | (r << 16) | (g << 8) | b;
            graphics.m_280509_(x, 0, x + 1, barHeight, color);
        }

        // The unfilled remainder is painted dark grey one column at a time.
        for (int x = fillWidth; x < barWidth; x++) {
            if (isRounded && isCornerPixel(x, 0, barWidth, barHeight)) continue;
            graphics.m_280509_(x, 0, x + 1, barHeight, (alpha << 24) | 0x333333);
        }

        int segments = 10;
        // Nine one-pixel black dividers at x 9, 19, … 89 split the bar into ten equal segments.
        int segWidth = barWidth / segments;
        for (int i = 1; i < segments; i++) {
            int segX = i * segWidth;
            if (isRounded && isCornerPixel(segX, 0, barWidth, barHeight)) continue;
            if (isRounded && isCornerPixel(segX - 1, 0, barWidth, barHeight)) continue;
            graphics.m_280509_(segX - 1, 0, segX, barHeight, (alpha << 24) | 0x000000);
        }

        for (int x = 0; x < fillWidth; x++) {
            if (isRounded && isCornerPixel(x, 0, barWidth, barHeight)) continue;
            // A three-pixel highlight along the top of the filled part at twice the HUD alpha,
            // capped at 255; alpha 100 gives 200.
            int highlight = (Math.min(255, alpha * 2) << 24) | 0xFFFFFF;
            graphics.m_280509_(x, 0, x + 1, 3, highlight);
        }

        for (int x = 0; x < barWidth; x++) {
            if (isRounded && isCornerPixel(x, 0, barWidth, barHeight)) continue;
            // A two-pixel shadow along the bottom across the full width, filled or not, at a third
            // of the HUD alpha.
            int shadow = ((alpha / 3) << 24) | 0x000000;
            graphics.m_280509_(x, barHeight - 2, x + 1, barHeight, shadow);
        }

        // The FRAMED style adds an opaque two-pixel frame from 4 to 2 pixels outside the bar,
        // drawn last so nothing covers it.
        if (style == VisualConfig.BarStyle.FRAMED) {
            graphics.m_280509_(-4, -4, barWidth + 4, -2, 0xFF555555);
            graphics.m_280509_(-4, barHeight + 2, barWidth + 4, barHeight + 4, 0xFF555555);
            graphics.m_280509_(-4, -2, -2, barHeight + 2, 0xFF555555);
            graphics.m_280509_(barWidth + 2, -2, barWidth + 4, barHeight + 2, 0xFF555555);
        }
    }

    /**
     * Reports whether a pixel lies in a corner cut of radius 2; callers always pass y 0, so in the
     * ROUNDED style columns 0, 1, 98 and 99 are skipped for the full bar height.
     */
    private static boolean isCornerPixel(int x, int y, int width, int height) {
        int radius = 2;
        if (x < radius && y < radius && x + y < radius) return true;
        if (x >= width - radius && y < radius && width - 1 - x + y < radius) return true;
        if (x < radius && y >= height - radius && x + height - 1 - y < radius) return true;
        if (x >= width - radius && y >= height - radius && 
            width - 1 - x + height - 1 - y < radius) return true;
        return false;
    }

    private static void drawRoundedBackground(GuiGraphics graphics, int x1, int y1, int x2, int y2, int radius, int color) {
        // Three rectangles form a plus shape that leaves a radius-sized square empty at each
        // corner; the eight single pixels go where each corner meets the straight edges.
        graphics.m_280509_(x1 + radius, y1, x2 - radius, y2, color);
        graphics.m_280509_(x1, y1 + radius, x1 + radius, y2 - radius, color);
        graphics.m_280509_(x2 - radius, y1 + radius, x2, y2 - radius, color);

        int r = radius;
        graphics.m_280509_(x1 + r, y1, x1 + r + 1, y1 + 1, color);
        graphics.m_280509_(x1, y1 + r, x1 + 1, y1 + r + 1, color);
        graphics.m_280509_(x2 - r - 1, y1, x2 - r, y1 + 1, color);
        graphics.m_280509_(x2 - 1, y1 + r, x2, y1 + r + 1, color);
        graphics.m_280509_(x1 + r, y2 - 1, x1 + r + 1, y2, color);
        graphics.m_280509_(x1, y2 - r - 1, x1 + 1, y2 - r, color);
        graphics.m_280509_(x2 - r - 1, y2 - 1, x2 - r, y2, color);
        graphics.m_280509_(x2 - 1, y2 - r - 1, x2, y2 - r, color);
    }

    private static void drawRoundedBorder(GuiGraphics graphics, int x1, int y1, int x2, int y2, int radius, int color) {
        // Four one-pixel edges that each stop a radius short of the corners, followed by eight
        // single pixels at the ends of those edges.
        graphics.m_280509_(x1 + radius, y1, x2 - radius, y1 + 1, color);
        graphics.m_280509_(x1 + radius, y2 - 1, x2 - radius, y2, color);
        graphics.m_280509_(x1, y1 + radius, x1 + 1, y2 - radius, color);
        graphics.m_280509_(x2 - 1, y1 + radius, x2, y2 - radius, color);

        graphics.m_280509_(x1 + radius, y1, x1 + radius + 1, y1 + 1, color);
        graphics.m_280509_(x1, y1 + radius, x1 + 1, y1 + radius + 1, color);
        graphics.m_280509_(x2 - radius - 1, y1, x2 - radius, y1 + 1, color);
        graphics.m_280509_(x2 - 1, y1 + radius, x2, y1 + radius + 1, color);
        graphics.m_280509_(x1 + radius, y2 - 1, x1 + radius + 1, y2, color);
        graphics.m_280509_(x1, y2 - radius - 1, x1 + 1, y2 - radius, color);
        graphics.m_280509_(x2 - radius - 1, y2 - 1, x2 - radius, y2, color);
        graphics.m_280509_(x2 - 1, y2 - radius - 1, x2, y2 - radius, color);
    }

    /**
     * Each cfg helper returns the default until VisualConfig reports loaded or when reading the
     * value throws, so the HUD can draw before the config is available.
     */
    private static boolean cfgBool(ForgeConfigSpec.BooleanValue config, boolean def) {
        try { return VisualConfig.loaded ? config.get() : def; } catch (Exception e) { return def; }
    }

    private static int cfgInt(ForgeConfigSpec.IntValue config, int def) {
        try { return VisualConfig.loaded ? config.get() : def; } catch (Exception e) { return def; }
    }

    private static double cfgDouble(ForgeConfigSpec.DoubleValue config, double def) {
        try { return VisualConfig.loaded ? config.get() : def; } catch (Exception e) { return def; }
    }

    private static <T extends Enum<T>> T cfgEnum(ForgeConfigSpec.EnumValue<T> config, T def) {
        try { return VisualConfig.loaded ? config.get() : def; } catch (Exception e) { return def; }
    }
}
