/*
 * Full-screen editor for placing the stamina bar by dragging a preview of it over a coordinate
 * grid. Each frame m_88315_ reads position, scale, opacity, colour and text options from
 * VisualConfig through the cfg helpers and draws the preview where those options resolve. A
 * button-0 press inside the padded hit box starts a drag and records where the bar was grabbed.
 * Drag events then write the new position straight into VisualConfig.HUD_POS_X and HUD_POS_Y,
 * which the next frame reads back. Releasing button 0 writes the file through
 * VisualConfig.SPEC.save(), and the Done button hands control back to the screen passed to the
 * constructor.
 */
package net.selbedex.forgesimpledash.config;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.selbedex.forgesimpledash.ForgesimpledashMod;

/**
 * Drag & drop screen to position the stamina bar.
 * 
 * Features:
 * - Visual grid background with coordinates
 * - Real-time coordinate display
 * - Boundary detection
 * - Visual feedback for dragging
 */
@Mod.EventBusSubscriber(modid = "forgesimpledash", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class DragDropPositionScreen extends Screen {
    private final Screen parent;
    /**
     * Set only by a button-0 press inside the hit box and cleared only by a button-0 release.
     */
    private boolean isDragging = false;
    /**
     * Mouse position minus the bar's resolved corner at the moment of the press; both offsets stay
     * fixed for the whole drag so the bar does not jump to the cursor.
     */
    private int dragOffsetX = 0;
    private int dragOffsetY = 0;

    // Visual constants
    private static final int BAR_WIDTH = 100;
    private static final int BAR_HEIGHT = 14;
    /**
     * Widens the hit box by 15 pixels on every side; it is not multiplied by scale.
     */
    private static final int HIT_PADDING = 15;

    public DragDropPositionScreen(Screen parent) {
        super(Component.m_237115_("screen.forgesimpledash.dragdrop.title"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        this.m_169413_();

        // Done button
        this.m_142416_(new SimpleDashButton(
            this.f_96543_ / 2 - 60,
            this.f_96544_ - 35,
            120, 24,
            Component.m_237115_("button.forgesimpledash.done"),
            btn -> this.f_96541_.m_91152_(parent)
        ));
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Semi-transparent overlay with grid
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xDD000000);

        // Draw grid background
        renderGrid(g);

        // Instructions
        g.m_280653_(this.f_96547_, Component.m_237115_("label.forgesimpledash.dragdrop.instruction"),
            this.f_96543_ / 2, 10, 0x00FFFF);

        // Current position display
        g.m_280653_(this.f_96547_,
            Component.m_237110_("label.forgesimpledash.dragdrop.coords",
                cfgInt(VisualConfig.HUD_POS_X, 6),
                cfgInt(VisualConfig.HUD_POS_Y, -22)),
            this.f_96543_ / 2, 24, 0xAAAAAA);

        // Render the draggable bar
        renderDraggableBar(g, mouseX, mouseY, partialTick);

        // Render coordinate labels
        renderCoordinateLabels(g);

        // Called after everything this method draws.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    private void renderGrid(GuiGraphics g) {
        int gridSpacing = 50;
        int gridColor = 0x33FFFFFF;

        // Vertical lines
        for (int x = 0; x < this.f_96543_; x += gridSpacing) {
            g.m_280509_(x, 0, x + 1, this.f_96544_, gridColor);

            // X coordinates at top
            g.m_280488_(this.f_96547_, String.valueOf(x), x + 2, 2, 0x44FFFFFF);
        }

        // Horizontal lines
        for (int y = 0; y < this.f_96544_; y += gridSpacing) {
            g.m_280509_(0, y, this.f_96543_, y + 1, gridColor);

            // Y coordinates on left
            if (y > 15) {
                g.m_280488_(this.f_96547_, String.valueOf(y), 2, y + 2, 0x44FFFFFF);
            }
        }

        // Center crosshairs
        int cx = this.f_96543_ / 2;
        int cy = this.f_96544_ / 2;
        // Two 20-pixel red strips crossing at the centre of the screen.
        g.m_280509_(cx - 10, cy, cx + 10, cy + 1, 0x55FF0000);
        g.m_280509_(cx, cy - 10, cx + 1, cy + 10, 0x55FF0000);
    }

    private void renderDraggableBar(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        float scale = (float) cfgDouble(VisualConfig.HUD_SCALE, 1.0);
        // Opacity 1.0 gives 255 and 0.5 gives 127; this value is shifted into the top byte of most
        // fill colours below.
        int alpha = (int)(cfgDouble(VisualConfig.HUD_OPACITY, 1.0) * 255);

        int baseX = cfgInt(VisualConfig.HUD_POS_X, 6);
        int baseY = cfgInt(VisualConfig.HUD_POS_Y, -22);

        // Calculate actual screen position
        int screenX = baseX >= 0 ? baseX : this.f_96543_ + baseX;
        int screenY = baseY >= 0 ? baseY : this.f_96544_ + baseY;

        // Used only for the corner handles; the bar itself is drawn with the unscaled BAR_WIDTH
        // and BAR_HEIGHT under the scale set just below, e.g. scale 1.5 covers 150 by 21 pixels.
        int scaledWidth = (int)(BAR_WIDTH * scale);
        int scaledHeight = (int)(BAR_HEIGHT * scale);

        // Draw at scaled position
        g.m_280168_().m_85836_();
        // Until the matching m_85849_, coordinates are relative to the bar's corner at (screenX,
        // screenY) and multiplied by scale.
        g.m_280168_().m_252880_(screenX, screenY, 0);
        g.m_280168_().m_85841_(scale, scale, 1);

        // Hover/drag indicator
        boolean hovered = isMouseOverBar(mouseX, mouseY);
        int borderColor = isDragging ? 0xFF00FF00 : hovered ? 0xFF00FFFF : 0xFFFFFFFF;

        // Border, colored by hover/drag state
        g.m_280509_(-4, -4, BAR_WIDTH + 4, BAR_HEIGHT + 4, borderColor);
        // The inner fill is one pixel smaller on each side than the outer one, leaving a one-pixel
        // ring in borderColor.
        g.m_280509_(-3, -3, BAR_WIDTH + 3, BAR_HEIGHT + 3, (alpha << 24) | 0x1A1A1A);

        // Preview fill level
        int fillWidth = (int)(BAR_WIDTH * 0.75f);

        // Filled part gradient
        for (int x = 0; x < fillWidth; x++) {
            // Colour moves from the full colour at x = 0 toward the empty colour; with the default
            // reds, x = 74 gives 50 * 0.26 + 205 * 0.74 = 164.7, so 164.
            float progress = x / (float) BAR_WIDTH;
            
            int liveFullR = cfgInt(VisualConfig.COLOR_FULL_R, 50);
            int liveFullG = cfgInt(VisualConfig.COLOR_FULL_G, 205);
            int liveFullB = cfgInt(VisualConfig.COLOR_FULL_B, 50);
            int liveEmptyR = cfgInt(VisualConfig.COLOR_EMPTY_R, 205);
            int liveEmptyG = cfgInt(VisualConfig.COLOR_EMPTY_G, 50);
            int liveEmptyB = cfgInt(VisualConfig.COLOR_EMPTY_B, 50);

            int r = (int)(liveFullR * (1 - progress) + liveEmptyR * progress);
            int gColor = (int)(liveFullG * (1 - progress) + liveEmptyG * progress);
            int b = (int)(liveFullB * (1 - progress) + liveEmptyB * progress);
            int color = (alpha << 24) | (r << 16) | (gColor << 8) | b;
            g.m_280509_(x, 0, x + 1, BAR_HEIGHT, color);
        }

        // Show empty part
        for (int x = fillWidth; x < BAR_WIDTH; x++) {
            g.m_280509_(x, 0, x + 1, BAR_HEIGHT, (alpha << 24) | 0x333333);
        }

        // Tick marks
        int segments = 10;
        // segWidth is 10, so nine one-pixel dark marks end at x = 10, 20, …, 90, each covering the
        // pixel just left of it.
        int segWidth = BAR_WIDTH / segments;
        for (int s = 1; s < segments; s++) {
            int segX = s * segWidth;
            g.m_280509_(segX - 1, 0, segX, BAR_HEIGHT, (alpha << 24) | 0x000000);
        }

        // Glossy highlight
        for (int x = 0; x < fillWidth; x++) {
            // Twice the bar alpha, capped: alpha 100 gives 200 and full opacity gives 255.
            int highlight = ((Math.min(255, alpha * 2) << 24) | 0xFFFFFF);
            g.m_280509_(x, 0, x + 1, 3, highlight);
        }

        // Shadow at bottom
        for (int x = 0; x < BAR_WIDTH; x++) {
            // Black with a third of the bar alpha, e.g. 255 / 3 = 85, over the bottom two rows of
            // the whole bar.
            int shadow = ((alpha / 3) << 24);
            g.m_280509_(x, BAR_HEIGHT - 2, x + 1, BAR_HEIGHT, shadow);
        }

        // Text
        if (cfgBool(VisualConfig.SHOW_TEXT, true)) {
            String text = "75/100";
            // Centred within the unscaled bar, since this is still inside the scaled block.
            int textX = BAR_WIDTH / 2 - this.f_96547_.m_92895_(text) / 2;
            int textY = 3;
            int textColor = cfgInt(VisualConfig.TEXT_COLOR, 0xFFFFFF) | (alpha << 24);

            if (cfgBool(VisualConfig.TEXT_SHADOW, true)) {
                g.m_280056_(this.f_96547_, text, textX + 1, textY + 1, 0x44000000, false);
            }
            g.m_280056_(this.f_96547_, text, textX, textY, textColor, false);
        }

        // Drawing after this point uses screen coordinates, which is why the handles add
        // scaledWidth and scaledHeight themselves.
        g.m_280168_().m_85849_();

        // Corner indicators
        if (hovered || isDragging) {
            int handleSize = 6;
            // Two 6-pixel L-shaped marks, one around the top-left corner and one around the
            // bottom-right corner of the scaled bar.
            g.m_280509_(screenX - handleSize, screenY - handleSize, screenX + handleSize, screenY + 1, 0xFF00FFFF);
            g.m_280509_(screenX - handleSize, screenY - handleSize, screenX + 1, screenY + handleSize, 0xFF00FFFF);

            g.m_280509_(screenX + scaledWidth - 1, screenY + scaledHeight - handleSize,
                   screenX + scaledWidth + handleSize, screenY + scaledHeight + 1, 0xFF00FFFF);
            g.m_280509_(screenX + scaledWidth - handleSize, screenY + scaledHeight - 1,
                   screenX + scaledWidth + handleSize, screenY + scaledHeight + handleSize, 0xFF00FFFF);
        }

        // Show drag tooltip
        if (isDragging) {
            // Shows the stored config values, not screen coordinates, so a bar at x 300 on a
            // 480-wide screen reads X: -180.
            String posText = "X: " + baseX + ", Y: " + baseY;
            int tipX = mouseX + 12;
            int tipY = mouseY - 12;
            int tipW = this.f_96547_.m_92895_(posText) + 8;
            int tipH = 14;

            // Flips the tip to the left of the cursor when it would run off the right edge: width
            // 480, mouse 450 and tipW 60 give 462 + 60 > 480, so tipX = 450 - 60 - 8 = 382.
            if (tipX + tipW > this.f_96543_) tipX = mouseX - tipW - 8;
            // When the tip would start above the top edge it moves below the cursor instead.
            if (tipY < 0) tipY = mouseY + 16;

            g.m_280509_(tipX, tipY, tipX + tipW, tipY + tipH, 0xFF000000);
            g.m_280509_(tipX, tipY, tipX + tipW, tipY + 1, 0xFF00FFFF);
            g.m_280509_(tipX, tipY + tipH - 1, tipX + tipW, tipY + tipH, 0xFF00FFFF);
            g.m_280509_(tipX, tipY, tipX + 1, tipY + tipH, 0xFF00FFFF);
            g.m_280509_(tipX + tipW - 1, tipY, tipX + tipW, tipY + tipH, 0xFF00FFFF);

            g.m_280488_(this.f_96547_, posText, tipX + 4, tipY + 3, 0x00FFFF);
        }
    }

    private void renderCoordinateLabels(GuiGraphics g) {
        // Screen corner coordinates
        g.m_280488_(this.f_96547_, "0,0", 2, 36, 0x88FF0000);
        // The right-hand labels are pulled in by 50 and 70 pixels so their text stays on screen.
        g.m_280488_(this.f_96547_, this.f_96543_ + ",0", this.f_96543_ - 50, 36, 0x88FF0000);
        g.m_280488_(this.f_96547_, "0," + this.f_96544_, 2, this.f_96544_ - 20, 0x88FF0000);
        g.m_280488_(this.f_96547_, this.f_96543_ + "," + this.f_96544_, this.f_96543_ - 70, this.f_96544_ - 20, 0x88FF0000);
    }

    /**
     * Must resolve the position exactly as renderDraggableBar does. With scale 1, baseX 6, baseY
     * -22 and f_96544_ at 270, the box spans x from -9 to 121 and y from 233 to 277.
     */
    private boolean isMouseOverBar(int mouseX, int mouseY) {
        float scale = (float) cfgDouble(VisualConfig.HUD_SCALE, 1.0);
        int baseX = cfgInt(VisualConfig.HUD_POS_X, 6);
        int baseY = cfgInt(VisualConfig.HUD_POS_Y, -22);

        int screenX = baseX >= 0 ? baseX : this.f_96543_ + baseX;
        int screenY = baseY >= 0 ? baseY : this.f_96544_ + baseY;
        int scaledWidth = (int)(BAR_WIDTH * scale);
        int scaledHeight = (int)(BAR_HEIGHT * scale);

        return mouseX >= screenX - HIT_PADDING && mouseX <= screenX + scaledWidth + HIT_PADDING &&
               mouseY >= screenY - HIT_PADDING && mouseY <= screenY + scaledHeight + HIT_PADDING;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0 && isMouseOverBar((int)mouseX, (int)mouseY)) {
            isDragging = true;

            int baseX = cfgInt(VisualConfig.HUD_POS_X, 6);
            int baseY = cfgInt(VisualConfig.HUD_POS_Y, -22);
            int screenX = baseX >= 0 ? baseX : this.f_96543_ + baseX;
            int screenY = baseY >= 0 ? baseY : this.f_96544_ + baseY;

            // E.g. a press at x 20 on a bar at 6 stores 14, so dragging the mouse to 120 later
            // puts the bar's corner at 106.
            dragOffsetX = (int)(mouseX - screenX);
            dragOffsetY = (int)(mouseY - screenY);

            playClickSound();
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (isDragging && button == 0) {
            isDragging = false;
            // A failed save is only logged; the drag still ends and the values set during the drag
            // stay in place.
            try {
                VisualConfig.SPEC.save();
            } catch (Exception e) {
                ForgesimpledashMod.LOGGER.warn("Could not save visual config on drag release: {}", e.getMessage());
            }
            return true;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (isDragging && button == 0) {
            // Calculate new screen position
            int newScreenX = (int)(mouseX - dragOffsetX);
            int newScreenY = (int)(mouseY - dragOffsetY);

            // Allow dragging slightly beyond screen bounds
            newScreenX = Math.max(-100, Math.min(this.f_96543_ + 100, newScreenX));
            newScreenY = Math.max(-50, Math.min(this.f_96544_ + 50, newScreenY));

            // Store as offset from the nearer edge (negative = from right/bottom)
            int newX, newY;
            // Stored relative to the nearer edge. With a width of 480, a screen x of 300 is past
            // 240, so it is stored as -180 and resolves back to 480 - 180 = 300. Past the left
            // edge only a negative value resolves back (-10 is stored as -490), past the right
            // edge only a positive one.
            if (newScreenX >= 0 && newScreenX <= this.f_96543_ / 2 || newScreenX >= this.f_96543_) {
                newX = newScreenX;
            } else {
                newX = newScreenX - this.f_96543_;
            }
            // Same rule as for x: with f_96544_ at 270, a screen y of 200 is past 135 and is
            // stored as -70, which resolves back to 270 - 70 = 200.
            if (newScreenY >= 0 && newScreenY <= this.f_96544_ / 2 || newScreenY >= this.f_96544_) {
                newY = newScreenY;
            } else {
                newY = newScreenY - this.f_96544_;
            }

            // These values are set on every drag event and read back by the next frame; the file
            // is written only in the release handler.
            VisualConfig.HUD_POS_X.set(newX);
            VisualConfig.HUD_POS_Y.set(newY);

            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private void playClickSound() {
        if (this.f_96541_ != null) {
            this.f_96541_.m_91106_().m_120367_(
                SimpleSoundInstance.m_119752_(SoundEvents.f_12490_.m_203334_(), 1.0F)
            );
        }
    }

    /**
     * Returns def while VisualConfig.loaded is false or when get() throws, so the screen can still
     * draw before the config can be read; cfgInt and cfgDouble follow the same rule.
     */
    private boolean cfgBool(ForgeConfigSpec.BooleanValue config, boolean def) {
        try {
            if (!VisualConfig.loaded) return def;
            return config.get();
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * Callers pass their own defaults; the position defaults 6 and -22 appear at several call
     * sites and must match, or the drawn bar and the hit box would differ when the config is
     * unreadable.
     */
    private int cfgInt(ForgeConfigSpec.IntValue config, int def) {
        try {
            if (!VisualConfig.loaded) return def;
            return config.get();
        } catch (Exception e) {
            return def;
        }
    }

    private double cfgDouble(ForgeConfigSpec.DoubleValue config, double def) {
        try {
            if (!VisualConfig.loaded) return def;
            return config.get();
        } catch (Exception e) {
            return def;
        }
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
    }

    /**
     * Animated button for SimpleDash menu access
     */
    public static class SimpleDashButton extends AbstractWidget {
        /**
         * This nested copy matches ConfigMenuIntegration.SimpleDashButton line for line; the Done
         * button in m_7856_ uses this one, so a change to either copy does not reach the other.
         */
        private final OnPress onPress;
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

            if (hovered && hoverTime == 0.0f) {
                playHoverSound();
            }

            hoverTime = Mth.m_14036_(hoverTime + (hovered ? partialTick * 0.4f : -partialTick * 0.4f), 0.0f, 1.0f);

            int bgColor = lerpColor(0xFF2A2A2A, 0xFF333344, hoverTime);
            int borderColor = lerpColor(0xFF444444, 0xFF00AAAA, hoverTime);
            int highlightColor = lerpColor(0xFF555555, 0xFF00CCCC, hoverTime);

            g.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, bgColor);
            g.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + 1, highlightColor);
            g.m_280509_(m_252754_(), m_252907_() + f_93619_ - 1, m_252754_() + f_93618_, m_252907_() + f_93619_, borderColor);
            g.m_280509_(m_252754_(), m_252907_(), m_252754_() + 1, m_252907_() + f_93619_, borderColor);
            g.m_280509_(m_252754_() + f_93618_ - 1, m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, borderColor);

            int textColor = hovered ? 0x00FFFF : 0xFFFFFF;
            int shadowColor = 0x44000000;

            String text = m_6035_().getString();
            int textX = m_252754_() + (f_93618_ / 2) - Minecraft.m_91087_().f_91062_.m_92895_(text) / 2;
            int textY = m_252907_() + (f_93619_ - 8) / 2;

            g.m_280056_(Minecraft.m_91087_().f_91062_, text, textX + 1, textY + 1, shadowColor, false);
            g.m_280056_(Minecraft.m_91087_().f_91062_, text, textX, textY, textColor, false);
        }



        @Override
        public void m_5716_(double mouseX, double mouseY) {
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
