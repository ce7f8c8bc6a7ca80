/*
 * Builds a client-side settings screen for VisualConfig, with four tabs of widgets in a scrollable
 * left panel and a live preview bar drawn on the right. Each call to m_7856_ clears every widget,
 * adds the tab buttons, then lets the current tab's init method stack its widgets downward on a
 * running y coordinate and set maxScroll from where the last one ends. Button and slider callbacks
 * write config values and save VisualConfig.SPEC straight away, and all reads go through the cfg
 * getters, which fall back to defaults while the config is not loaded. Rendering reads the config
 * on every frame, so the preview and the swatches follow each change without a rebuild. The mouse
 * wheel shifts the existing widgets vertically instead of laying them out again, and the inner
 * widget classes draw their own flat style with hover fades and sounds.
 */
package net.selbedex.forgesimpledash.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.Tooltip;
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
 * Visual configuration screen with tabs, a live preview panel and button tooltips
 */
@Mod.EventBusSubscriber(modid = "forgesimpledash", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class VisualConfigScreen extends Screen {

    /**
     * Screen that the Done button returns to; the drag-and-drop screen is handed this screen, not
     * the parent.
     */
    private final Screen parent;

    // Animation
    private int previewOffsetY = 0;
    /**
     * Phase in radians for the preview shake, advanced by elapsed wall time; it grows without
     * bound because only its sine is used.
     */
    private float previewShake = 0;
    /**
     * Epoch milliseconds of the last preview frame; 0 means no frame has been drawn yet.
     */
    private long lastTime = 0;
    /**
     * Static, so every instance shares it and it keeps its value between openings of the screen;
     * resetAll puts it back to 75.
     */
    private static float previewDisplayedPercent = 75f;

    // Colors tab
    private boolean showCustomRGB = false;  // Toggle between preset and RGB mode
    /**
     * Working copy of the RGB sliders; initCustomRGB reloads it from the config for
     * customColorTarget on every build, so values never carry over from a different target.
     */
    private int customR = 128, customG = 128, customB = 128;
    private int customColorTarget = 0; // 0=full, 1=empty, 2=critical, 3=text

    // Scroll
    private int scrollOffset = 0;
    /**
     * Set by whichever tab init ran last; while it is 0, wheel events go to the superclass and no
     * scroll indicators are drawn.
     */
    private int maxScroll = 0;
    /**
     * Pixels moved per unit of wheel delta: a delta of 1 moves the content by 15 px.
     */
    private static final int SCROLL_SPEED = 15;

    // Layout constants
    private static final int CONTENT_TOP = 45;
    /**
     * The scrollable area ends this far above the screen bottom; render uses the same bottom edge
     * for clipping that the init methods use for maxScroll.
     */
    private static final int CONTENT_BOTTOM_PADDING = 40;
    private static final int BUTTON_HEIGHT = 20;
    /**
     * The left panel width is the screen width minus this and three margins (left edge, gap, right
     * edge); a 480-wide screen gives 480 - 180 - 45 = 255.
     */
    private static final int PREVIEW_WIDTH = 180;
    private static final int PREVIEW_MARGIN = 15;

    /**
     * Declaration order sets the left-to-right order of the tab buttons, and it must line up index
     * by index with tabNames in m_7856_.
     */
    private enum Tab { POSITION, COLORS, STYLE, ANIMATIONS }
    /**
     * m_7856_ does not touch this field, so rebuilds triggered by resizing or by colour buttons
     * stay on the same tab.
     */
    private Tab currentTab = Tab.POSITION;
    /**
     * Holds only the tab buttons of the latest build; render and applyScrollDelta use it to keep
     * those buttons out of the clip and out of scrolling.
     */
    private final List<AnimatedButton> tabButtons = new ArrayList<>();

    // Color presets for the grid
    private static final int[][] COLOR_PRESETS = {
        {50, 205, 50},    // Green
        {0, 150, 255},    // Blue
        {255, 200, 0},    // Yellow
        {255, 100, 100},  // Red
        {150, 50, 255},   // Purple
        {0, 255, 200},    // Cyan
        {255, 255, 255},  // White
        {100, 100, 100},  // Gray
        {255, 80, 0},     // Orange
        {255, 0, 80},     // Pink
        {0, 255, 100},    // Spring Green
        {200, 50, 50},    // Dark Red
        {255, 165, 0},    // Gold
        {138, 43, 226},   // Violet
        {32, 178, 170},   // Teal
        {255, 20, 147},   // Deep Pink
        {0, 128, 128},    // Dark Cyan
        {218, 165, 32},   // Goldenrod
        {106, 90, 205},   // Slate Blue
        {60, 179, 113}    // Medium Sea Green
    };

    public VisualConfigScreen(Screen parent) {
        super(Component.m_237115_("screen.forgesimpledash.config.title"));
        this.parent = parent;
    }

    /**
     * Helper to create a tooltip from a translation key
     */
    private static Tooltip createMultilineTooltip(String translationKey) {
        // Sliders and the cycle button have no tooltip parameter, so their tooltips are attached
        // with this after construction.
        return Tooltip.m_257550_(Component.m_237115_(translationKey));
    }

    /**
     * Rebuilds every widget from scratch from the current fields and config values; switchTab, the
     * colour-target and RGB-view buttons, and resetAll all call it to show new state.
     */
    @Override
    protected void m_7856_() {
        // Cleared together with m_169413_ so the list holds only the buttons added below; stale
        // entries would still be drawn by the tab loop in render.
        tabButtons.clear();
        m_169413_();
        // Widgets are recreated at their unscrolled positions, so the offset has to restart at 0
        // or later wheel deltas would shift from a wrong base.
        scrollOffset = 0;

        // Content area within left panel (preview on the right)
        int contentWidth = f_96543_ - PREVIEW_WIDTH - PREVIEW_MARGIN * 3;
        int leftPanelX = PREVIEW_MARGIN;
        int startY = CONTENT_TOP;

        // Tab buttons
        String[] tabNames = {"tab.position", "tab.colors", "tab.style", "tab.animations"};
        Tab[] tabs = Tab.values();
        // With a content width of 255 each tab gets 63 px, and each button is drawn 61 px wide to
        // leave a 2-px gap.
        int tabWidth = contentWidth / tabs.length;
        for (int i = 0; i < tabs.length; i++) {
            Tab tab = tabs[i];
            AnimatedButton tabBtn = new AnimatedButton(
                leftPanelX + i * tabWidth, 18, tabWidth - 2, 22,
                Component.m_237115_(tabNames[i]),
                Component.m_237115_("tooltip.forgesimpledash.tab." + tab.name().toLowerCase(Locale.ROOT)),
                btn -> switchTab(tab)
            );
            // The tab being shown is made inactive, which AnimatedButton draws in its grey colours.
            tabBtn.f_93623_ = currentTab != tab;
            tabButtons.add(tabBtn);
            // Tab buttons go in before any content widget; render draws them in a separate pass.
            m_142416_(tabBtn);
        }

        // Initialize current tab content
        switch (currentTab) {
            // Each init lays out from startY = CONTENT_TOP and ends by setting maxScroll for its
            // own height.
            case POSITION -> initPositionTab(leftPanelX, startY, contentWidth);
            case COLORS -> initColorsTab(leftPanelX, startY, contentWidth);
            case STYLE -> initStyleTab(leftPanelX, startY, contentWidth);
            case ANIMATIONS -> initAnimationsTab(leftPanelX, startY, contentWidth);
        }
    }

    /**
     * Switching tabs always leaves the Colors tab's RGB view, so returning to Colors shows the
     * presets first.
     */
    private void switchTab(Tab tab) {
        currentTab = tab;
        showCustomRGB = false;
        scrollOffset = 0;
        // The rebuild reads currentTab and showCustomRGB, so both must be set before this call.
        m_7856_();
    }

    /**
     * Adds Reset and Done 10 px below the content and returns their bottom edge for the caller's
     * maxScroll; at a width of 255 each is 123 wide and Done starts at x + 131.
     */
    private int addBottomButtons(int x, int currentY, int contentWidth) {
        int bottomY = currentY + 10;
        m_142416_(new AnimatedButton(x, bottomY, contentWidth / 2 - 4, 24,
            Component.m_237115_("button.forgesimpledash.reset"),
            Component.m_237115_("tooltip.forgesimpledash.reset"),
            btn -> resetAll()));
        // Done passes the stored parent to f_96541_.m_91152_; values were already saved by each
        // change, so nothing is written here.
        m_142416_(new AnimatedButton(x + contentWidth / 2 + 4, bottomY, contentWidth / 2 - 4, 24,
            Component.m_237115_("button.forgesimpledash.done"),
            Component.m_237115_("tooltip.forgesimpledash.done"),
            btn -> this.f_96541_.m_91152_(parent)));
        return bottomY + 24;
    }

    // ==================== TAB: POSITION ====================
    private void initPositionTab(int x, int y, int contentWidth) {
        int col1 = x;
        // The second column starts 5 px past the middle and half-width widgets are contentWidth/2
        // - 4 wide, so at 255 col2 is x + 132 and ends at x + 255.
        int col2 = x + contentWidth / 2 + 5;
        int currentY = y;

        // Current position info
        m_142416_(new InfoButton(col1, currentY, contentWidth, BUTTON_HEIGHT,
            Component.m_237110_("button.forgesimpledash.current_pos",
                cfgInt(VisualConfig.HUD_POS_X, 6), cfgInt(VisualConfig.HUD_POS_Y, -22))));
        // The coordinates in this label are read when the tab is built; they change only on the
        // next rebuild, not while the sliders move.
        currentY += 28;

        // Drag & Drop button
        m_142416_(new AnimatedButton(col1, currentY, contentWidth, 24,
            Component.m_237115_("button.forgesimpledash.open_dragdrop"),
            Component.m_237115_("tooltip.forgesimpledash.open_dragdrop"),
            btn -> f_96541_.m_91152_(new DragDropPositionScreen(this))));
        // The drag-and-drop screen receives this screen as its argument.
        currentY += 34;

        // Position sliders with tooltips
        SliderButton xSlider = new SliderButton(col1, currentY, contentWidth, BUTTON_HEIGHT, Component.m_237113_(""),
            -5000, 5000, cfgInt(VisualConfig.HUD_POS_X, 6), 1, 0,
            val -> safeSet(() -> VisualConfig.HUD_POS_X.set(val.intValue())),
            val -> Component.m_237110_("slider.forgesimpledash.pos_x", val.intValue()));
        // The numbers after the label go to SliderButton as they stand; the first callback stores
        // each new value through safeSet, which also saves, and the second builds the label text.
        xSlider.m_257544_(createMultilineTooltip("tooltip.forgesimpledash.pos_x"));
        m_142416_(xSlider);
        currentY += 28;

        SliderButton ySlider = new SliderButton(col1, currentY, contentWidth, BUTTON_HEIGHT, Component.m_237113_(""),
            -5000, 5000, cfgInt(VisualConfig.HUD_POS_Y, -22), 1, 0,
            val -> safeSet(() -> VisualConfig.HUD_POS_Y.set(val.intValue())),
            val -> Component.m_237110_("slider.forgesimpledash.pos_y", val.intValue()));
        ySlider.m_257544_(createMultilineTooltip("tooltip.forgesimpledash.pos_y"));
        m_142416_(ySlider);
        currentY += 28;

        // Scale and opacity share one row, so currentY advances only after the opacity slider.
        SliderButton scaleSlider = new SliderButton(col1, currentY, contentWidth / 2 - 4, BUTTON_HEIGHT, Component.m_237113_(""),
            0.5, 2.0, cfgDouble(VisualConfig.HUD_SCALE, 1.0), 0.1, 2,
            val -> safeSet(() -> VisualConfig.HUD_SCALE.set(val)),
            val -> Component.m_237110_("slider.forgesimpledash.scale", String.format("%.1f", val)));
        scaleSlider.m_257544_(createMultilineTooltip("tooltip.forgesimpledash.scale"));
        m_142416_(scaleSlider);

        // The label shows opacity as a whole percentage, so 0.5 appears as 50.
        SliderButton opacitySlider = new SliderButton(col2, currentY, contentWidth / 2 - 4, BUTTON_HEIGHT, Component.m_237113_(""),
            0.1, 1.0, cfgDouble(VisualConfig.HUD_OPACITY, 1.0), 0.05, 2,
            val -> safeSet(() -> VisualConfig.HUD_OPACITY.set(val)),
            val -> Component.m_237110_("slider.forgesimpledash.opacity", (int)(val * 100)));
        opacitySlider.m_257544_(createMultilineTooltip("tooltip.forgesimpledash.opacity"));
        m_142416_(opacitySlider);
        currentY += 28;

        // Info text
        m_142416_(new InfoButton(col1, currentY, contentWidth, 42,
            Component.m_237115_("label.forgesimpledash.pos_info")));
        // The 42-px info box fits four 10-px text lines; see InfoButton's line cut-off.
        currentY += 46;

        // From here currentY is the bottom edge of the Reset/Done row.
        currentY = addBottomButtons(x, currentY, contentWidth);
        // The scroll range is how far the last widget's bottom passes the screen height minus
        // CONTENT_BOTTOM_PADDING. With a height of 240 this tab ends at 271, so maxScroll =
        // 271 - 200 = 71. It is 0 when everything fits.
        maxScroll = Math.max(0, currentY - (f_96544_ - CONTENT_BOTTOM_PADDING));
    }

    // ==================== TAB: COLORS ====================
    private void initColorsTab(int x, int y, int contentWidth) {
        // The RGB view and the preset grid are alternatives that share the same top position.
        int currentY = showCustomRGB ? initCustomRGB(x, y, contentWidth) : initColorsPresets(x, y, contentWidth);
        currentY = addBottomButtons(x, currentY, contentWidth);
        // Same scroll-range rule as the other tabs, applied to whichever view was built.
        maxScroll = Math.max(0, currentY - (f_96544_ - CONTENT_BOTTOM_PADDING));
    }

    private int initColorsPresets(int x, int y, int contentWidth) {
        int currentY = y;
        int presetsPerRow = 4;
        int presetSize = 28;
        int presetGap = 4;
        // Centres the grid: four 28-px swatches and three 4-px gaps make 124 px, so at a width of
        // 255 the grid starts at x + 65.
        int startX = x + (contentWidth - (presetsPerRow * presetSize + (presetsPerRow - 1) * presetGap)) / 2;
        
        // Target selector
        m_142416_(new AnimatedButton(x, currentY, contentWidth / 2 - 4, BUTTON_HEIGHT,
            Component.m_237115_("button.forgesimpledash.color_target.full"),
            Component.m_237115_("tooltip.forgesimpledash.color_target"),
            btn -> { customColorTarget = 0; m_7856_(); }));
        m_142416_(new AnimatedButton(x + contentWidth / 2 + 4, currentY, contentWidth / 2 - 4, BUTTON_HEIGHT,
            Component.m_237115_("button.forgesimpledash.color_target.empty"),
            Component.m_237115_("tooltip.forgesimpledash.color_target"),
            btn -> { customColorTarget = 1; m_7856_(); }));
        // These two buttons select only the full and empty targets; the critical and text targets
        // are reached through the indicator buttons further down.
        currentY += 26;

        // Color preset grid
        for (int i = 0; i < COLOR_PRESETS.length; i++) {
            // Row-major order: preset index 5 lands in row 1, column 1.
            int row = i / presetsPerRow;
            int col = i % presetsPerRow;
            int px = startX + col * (presetSize + presetGap);
            int py = currentY + row * (presetSize + presetGap);
            
            // Each lambda captures its own row of the static table; applyColorPreset only reads
            // from it.
            final int[] preset = COLOR_PRESETS[i];
            m_142416_(new ColorPresetButton(px, py, presetSize, presetSize, 
                preset[0], preset[1], preset[2], btn -> applyColorPreset(preset)));
        }
        // Ceiling division gives the row count: (20 + 3) / 4 = 5 rows of 32 px plus 10 px, so the
        // grid occupies 170 px.
        int gridBottom = currentY + ((COLOR_PRESETS.length + presetsPerRow - 1) / presetsPerRow) * (presetSize + presetGap) + 10;
        currentY = gridBottom;

        // Custom RGB button
        m_142416_(new AnimatedButton(x + contentWidth / 2 - 70, currentY, 140, 22,
            Component.m_237115_("button.forgesimpledash.custom_color"),
            Component.m_237115_("tooltip.forgesimpledash.custom_color"),
            btn -> { showCustomRGB = true; m_7856_(); }));
        // The 140-px button above is centred in the panel and opens the RGB view for the currently
        // selected target.
        currentY += 30;

        // Color indicators
        int indicatorWidth = (contentWidth - 9) / 4;
        // Indices 0 to 3 here match the customColorTarget numbering; at a width of 255 each
        // indicator is (255 - 9) / 4 = 61 px with three 3-px gaps.
        String[] indicatorLabels = {"color_full", "color_empty", "color_critical", "text_color"};
        for (int i = 0; i < indicatorLabels.length; i++) {
            // A separate final copy per iteration, so each indicator shows and edits its own
            // target; the swatch is read from the config on every frame.
            final int target = i;
            m_142416_(new ColorIndicatorButton(
                x + i * (indicatorWidth + 3), currentY, indicatorWidth, BUTTON_HEIGHT,
                Component.m_237115_("button.forgesimpledash." + indicatorLabels[i]),
                () -> getColorForTarget(target),
                btn -> { customColorTarget = target; showCustomRGB = true; m_7856_(); }
            ));
        }
        currentY += 28;
        return currentY;
    }

    /**
     * Builds the RGB editing view for customColorTarget and returns the y below its last widget.
     */
    private int initCustomRGB(int x, int y, int contentWidth) {
        int[] color = getCustomTargetColor();
        // The sliders start from the stored colour of the target, not from any earlier slider
        // values.
        customR = color[0]; customG = color[1]; customB = color[2];
        int currentY = y;

        // Back button
        m_142416_(new AnimatedButton(x, currentY, 80, BUTTON_HEIGHT,
            Component.m_237115_("button.forgesimpledash.back"),
            Component.m_237115_("tooltip.forgesimpledash.back"),
            btn -> { showCustomRGB = false; m_7856_(); }));
        currentY += 28;

        // Current target label
        String[] targetNames = {"full", "empty", "critical", "text"};
        // targetNames is indexed by customColorTarget, so only targets 0 to 3 work here.
        m_142416_(new InfoButton(x, currentY, contentWidth, BUTTON_HEIGHT,
            Component.m_237110_("label.forgesimpledash.editing",
                Component.m_237115_("button.forgesimpledash.color_target." + targetNames[customColorTarget]))));
        currentY += 26;

        // RGB Sliders
        SliderButton rSlider = new SliderButton(x, currentY, contentWidth, BUTTON_HEIGHT,
            Component.m_237113_(""), 0, 255, customR, 1, 0,
            val -> { customR = val.intValue(); applyCustomColor(); },
            val -> Component.m_237110_("slider.forgesimpledash.red", val.intValue()));
        // Each red change updates one field and then writes all three channels of the target and
        // saves; green and blue below follow the same path.
        m_142416_(rSlider);
        currentY += 26;

        SliderButton gSlider = new SliderButton(x, currentY, contentWidth, BUTTON_HEIGHT,
            Component.m_237113_(""), 0, 255, customG, 1, 0,
            val -> { customG = val.intValue(); applyCustomColor(); },
            val -> Component.m_237110_("slider.forgesimpledash.green", val.intValue()));
        m_142416_(gSlider);
        currentY += 26;

        SliderButton bSlider = new SliderButton(x, currentY, contentWidth, BUTTON_HEIGHT,
            Component.m_237113_(""), 0, 255, customB, 1, 0,
            val -> { customB = val.intValue(); applyCustomColor(); },
            val -> Component.m_237110_("slider.forgesimpledash.blue", val.intValue()));
        m_142416_(bSlider);
        currentY += 26;

        // Color preview
        m_142416_(new ColorPreviewWidget(x + contentWidth / 2 - 40, currentY, 80, 30,
            () -> new int[]{customR, customG, customB}));
        // The preview widget reads customR, customG and customB on every frame, so it follows the
        // sliders without a rebuild.
        currentY += 40;
        
        return currentY;
    }

    /**
     * Returns a new array on every call, read from the config with fallback defaults; any target
     * outside 0 to 3 gives mid grey.
     */
    private int[] getColorForTarget(int target) {
        return switch (target) {
            case 0 -> new int[]{cfgInt(VisualConfig.COLOR_FULL_R, 50), cfgInt(VisualConfig.COLOR_FULL_G, 205), cfgInt(VisualConfig.COLOR_FULL_B, 50)};
            case 1 -> new int[]{cfgInt(VisualConfig.COLOR_EMPTY_R, 205), cfgInt(VisualConfig.COLOR_EMPTY_G, 50), cfgInt(VisualConfig.COLOR_EMPTY_B, 50)};
            case 2 -> new int[]{cfgInt(VisualConfig.COLOR_CRITICAL_R, 255), cfgInt(VisualConfig.COLOR_CRITICAL_G, 140), cfgInt(VisualConfig.COLOR_CRITICAL_B, 0)};
            // The text colour is stored as one packed 0xRRGGBB int and unpacked by shifts, so
            // 0x3366CC gives 51, 102, 204.
            case 3 -> new int[]{(cfgInt(VisualConfig.TEXT_COLOR, 0xFFFFFF) >> 16) & 0xFF, (cfgInt(VisualConfig.TEXT_COLOR, 0xFFFFFF) >> 8) & 0xFF, cfgInt(VisualConfig.TEXT_COLOR, 0xFFFFFF) & 0xFF};
            default -> new int[]{128, 128, 128};
        };
    }

    private int[] getCustomTargetColor() { return getColorForTarget(customColorTarget); }

    /**
     * Writes the slider values into the selected target's config entries; for the text target they
     * are packed, so (51, 102, 204) becomes 0x3366CC.
     */
    private void applyCustomColor() {
        switch (customColorTarget) {
            case 0 -> { VisualConfig.COLOR_FULL_R.set(customR); VisualConfig.COLOR_FULL_G.set(customG); VisualConfig.COLOR_FULL_B.set(customB); }
            case 1 -> { VisualConfig.COLOR_EMPTY_R.set(customR); VisualConfig.COLOR_EMPTY_G.set(customG); VisualConfig.COLOR_EMPTY_B.set(customB); }
            case 2 -> { VisualConfig.COLOR_CRITICAL_R.set(customR); VisualConfig.COLOR_CRITICAL_G.set(customG); VisualConfig.COLOR_CRITICAL_B.set(customB); }
            case 3 -> VisualConfig.TEXT_COLOR.set((customR << 16) | (customG << 8) | customB);
        }
        // A failed save is only logged; the values already set in memory stay in place.
        try { VisualConfig.SPEC.save(); } catch (Exception e) { 
            ForgesimpledashMod.LOGGER.warn("Could not save custom color: {}", e.getMessage()); 
        }
    }

    /**
     * Mirrors applyCustomColor with a preset's channels; no rebuild follows, because the
     * indicators and the preview read the config every frame.
     */
    private void applyColorPreset(int[] preset) {
        switch (customColorTarget) {
            case 0 -> { VisualConfig.COLOR_FULL_R.set(preset[0]); VisualConfig.COLOR_FULL_G.set(preset[1]); VisualConfig.COLOR_FULL_B.set(preset[2]); }
            case 1 -> { VisualConfig.COLOR_EMPTY_R.set(preset[0]); VisualConfig.COLOR_EMPTY_G.set(preset[1]); VisualConfig.COLOR_EMPTY_B.set(preset[2]); }
            case 2 -> { VisualConfig.COLOR_CRITICAL_R.set(preset[0]); VisualConfig.COLOR_CRITICAL_G.set(preset[1]); VisualConfig.COLOR_CRITICAL_B.set(preset[2]); }
            case 3 -> VisualConfig.TEXT_COLOR.set((preset[0] << 16) | (preset[1] << 8) | preset[2]);
        }
        try { VisualConfig.SPEC.save(); } catch (Exception e) { 
            ForgesimpledashMod.LOGGER.warn("Could not save color preset: {}", e.getMessage()); 
        }
    }

    // ==================== TAB: STYLE ====================
    private void initStyleTab(int x, int y, int contentWidth) {
        // Column layout matches the Position tab: col2 starts 5 px past the middle.
        int col1 = x;
        int col2 = x + contentWidth / 2 + 5;
        int currentY = y;

        // Bar style cycle button
        SimpleDashCycleButton<VisualConfig.BarStyle> styleBtn = new SimpleDashCycleButton<>(col1, currentY, contentWidth, BUTTON_HEIGHT,
            Component.m_237115_("button.forgesimpledash.bar_style"),
            VisualConfig.BarStyle.values(),
            cfgEnum(VisualConfig.BAR_STYLE, VisualConfig.BarStyle.FLAT),
            val -> Component.m_237113_(val.name()),
            (btn, val) -> safeSet(() -> VisualConfig.BAR_STYLE.set(val))
        );
        // The cycle button starts at the stored style (FLAT when unreadable) and saves each new
        // value through safeSet.
        styleBtn.m_257544_(createMultilineTooltip("tooltip.forgesimpledash.bar_style"));
        m_142416_(styleBtn);
        currentY += 26;

        // Toggles grid
        m_142416_(new ToggleButton(col1, currentY, contentWidth / 2 - 4, BUTTON_HEIGHT,
            "button.forgesimpledash.show_text", "tooltip.forgesimpledash.show_text",
            VisualConfig.SHOW_TEXT, () -> cfgBool(VisualConfig.SHOW_TEXT, true)));
        // Each toggle gets the config entry for writing and a supplier that reads through cfgBool,
        // so its label falls back to the default while the config is not loaded.
        m_142416_(new ToggleButton(col2, currentY, contentWidth / 2 - 4, BUTTON_HEIGHT,
            "button.forgesimpledash.show_bg", "tooltip.forgesimpledash.show_bg",
            VisualConfig.SHOW_BACKGROUND, () -> cfgBool(VisualConfig.SHOW_BACKGROUND, true)));
        // Toggle rows advance 24 px, 4 px beyond BUTTON_HEIGHT.
        currentY += 24;

        m_142416_(new ToggleButton(col1, currentY, contentWidth / 2 - 4, BUTTON_HEIGHT,
            "button.forgesimpledash.show_border", "tooltip.forgesimpledash.show_border",
            VisualConfig.SHOW_BORDER, () -> cfgBool(VisualConfig.SHOW_BORDER, true)));
        m_142416_(new ToggleButton(col2, currentY, contentWidth / 2 - 4, BUTTON_HEIGHT,
            "button.forgesimpledash.text_shadow", "tooltip.forgesimpledash.text_shadow",
            VisualConfig.TEXT_SHADOW, () -> cfgBool(VisualConfig.TEXT_SHADOW, true)));
        currentY += 24;

        m_142416_(new ToggleButton(col1, currentY, contentWidth / 2 - 4, BUTTON_HEIGHT,
            "button.forgesimpledash.use_textures", "tooltip.forgesimpledash.use_textures",
            VisualConfig.USE_TEXTURES, () -> cfgBool(VisualConfig.USE_TEXTURES, false)));
        // USE_TEXTURES sits alone on its row; the preview drawing never reads it.
        currentY += 24;

        // Same bottom-button and scroll-range steps as the other tabs.
        currentY = addBottomButtons(x, currentY, contentWidth);
        maxScroll = Math.max(0, currentY - (f_96544_ - CONTENT_BOTTOM_PADDING));
    }

    // ==================== TAB: ANIMATIONS ====================
    private void initAnimationsTab(int x, int y, int contentWidth) {
        // Two-column grid with the same offsets as the Style tab.
        int col1 = x;
        int col2 = x + contentWidth / 2 + 5;
        int currentY = y;

        // Animation toggles
        m_142416_(new ToggleButton(col1, currentY, contentWidth / 2 - 4, BUTTON_HEIGHT,
            "button.forgesimpledash.anim_smooth", "tooltip.forgesimpledash.anim_smooth",
            VisualConfig.ANIM_SMOOTH, () -> cfgBool(VisualConfig.ANIM_SMOOTH, true)));
        m_142416_(new ToggleButton(col2, currentY, contentWidth / 2 - 4, BUTTON_HEIGHT,
            "button.forgesimpledash.anim_shake", "tooltip.forgesimpledash.anim_shake",
            VisualConfig.ANIM_SHAKE, () -> cfgBool(VisualConfig.ANIM_SHAKE, true)));
        currentY += 24;

        // The pulse toggle and the speed slider share the second row.
        m_142416_(new ToggleButton(col1, currentY, contentWidth / 2 - 4, BUTTON_HEIGHT,
            "button.forgesimpledash.anim_pulse", "tooltip.forgesimpledash.anim_pulse",
            VisualConfig.ANIM_PULSE, () -> cfgBool(VisualConfig.ANIM_PULSE, false)));
        
        // Animation speed slider
        SliderButton speedSlider = new SliderButton(col2, currentY, contentWidth / 2 - 4, BUTTON_HEIGHT, Component.m_237113_(""),
            0.1, 3.0, cfgDouble(VisualConfig.ANIM_SPEED, 1.0), 0.1, 1,
            val -> safeSet(() -> VisualConfig.ANIM_SPEED.set(val)),
            val -> Component.m_237110_("slider.forgesimpledash.anim_speed", String.format("%.1f", val)));
        speedSlider.m_257544_(createMultilineTooltip("tooltip.forgesimpledash.anim_speed"));
        m_142416_(speedSlider);
        // The row advance comes after both widgets of the shared row.
        currentY += 24;

        currentY = addBottomButtons(x, currentY, contentWidth);
        maxScroll = Math.max(0, currentY - (f_96544_ - CONTENT_BOTTOM_PADDING));
    }

    // ==================== SCROLL HANDLING ====================
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Wheel input is consumed only when the tab's content is taller than the visible area.
        if (maxScroll > 0) {
            // Positive delta scrolls up: from an offset of 30, a delta of 1 gives 15; at an offset
            // equal to maxScroll, a delta of -1 clamps back to maxScroll, so nothing moves.
            int newScroll = scrollOffset - (int)(delta * SCROLL_SPEED);
            newScroll = Mth.m_14045_(newScroll, 0, maxScroll);
            
            int scrollDelta = newScroll - scrollOffset;
            if (scrollDelta != 0) {
                scrollOffset = newScroll;
                applyScrollDelta(scrollDelta);
            }
            // Returns true even at either end, so the superclass never sees wheel events while the
            // tab can scroll.
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    /**
     * Moves content widgets by the change in offset rather than to absolute positions, so it
     * relies on scrollOffset having been 0 when they were created.
     */
    private void applyScrollDelta(int delta) {
        for (Renderable renderable : this.f_169369_) {
            // Tab buttons stay fixed; everything else that is an AbstractWidget moves up by delta
            // pixels.
            if (renderable instanceof AbstractWidget widget && !tabButtons.contains(widget)) {
                widget.m_253211_(widget.m_252907_() - delta);
            }
        }
    }

    // ==================== RENDER ====================
    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Tab buttons are drawn first and outside the clipping pair below. The loop over the
        // renderables skips them so they are not drawn twice or clipped, and only the remaining
        // widgets scroll.
        int leftPanelWidth = f_96543_ - PREVIEW_WIDTH - PREVIEW_MARGIN * 3;
        // Right edge of the left panel; the clip, the accent line and the scroll bar are all
        // placed from it.
        int leftPanelRight = PREVIEW_MARGIN + leftPanelWidth;
        int contentBottom = f_96544_ - CONTENT_BOTTOM_PADDING;

        // Dark background
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xCC000000);
        
        // Title with accent line
        g.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 6, 0x00FFFF);
        // The one-pixel accent line sits at y 40, between the tab row (18 to 40) and the content
        // top at 45.
        g.m_280509_(PREVIEW_MARGIN, 40, leftPanelRight, 41, 0xFF00AAAA);

        // Tab area
        for (AnimatedButton tabBtn : tabButtons) {
            // Drawn before the clip is enabled, so the tabs are never cut off.
            tabBtn.m_88315_(g, mouseX, mouseY, partialTick);
        }

        // Content area clipped to the left panel
        g.m_280588_(PREVIEW_MARGIN, CONTENT_TOP, leftPanelRight, contentBottom);
        
        // Everything else, including Reset and Done, is drawn inside the clip, so widgets scrolled
        // above CONTENT_TOP or below contentBottom are cut off.
        for (Renderable renderable : this.f_169369_) {
            if (!tabButtons.contains(renderable)) {
                renderable.m_88315_(g, mouseX, mouseY, partialTick);
            }
        }
        
        // The clip is removed before the arrows, which lie just outside the clipped area.
        g.m_280618_();

        // Scroll indicators
        if (maxScroll > 0) {
            // An arrow appears only when there is more content in its direction.
            if (scrollOffset > 0) {
                g.m_280653_(f_96547_, Component.m_237113_("▲"), PREVIEW_MARGIN + leftPanelWidth / 2, CONTENT_TOP - 12, 0x00FFFF);
            }
            if (scrollOffset < maxScroll) {
                g.m_280653_(f_96547_, Component.m_237113_("▼"), PREVIEW_MARGIN + leftPanelWidth / 2, contentBottom + 2, 0x00FFFF);
            }
            
            // Scroll bar
            int scrollBarX = leftPanelRight + 2;
            int scrollBarHeight = contentBottom - CONTENT_TOP;
            // The thumb is proportional to the visible share, with a 20-px minimum; at a height of
            // 240 the track is 155 and maxScroll is 71, so the thumb is 155*155/226 = 106 px.
            int thumbHeight = Math.max(20, scrollBarHeight * scrollBarHeight / (scrollBarHeight + maxScroll));
            // maxScroll is positive inside this branch, so the division is defined; at full scroll
            // in the example above the thumb top is 45 + 49 = 94.
            int thumbY = CONTENT_TOP + (scrollBarHeight - thumbHeight) * scrollOffset / maxScroll;
            g.m_280509_(scrollBarX, CONTENT_TOP, scrollBarX + 4, contentBottom, 0x44FFFFFF);
            g.m_280509_(scrollBarX, thumbY, scrollBarX + 4, thumbY + thumbHeight, 0xFF00AAAA);
        }

        // Preview panel on right
        renderPreviewPanel(g, mouseX, mouseY, partialTick);
    }

    private void renderPreviewPanel(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The panel is right-aligned, with one margin to the screen edge.
        int previewX = f_96543_ - PREVIEW_WIDTH - PREVIEW_MARGIN;
        int previewY = CONTENT_TOP;
        // The panel runs from CONTENT_TOP to 30 px above the bottom.
        int previewH = f_96544_ - CONTENT_TOP - 30;
        
        // Preview panel background with outline
        g.m_280509_(previewX, previewY, previewX + PREVIEW_WIDTH, previewY + previewH, 0x88000000);
        g.m_280509_(previewX, previewY, previewX + PREVIEW_WIDTH, previewY + 1, 0xFF00AAAA);
        g.m_280509_(previewX, previewY + previewH - 1, previewX + PREVIEW_WIDTH, previewY + previewH, 0xFF00AAAA);
        g.m_280509_(previewX, previewY, previewX + 1, previewY + previewH, 0xFF00AAAA);
        g.m_280509_(previewX + PREVIEW_WIDTH - 1, previewY, previewX + PREVIEW_WIDTH, previewY + previewH, 0xFF00AAAA);
        
        // Preview header
        g.m_280653_(f_96547_, Component.m_237115_("label.forgesimpledash.preview"), 
            previewX + PREVIEW_WIDTH / 2, previewY + 8, 0xAAAAAA);
        
        // Preview bar (affected by all settings)
        renderPreview(g, previewX + PREVIEW_WIDTH / 2, previewY + previewH / 2 + 10);
        
        // Color preview when custom RGB is active
        if (currentTab == Tab.COLORS && showCustomRGB) {
            // The swatch sits 50 px below the panel centre, under the preview bar, and only while
            // RGB editing is open.
            int rgbY = previewY + previewH / 2 + 50;
            int rgbSize = 40;
            int rgbX = previewX + PREVIEW_WIDTH / 2 - rgbSize / 2;
            // Opaque ARGB built from the live slider fields, not from the config.
            int color = 0xFF000000 | (customR << 16) | (customG << 8) | customB;
            
            // Outlined color swatch
            g.m_280509_(rgbX - 2, rgbY - 2, rgbX + rgbSize + 2, rgbY + rgbSize + 2, 0xFFFFFFFF);
            g.m_280509_(rgbX, rgbY, rgbX + rgbSize, rgbY + rgbSize, color);
            g.m_280653_(f_96547_, Component.m_237115_("label.forgesimpledash.color_preview"), 
                previewX + PREVIEW_WIDTH / 2, rgbY + rgbSize + 4, 0xAAAAAA);
        }
    }

    private void renderPreview(GuiGraphics g, int centerX, int centerY) {
        // Draws a 100x14 sample bar centred on (centerX, centerY) from current config values,
        // updating the static smoothing and shake state on each call.
        long time = System.currentTimeMillis();
        // Wall-clock seconds since the previous preview frame. lastTime starts at 0, so the first
        // frame after opening advances nothing.
        float delta = lastTime == 0 ? 0 : (time - lastTime) / 1000f;
        lastTime = time;

        // The sample always shows 75 out of 100, regardless of any real value.
        float targetPercent = 75f;

        // Apply smooth animation using cached value
        boolean animSmooth = cfgBool(VisualConfig.ANIM_SMOOTH, true);
        float animSpeed = (float) cfgDouble(VisualConfig.ANIM_SPEED, 1.0);
        if (animSmooth) {
            float speed = 0.1f * animSpeed;
            // Exponential approach: from 50 with speed 1, one frame moves 10% of the 25 gap,
            // giving 52.5; with speed 3 it gives 57.5.
            previewDisplayedPercent += (targetPercent - previewDisplayedPercent) * speed;
        } else {
            previewDisplayedPercent = targetPercent;
        }

        float scale = (float) cfgDouble(VisualConfig.HUD_SCALE, 1.0);
        // Opacity becomes the alpha byte used for most colours below: 0.5 gives 127.
        int alpha = (int)(cfgDouble(VisualConfig.HUD_OPACITY, 1.0) * 255);

        // Animation shake
        if (cfgBool(VisualConfig.ANIM_SHAKE, true)) {
            // At about 60 frames a second with speed 1, the phase advances roughly 0.17 rad per
            // frame.
            previewShake += delta * 10 * animSpeed;
            // Truncation toward zero keeps the offset within -2 to 2 pixels.
            previewOffsetY = (int)(Math.sin(previewShake) * 2.0);
        } else {
            previewOffsetY = 0;
        }

        // Pulse effect for the preview bar
        boolean animPulse = cfgBool(VisualConfig.ANIM_PULSE, false);
        // Pulse applies only below 50 percent and scales by up to ±5%; at speed 1 the sine
        // argument advances 0.005 rad per millisecond, about a 1.26-second period.
        if (animPulse && previewDisplayedPercent < 50) {
            float pulseScale = 1.0f + (float)Math.sin(time * 0.005 * animSpeed) * 0.05f;
            scale *= pulseScale;
        }

        // Subtracting 7, half the bar height, centres the bar vertically on centerY.
        int previewY = centerY + previewOffsetY - 7;
        // Pushes the pose; the pop at the end of this method must stay paired with it.
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(scale, scale, 1.0f);
        float invScale = 1.0f / scale;
        // Coordinates are divided by the scale so the bar stays anchored after scaling: at scale 2
        // and centerX 400, sx = 350 * 0.5 = 175, which lands back at 350 on screen.
        int sx = (int)((centerX - 50) * invScale);
        int sy = (int)(previewY * invScale);
        // All bar geometry below is in scaled units.
        int barWidth = 100, barHeight = 14;

        // Get current bar style from config
        VisualConfig.BarStyle style = cfgEnum(VisualConfig.BAR_STYLE, VisualConfig.BarStyle.FLAT);
        boolean isRounded = style == VisualConfig.BarStyle.ROUNDED;
        // MINIMAL turns off the background and the border regardless of the two toggles.
        boolean showBackground = cfgBool(VisualConfig.SHOW_BACKGROUND, true) && style != VisualConfig.BarStyle.MINIMAL;
        boolean showBorder = cfgBool(VisualConfig.SHOW_BORDER, true) && style != VisualConfig.BarStyle.MINIMAL;

        // Background with rounded corners for ROUNDED style
        if (showBackground) {
            if (isRounded) {
                // The rounded variant uses a 3-px corner radius on the 3-px margin around the bar.
                drawRoundedBackground(g, sx - 3, sy - 3, sx + barWidth + 3, sy + barHeight + 3, 3, (alpha << 24) | 0x1A1A1A);
            } else {
                g.m_280509_(sx - 3, sy - 3, sx + barWidth + 3, sy + barHeight + 3, (alpha << 24) | 0x1A1A1A);
            }
        }

        // Border with rounded corners for ROUNDED style
        if (showBorder) {
            if (isRounded) {
                drawRoundedBorder(g, sx - 3, sy - 3, sx + barWidth + 3, sy + barHeight + 3, 3, (alpha << 24) | 0x666666);
            } else {
                // The flat border uses a fixed opaque colour that ignores opacity, and it sits
                // inside the 3-px background margin, 1 px thick.
                int borderColor = 0xFF666666;
                g.m_280509_(sx - 2, sy - 2, sx + barWidth + 2, sy - 1, borderColor);
                g.m_280509_(sx - 2, sy + barHeight, sx + barWidth + 2, sy + barHeight + 1, borderColor);
                g.m_280509_(sx - 2, sy - 1, sx - 1, sy + barHeight, borderColor);
                g.m_280509_(sx + barWidth + 1, sy - 1, sx + barWidth + 2, sy + barHeight, borderColor);
            }
        }

        // Glow effect for GLOW style
        if (style == VisualConfig.BarStyle.GLOW) {
            // Draws three translucent rings from outermost to innermost; at alpha 255 their alphas
            // are 51, 63 and 85, and the overlap makes the colour stronger near the bar.
            for (int glow = 3; glow > 0; glow--) {
                int glowAlpha = alpha / (glow + 2);
                int r = cfgInt(VisualConfig.COLOR_FULL_R, 50);
                int gr = cfgInt(VisualConfig.COLOR_FULL_G, 205);
                int b = cfgInt(VisualConfig.COLOR_FULL_B, 50);
                // The glow takes its colour from the full-colour setting.
                int glowColor = (glowAlpha << 24) | (r << 16) | (gr << 8) | b;
                g.m_280509_(sx - glow, sy - glow, sx + barWidth + glow, sy + barHeight + glow, glowColor);
            }
        }

        float fillRatio = previewDisplayedPercent / 100.0f;
        // 75 percent of a 100-px bar fills 75 columns.
        int fillWidth = (int)(barWidth * fillRatio);
        // Below 25 percent the fill uses the critical colour; otherwise the empty colour is the
        // far end of the gradient.
        boolean isCritical = previewDisplayedPercent < 25;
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

        // Fill bar (with rounded corners handling)
        for (int x = 0; x < fillWidth; x++) {
            // Check if in corner region for rounded style
            boolean inCorner = isRounded && isCornerPixel(x, 0, barWidth, barHeight);
            // isCornerPixel is asked only about row 0, so a hit skips the whole column; for width
            // 100 that drops columns 0, 1, 98 and 99.
            if (inCorner) continue;
            
            // The ratio is taken over the whole bar width, so each column's colour depends only on
            // its position, not on how full the bar is.
            float ratio = (float) x / barWidth;
            int r, gr, b;
            if (isCritical) {
                // The critical fill brightens from 70% to 100% of the critical colour: with red at
                // 255, column 0 gets 178.
                r = (int)(targetR * (0.7 + 0.3 * ratio));
                gr = (int)(targetG * (0.7 + 0.3 * ratio));
                b = (int)(targetB * (0.7 + 0.3 * ratio));
            } else {
                // Blends the full colour into the empty colour: with the defaults at column 50,
                // red = 50*0.5 + 205*0.5 = 127 and green = 127.
                r = (int)(cfgInt(VisualConfig.COLOR_FULL_R, 50) * (1 - ratio) + targetR * ratio);
                gr = (int)(cfgInt(VisualConfig.COLOR_FULL_G, 205) * (1 - ratio) + targetG * ratio);
                b = (int)(cfgInt(VisualConfig.COLOR_FULL_B, 50) * (1 - ratio) + targetB * ratio);
            }
            int color = (alpha << 24) | (r << 16) | (gr << 8) | b;
            // One rectangle per column, so a full bar costs 100 draw calls for the fill pass.
            g.m_280509_(sx + x, sy, sx + x + 1, sy + barHeight, color);
        }

        // Empty bar (with rounded corners handling)
        for (int x = fillWidth; x < barWidth; x++) {
            boolean inCorner = isRounded && isCornerPixel(x, 0, barWidth, barHeight);
            if (inCorner) continue;
            // Unfilled columns get a dark grey carrying the same alpha.
            g.m_280509_(sx + x, sy, sx + x + 1, sy + barHeight, (alpha << 24) | 0x333333);
        }

        // Comb segments (10 segments)
        int segments = 10;
        // Ten-pixel segments; each divider covers the column just left of each multiple of 10,
        // that is columns 9, 19 and so on up to 89, none of which are corner columns.
        int segWidth = barWidth / segments;
        for (int s = 1; s < segments; s++) {
            int segX = sx + s * segWidth;
            // Check if in corner for rounded
            if (isRounded && (isCornerPixel(s * segWidth, 0, barWidth, barHeight) || 
                              isCornerPixel(s * segWidth - 1, 0, barWidth, barHeight))) continue;
            // Dividers are black with the bar's alpha.
            g.m_280509_(segX - 1, sy, segX, sy + barHeight, (alpha << 24) | 0x000000);
        }

        // Highlight and shadow
        for (int x = 0; x < fillWidth; x++) {
            // Skip corners for rounded
            if (isRounded && isCornerPixel(x, 0, barWidth, barHeight)) continue;
            // The highlight on the top 3 rows of the filled part has twice the bar's alpha, capped
            // at 255: alpha 100 gives 200.
            int highlight = (Math.min(255, alpha * 2) << 24) | 0xFFFFFF;
            g.m_280509_(sx + x, sy, sx + x + 1, sy + 3, highlight);
        }
        for (int x = 0; x < barWidth; x++) {
            if (isRounded && isCornerPixel(x, 0, barWidth, barHeight)) continue;
            // The shadow covers the bottom 2 rows across the whole width, at a third of the bar's
            // alpha.
            int shadow = ((alpha / 3) << 24) | 0x000000;
            g.m_280509_(sx + x, sy + barHeight - 2, sx + x + 1, sy + barHeight, shadow);
        }

        // FRAMED style: extra outer frame
        if (style == VisualConfig.BarStyle.FRAMED) {
            // FRAMED adds an opaque 2-px ring from 4 to 2 px outside the bar, drawn over the
            // background margin.
            int frameColor = 0xFF555555;
            g.m_280509_(sx - 4, sy - 4, sx + barWidth + 4, sy - 2, frameColor);
            g.m_280509_(sx - 4, sy + barHeight + 2, sx + barWidth + 4, sy + barHeight + 4, frameColor);
            g.m_280509_(sx - 4, sy - 2, sx - 2, sy + barHeight + 2, frameColor);
            g.m_280509_(sx + barWidth + 2, sy - 2, sx + barWidth + 4, sy + barHeight + 2, frameColor);
        }

        // Text
        if (cfgBool(VisualConfig.SHOW_TEXT, true)) {
            // Shows the smoothed percentage rounded to a whole number, such as "75/100".
            String text = Math.round(previewDisplayedPercent) + "/100";
            // The stored RGB is combined with the opacity alpha.
            int textColor = cfgInt(VisualConfig.TEXT_COLOR, 0xFFFFFF) | (alpha << 24);
            // Centred on the bar using the font's width measure.
            int textX = sx + barWidth / 2 - f_96547_.m_92895_(text) / 2;
            int textY = sy + 3;

            if (cfgBool(VisualConfig.TEXT_SHADOW, true)) {
                // The shadow copy is drawn 1 px down and right in translucent black before the
                // main text.
                g.m_280056_(f_96547_, text, textX + 1, textY + 1, 0x44000000, false);
            }
            g.m_280056_(f_96547_, text, textX, textY, textColor, false);
        }

        // Restores the pose pushed at the start, ending the scaling.
        g.m_280168_().m_85849_();
    }

    /**
     * Check if a pixel is in a corner region for rounded bar style
     */
    private static boolean isCornerPixel(int x, int y, int width, int height) {
        // With radius 2, a pixel counts as a corner when its distances to the two nearest edges
        // add up to less than 2, so each corner cuts 3 pixels: in the top-left these are (0,0),
        // (1,0) and (0,1).
        int cornerRadius = 2;
        // Top-left corner
        if (x < cornerRadius && y < cornerRadius && (x + y) < cornerRadius) {
            return true;
        }
        // Top-right corner
        if (x >= width - cornerRadius && y < cornerRadius && ((width - 1 - x) + y) < cornerRadius) {
            return true;
        }
        // Bottom-left corner
        if (x < cornerRadius && y >= height - cornerRadius && (x + (height - 1 - y)) < cornerRadius) {
            return true;
        }
        // Bottom-right corner
        if (x >= width - cornerRadius && y >= height - cornerRadius && ((width - 1 - x) + (height - 1 - y)) < cornerRadius) {
            return true;
        }
        // Pixels away from all four corners are never cut.
        return false;
    }

    /**
     * Draw background with slightly rounded corners
     */
    private static void drawRoundedBackground(GuiGraphics g, int x1, int y1, int x2, int y2, int cornerRadius, int color) {
        // Center fill
        g.m_280509_(x1 + cornerRadius, y1, x2 - cornerRadius, y2, color);
        // The centre fill and these two side strips leave an empty cornerRadius-square at each
        // corner; the single pixels below are drawn near those squares.
        g.m_280509_(x1, y1 + cornerRadius, x1 + cornerRadius, y2 - cornerRadius, color);
        g.m_280509_(x2 - cornerRadius, y1 + cornerRadius, x2, y2 - cornerRadius, color);
        
        // Corners (slight roundness)
        int r = cornerRadius;
        // Top-left
        g.m_280509_(x1 + r, y1, x1 + r + 1, y1 + 1, color);
        g.m_280509_(x1, y1 + r, x1 + 1, y1 + r + 1, color);
        // Top-right
        g.m_280509_(x2 - r - 1, y1, x2 - r, y1 + 1, color);
        g.m_280509_(x2 - 1, y1 + r, x2, y1 + r + 1, color);
        // Bottom-left
        g.m_280509_(x1 + r, y2 - 1, x1 + r + 1, y2, color);
        g.m_280509_(x1, y2 - r - 1, x1 + 1, y2 - r, color);
        // Bottom-right
        g.m_280509_(x2 - r - 1, y2 - 1, x2 - r, y2, color);
        g.m_280509_(x2 - 1, y2 - r - 1, x2, y2 - r, color);
    }

    /**
     * Draw border with slightly rounded corners
     */
    private static void drawRoundedBorder(GuiGraphics g, int x1, int y1, int x2, int y2, int cornerRadius, int color) {
        // Straight edges
        g.m_280509_(x1 + cornerRadius, y1, x2 - cornerRadius, y1 + 1, color);  // Top
        // The edges stop cornerRadius pixels short of each corner, so the corner squares stay open
        // apart from the single pixels below.
        g.m_280509_(x1 + cornerRadius, y2 - 1, x2 - cornerRadius, y2, color);  // Bottom
        g.m_280509_(x1, y1 + cornerRadius, x1 + 1, y2 - cornerRadius, color);  // Left
        g.m_280509_(x2 - 1, y1 + cornerRadius, x2, y2 - cornerRadius, color);  // Right
        
        // Corners
        int r = cornerRadius;
        // Top-left
        g.m_280509_(x1 + r, y1, x1 + r + 1, y1 + 1, color);
        g.m_280509_(x1, y1 + r, x1 + 1, y1 + r + 1, color);
        // Top-right
        g.m_280509_(x2 - r - 1, y1, x2 - r, y1 + 1, color);
        g.m_280509_(x2 - 1, y1 + r, x2, y1 + r + 1, color);
        // Bottom-left
        g.m_280509_(x1 + r, y2 - 1, x1 + r + 1, y2, color);
        g.m_280509_(x1, y2 - r - 1, x1 + 1, y2 - r, color);
        // Bottom-right
        g.m_280509_(x2 - r - 1, y2 - 1, x2 - r, y2, color);
        g.m_280509_(x2 - 1, y2 - r - 1, x2, y2 - r, color);
    }

    /**
     * Runs one setter and saves, catching everything; an IllegalStateException is logged as the
     * config not being loaded, and any other failure is logged with its message. Nothing is
     * rethrown.
     */
    private void safeSet(Runnable action) {
        try { action.run(); VisualConfig.SPEC.save(); }
        catch (IllegalStateException e) { ForgesimpledashMod.LOGGER.warn("Config not loaded yet"); }
        catch (Exception e) { ForgesimpledashMod.LOGGER.warn("Could not save config: {}", e.getMessage()); }
    }

    /**
     * Used by ToggleButton presses; it does nothing when f_96541_ is null.
     */
    private void playClickSound() {
        if (f_96541_ != null) {
            f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12490_.m_203334_(), 1.0F));
        }
    }

    /**
     * Writes the same defaults that the cfg getters fall back to, saves once, then rebuilds so
     * every widget shows the reset values; only an IllegalStateException is caught.
     */
    private void resetAll() {
        try {
            VisualConfig.HUD_POS_X.set(6); VisualConfig.HUD_POS_Y.set(-22);
            VisualConfig.COLOR_FULL_R.set(50); VisualConfig.COLOR_FULL_G.set(205); VisualConfig.COLOR_FULL_B.set(50);
            VisualConfig.COLOR_EMPTY_R.set(205); VisualConfig.COLOR_EMPTY_G.set(50); VisualConfig.COLOR_EMPTY_B.set(50);
            VisualConfig.COLOR_CRITICAL_R.set(255); VisualConfig.COLOR_CRITICAL_G.set(140); VisualConfig.COLOR_CRITICAL_B.set(0);
            VisualConfig.HUD_OPACITY.set(1.0); VisualConfig.HUD_SCALE.set(1.0);
            VisualConfig.SHOW_TEXT.set(true); VisualConfig.TEXT_COLOR.set(0xFFFFFF); VisualConfig.TEXT_SHADOW.set(true);
            VisualConfig.ANIM_SMOOTH.set(true); VisualConfig.ANIM_SHAKE.set(true); VisualConfig.ANIM_PULSE.set(false); VisualConfig.ANIM_SPEED.set(1.0);
            VisualConfig.BAR_STYLE.set(VisualConfig.BarStyle.FLAT);
            VisualConfig.SHOW_BACKGROUND.set(true); VisualConfig.SHOW_BORDER.set(true); VisualConfig.USE_TEXTURES.set(false);
            VisualConfig.SPEC.save();
            // The static preview value goes back to the fixed target so the sample bar shows the
            // reset state at once.
            previewDisplayedPercent = 75f;
            // The rebuild also puts scrolling back at the top.
            m_7856_();
        } catch (IllegalStateException e) { ForgesimpledashMod.LOGGER.warn("Cannot reset"); }
    }

    @Override
    public boolean m_7043_() { return false; }

    // ==================== Safe Config Getters ====================
    private boolean cfgBool(ForgeConfigSpec.BooleanValue cfg, boolean def) {
        // All four getters return the default while VisualConfig.loaded is false or when reading
        // throws.
        try { return VisualConfig.loaded ? cfg.get() : def; } catch (Exception e) { return def; }
    }
    private int cfgInt(ForgeConfigSpec.IntValue cfg, int def) {
        try { return VisualConfig.loaded ? cfg.get() : def; } catch (Exception e) { return def; }
    }
    private double cfgDouble(ForgeConfigSpec.DoubleValue cfg, double def) {
        try { return VisualConfig.loaded ? cfg.get() : def; } catch (Exception e) { return def; }
    }
    private <T extends Enum<T>> T cfgEnum(ForgeConfigSpec.EnumValue<T> cfg, T def) {
        try { return VisualConfig.loaded ? cfg.get() : def; } catch (Exception e) { return def; }
    }

    // ==================== INNER WIDGET CLASSES ====================

    /** Info/label display button with word wrapping */
    class InfoButton extends AbstractWidget {
        /**
         * Read-only text box; its message is wrapped into as many lines as fit in its height.
         */
        InfoButton(int x, int y, int w, int h, Component msg) { 
            super(x, y, w, h, msg); 
            // Turned off at construction, so presses on this widget are ignored.
            this.f_93623_ = false; 
        }
        @Override
        protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            // Subtle background
            g.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, 0xFF222222);
            
            String fullText = m_6035_().getString();
            // Leaves 4 px of padding on each side.
            int maxWidth = f_93618_ - 8;
            int lineHeight = 10;
            int startX = m_252754_() + 4;
            int startY = m_252907_() + 4;
            
            // Word wrap
            List<String> lines = wrapText(Minecraft.m_91087_().f_91062_, fullText, maxWidth);
            
            // A line is drawn only when its 8-px glyph row ends inside the box: at height 20 only
            // the line at +4 fits, and at height 42 the lines at +4, +14, +24 and +34 fit.
            for (int i = 0; i < lines.size(); i++) {
                int y = startY + i * lineHeight;
                if (y + 8 > m_252907_() + f_93619_) break;
                g.m_280488_(Minecraft.m_91087_().f_91062_, lines.get(i), startX, y, 0xAAAAAA);
            }
        }
        
        /**
         * Greedy wrap on single spaces: words are added to a line until it would exceed maxWidth.
         */
        private List<String> wrapText(Font font, String text, int maxWidth) {
            List<String> lines = new ArrayList<>();
            String[] words = text.split(" ");
            StringBuilder currentLine = new StringBuilder();
            
            for (String word : words) {
                String test = currentLine.length() > 0 ? currentLine + " " + word : word;
                // A break happens only when the line already holds a word, so a word wider than
                // maxWidth gets a line of its own without being split; empty text yields an empty
                // list.
                if (font.m_92895_(test) > maxWidth && currentLine.length() > 0) {
                    lines.add(currentLine.toString());
                    currentLine = new StringBuilder(word);
                } else {
                    currentLine = new StringBuilder(test);
                }
            }
            if (currentLine.length() > 0) {
                lines.add(currentLine.toString());
            }
            
            return lines;
        }
        @Override
        protected void m_168797_(NarrationElementOutput narration) { }
        @Override
        public void m_5716_(double x, double y) { }
    }

    /** Toggle button with ON/OFF indicator */
    class ToggleButton extends AnimatedButton {
        /**
         * Kept together with the press lambda; writes go through this entry while reads go through
         * valueSupplier.
         */
        private final ForgeConfigSpec.BooleanValue config;
        private final BooleanSupplier valueSupplier;
        /**
         * Translation key formatted with the state string as its argument.
         */
        private final String messageKey;

        ToggleButton(int x, int y, int w, int h, String key, String tooltipKey,
                     ForgeConfigSpec.BooleanValue config,
                     BooleanSupplier valueSupplier) {
            // The message starts empty and is replaced on every draw; the press flips the config
            // value and plays the outer screen's click sound.
            super(x, y, w, h, Component.m_237119_(), Component.m_237115_(tooltipKey),
                  btn -> { toggle(config); VisualConfigScreen.this.playClickSound(); });
            this.config = config;
            this.valueSupplier = valueSupplier;
            this.messageKey = key;
        }

        /**
         * Reads the entry directly rather than through cfgBool, so an unloaded config raises
         * IllegalStateException, which is caught and ignored.
         */
        private static void toggle(ForgeConfigSpec.BooleanValue cfg) {
            try {
                boolean val = !cfg.get(); cfg.set(val); VisualConfig.SPEC.save();
            } catch (IllegalStateException e) { /* not loaded */ }
        }

        @Override
        public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            boolean val = valueSupplier.getAsBoolean();
            // Rebuilt on every draw, so the label follows the config even when it changes
            // elsewhere.
            m_93666_(Component.m_237110_(messageKey, val ? "✓ ON" : "✗ OFF"));
            super.m_87963_(g, mouseX, mouseY, partialTick);
            // Status indicator dot
            int dotSize = 8;
            int dotX = m_252754_() + f_93618_ - dotSize - 8;
            int dotY = m_252907_() + (f_93619_ - dotSize) / 2;
            // A green dot with a 1-px black frame means on, and red means off.
            int dotColor = val ? 0xFF00FF00 : 0xFFFF0000;
            g.m_280509_(dotX, dotY, dotX + dotSize, dotY + dotSize, 0xFF000000);
            g.m_280509_(dotX + 1, dotY + 1, dotX + dotSize - 1, dotY + dotSize - 1, dotColor);
        }
    }

    /** Animated button with hover effects */
    class AnimatedButton extends Button {
        /**
         * Hover fade from 0 to 1; it also gates the hover sound.
         */
        private float hoverTime = 0;
        private final Component tooltipText;
        
        AnimatedButton(int x, int y, int w, int h, Component msg, Component tooltip, OnPress onPress) {
            super(x, y, w, h, msg, onPress, Button.f_252438_);
            this.tooltipText = tooltip;
            // Every AnimatedButton, ToggleButton and ColorIndicatorButton gets its tooltip here.
            this.m_257544_(Tooltip.m_257550_(tooltip));
        }
        
        @Override
        public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            boolean hovered = m_5953_(mouseX, mouseY);
            
            // The sound plays on the first hovered frame after the fade has fully returned to 0,
            // not on every hovered frame.
            if (hovered && hoverTime == 0) {
                playHoverSound();
            }
            
            // With a partialTick of 1 the fade moves 0.3 per frame, reaching 1 after 4 frames and
            // clamping there.
            hoverTime = Mth.m_14036_(hoverTime + (hovered ? partialTick * 0.3f : -partialTick * 0.3f), 0, 1);
            
            // Animated background
            int bgColor = 0xFF333333;
            int borderColor = 0xFF555555;
            
            if (hoverTime > 0) {
                bgColor = lerpColor(0xFF333333, 0xFF444455, hoverTime);
                borderColor = lerpColor(0xFF555555, 0xFF00AAAA, hoverTime);
            }
            
            // When f_93623_ is false, fixed grey colours override the hover fade; the current tab
            // button is drawn this way.
            if (!f_93623_) {
                bgColor = 0xFF222222;
                borderColor = 0xFF333333;
            }
            
            g.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, bgColor);
            g.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + 1, borderColor);
            g.m_280509_(m_252754_(), m_252907_() + f_93619_ - 1, m_252754_() + f_93618_, m_252907_() + f_93619_, borderColor);
            g.m_280509_(m_252754_(), m_252907_(), m_252754_() + 1, m_252907_() + f_93619_, borderColor);
            g.m_280509_(m_252754_() + f_93618_ - 1, m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, borderColor);
            
            // Inactive text is grey, hovered text is cyan, and otherwise white.
            int textColor = f_93623_ ? (hovered ? 0x00FFFF : 0xFFFFFF) : 0x888888;
            g.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), m_252754_() + f_93618_ / 2,
                m_252907_() + (f_93619_ - 8) / 2, textColor);
        }

        private void playHoverSound() {
            if (VisualConfigScreen.this.f_96541_ != null) {
                VisualConfigScreen.this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_12490_.m_203334_(), 2.0F, 0.3F));
            }
        }
        
        /**
         * Per-channel linear blend with alpha forced opaque: halfway from 0x333333 to 0x444455,
         * red becomes 51 + 17*0.5 = 59 and blue becomes 51 + 34*0.5 = 68.
         */
        private int lerpColor(int color1, int color2, float t) {
            int r1 = (color1 >> 16) & 0xFF, g1 = (color1 >> 8) & 0xFF, b1 = color1 & 0xFF;
            int r2 = (color2 >> 16) & 0xFF, g2 = (color2 >> 8) & 0xFF, b2 = color2 & 0xFF;
            int r = (int)(r1 + (r2 - r1) * t), gr = (int)(g1 + (g2 - g1) * t), b = (int)(b1 + (b2 - b1) * t);
            return 0xFF000000 | (r << 16) | (gr << 8) | b;
        }
    }

    /** Color indicator button showing current color */
    class ColorIndicatorButton extends AnimatedButton {
        /**
         * Queried on every draw, so the swatch follows the config.
         */
        private final Supplier<int[]> colorSupplier;
        
        ColorIndicatorButton(int x, int y, int w, int h, Component label, Supplier<int[]> colorSupplier, OnPress onPress) {
            super(x, y, w, h, label, Component.m_237115_("tooltip.forgesimpledash.color_edit"), onPress);
            this.colorSupplier = colorSupplier;
        }
        
        @Override
        public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            // The swatch is drawn after the base button so it sits on top of the background.
            super.m_87963_(g, mouseX, mouseY, partialTick);
            
            int[] color = colorSupplier.get();
            // The supplier's array must hold at least three channel values.
            int c = 0xFF000000 | (color[0] << 16) | (color[1] << 8) | color[2];
            
            // Color swatch on left side
            int squareSize = 10;
            int squareX = m_252754_() + 4;
            int squareY = m_252907_() + (f_93619_ - squareSize) / 2;
            g.m_280509_(squareX - 1, squareY - 1, squareX + squareSize + 1, squareY + squareSize + 1, 0xFFFFFFFF);
            g.m_280509_(squareX, squareY, squareX + squareSize, squareY + squareSize, c);
        }
    }

    /** Color preset button */
    class ColorPresetButton extends Button {
        /**
         * Preset colour, fixed at construction.
         */
        private final int r, g, b;
        private float hoverTime = 0;
        
        ColorPresetButton(int x, int y, int w, int h, int r, int g, int b, OnPress onPress) {
            super(x, y, w, h, Component.m_237119_(), onPress, Button.f_252438_);
            this.r = r; this.g = g; this.b = b;
        }
        
        @Override
        public void m_87963_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
            boolean hovered = m_5953_(mouseX, mouseY);
            
            if (hovered && hoverTime == 0) {
                playHoverSound();
            }
            
            // Fades at 0.5 per partialTick unit, faster than AnimatedButton's 0.3.
            hoverTime = Mth.m_14036_(hoverTime + (hovered ? partialTick * 0.5f : -partialTick * 0.5f), 0, 1);
            
            // Animated size
            int size = (int)(Math.min(f_93618_, f_93619_) * (1 + hoverTime * 0.15f));
            // The swatch grows up to 15% on hover: 28 becomes 32, so the offset is -2 and it
            // spills 2 px past its bounds on each side.
            int offsetX = (f_93618_ - size) / 2;
            int offsetY = (f_93619_ - size) / 2;
            
            int color = 0xFF000000 | (r << 16) | (g << 8) | b;
            
            // Border
            int borderColor = hovered ? 0xFFFFFFFF : 0xFF444444;
            // A 1-px border, white while hovered, is drawn first; the colour square then covers
            // its middle.
            gui.m_280509_(m_252754_() + offsetX - 1, m_252907_() + offsetY - 1, 
                     m_252754_() + offsetX + size + 1, m_252907_() + offsetY + size + 1, borderColor);
            gui.m_280509_(m_252754_() + offsetX, m_252907_() + offsetY, 
                     m_252754_() + offsetX + size, m_252907_() + offsetY + size, color);
            
            // Highlight
            if (hovered) {
                // Hover adds a translucent white band over the top third.
                gui.m_280509_(m_252754_() + offsetX, m_252907_() + offsetY, 
                         m_252754_() + offsetX + size, m_252907_() + offsetY + size / 3, 0x44FFFFFF);
            }
        }

        private void playHoverSound() {
            if (VisualConfigScreen.this.f_96541_ != null) {
                VisualConfigScreen.this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_12490_.m_203334_(), 2.0F, 0.2F));
            }
        }
    }

    /** Live color preview */
    class ColorPreviewWidget extends AbstractWidget {
        /**
         * The supplier is read on every draw; in the RGB view it returns the live slider fields.
         */
        private final Supplier<int[]> colorSupplier;
        
        ColorPreviewWidget(int x, int y, int w, int h, Supplier<int[]> colorSupplier) {
            super(x, y, w, h, Component.m_237119_());
            this.colorSupplier = colorSupplier;
            // Turned off so it acts only as a display.
            this.f_93623_ = false;
        }
        
        @Override
        protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            int[] color = colorSupplier.get();
            // Packs the three channels into an opaque ARGB colour.
            int c = 0xFF000000 | (color[0] << 16) | (color[1] << 8) | color[2];
            
            // Show color preview box
            g.m_280509_(m_252754_() - 2, m_252907_() - 2, m_252754_() + f_93618_ + 2, m_252907_() + f_93619_ + 2, 0xFFFFFFFF);
            g.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, c);
            
            // RGB value overlay
            String rgbText = color[0] + ", " + color[1] + ", " + color[2];
            int textX = m_252754_() + f_93618_ / 2 - Minecraft.m_91087_().f_91062_.m_92895_(rgbText) / 2;
            int textY = m_252907_() + f_93619_ / 2 - 4;
            // A black copy 1 px down and right keeps the white numbers readable on light colours.
            g.m_280488_(Minecraft.m_91087_().f_91062_, rgbText, textX + 1, textY + 1, 0xFF000000);
            g.m_280488_(Minecraft.m_91087_().f_91062_, rgbText, textX, textY, 0xFFFFFFFF);
        }
        
        @Override
        protected void m_168797_(NarrationElementOutput narration) { }
        @Override
        public void m_5716_(double x, double y) { }
    }

    // ==================== SIMPLE DASH CYCLE BUTTON ====================
    /** Cycle button that steps through enum values */
    class SimpleDashCycleButton<T extends Enum<T>> extends AbstractWidget {
        /**
         * Ordered choices; clicks step through this array with wrap-around.
         */
        private final T[] values;
        private T currentValue;
        private final Component label;
        private final BiConsumer<SimpleDashCycleButton<T>, T> onValueChange;
        private final Function<T, Component> valueFormatter;
        private float hoverTime = 0;
        /**
         * Position of currentValue in values; clicks change it first and currentValue is taken
         * from it.
         */
        private int valueIndex = 0;
        
        SimpleDashCycleButton(int x, int y, int w, int h, Component label, T[] values, T initialValue,
                              Function<T, Component> valueFormatter,
                              BiConsumer<SimpleDashCycleButton<T>, T> onValueChange) {
            super(x, y, w, h, label);
            this.label = label;
            this.values = values;
            this.currentValue = initialValue;
            this.valueFormatter = valueFormatter;
            this.onValueChange = onValueChange;
            
            // Find initial index
            for (int i = 0; i < values.length; i++) {
                // Matched by identity; if initialValue is missing from the array, the index stays
                // 0.
                if (values[i] == initialValue) {
                    valueIndex = i;
                    break;
                }
            }
        }
        
        @Override
        public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            boolean hovered = m_5953_(mouseX, mouseY);
            
            if (hovered && hoverTime == 0) {
                playHoverSound();
            }
            
            // Fade rate of 0.4 per partialTick unit, between the other two widgets' rates.
            hoverTime = Mth.m_14036_(hoverTime + (hovered ? partialTick * 0.4f : -partialTick * 0.4f), 0, 1);
            
            // Background with hover effect
            int bgColor = lerpColor(0xFF2A2A2A, 0xFF333344, hoverTime);
            // Unlike AnimatedButton, these colours are always faded, with no separate inactive
            // look.
            int borderColor = lerpColor(0xFF444444, 0xFF00AAAA, hoverTime);
            int highlightColor = lerpColor(0xFF555555, 0xFF00CCCC, hoverTime);
            
            // Draw background
            g.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, bgColor);
            
            // Draw border (top highlight, other bottom/sides dark)
            g.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + 1, highlightColor);
            g.m_280509_(m_252754_(), m_252907_() + f_93619_ - 1, m_252754_() + f_93618_, m_252907_() + f_93619_, borderColor);
            g.m_280509_(m_252754_(), m_252907_(), m_252754_() + 1, m_252907_() + f_93619_, borderColor);
            g.m_280509_(m_252754_() + f_93618_ - 1, m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, borderColor);
            
            // Draw label
            int labelColor = hovered ? 0x00FFFF : 0xFFFFFF;
            String labelText = label.getString();
            g.m_280488_(Minecraft.m_91087_().f_91062_, labelText, m_252754_() + 6, m_252907_() + (f_93619_ - 8) / 2, labelColor);
            
            // Draw current value with arrows
            String valueText = currentValue.toString();
            // The value text is right-aligned 20 px from the right edge, with "<" 10 px before it
            // and ">" 4 px after it.
            int valueWidth = Minecraft.m_91087_().f_91062_.m_92895_(valueText);
            int valueX = m_252754_() + f_93618_ - valueWidth - 20;
            int valueColor = 0xAAAAAA;
            int arrowColor = hovered ? 0x00AAAA : 0x666666;
            
            // Left arrow
            g.m_280488_(Minecraft.m_91087_().f_91062_, "<", valueX - 10, m_252907_() + (f_93619_ - 8) / 2, arrowColor);
            // Value
            g.m_280488_(Minecraft.m_91087_().f_91062_, valueText, valueX, m_252907_() + (f_93619_ - 8) / 2, valueColor);
            // Right arrow
            g.m_280488_(Minecraft.m_91087_().f_91062_, ">", valueX + valueWidth + 4, m_252907_() + (f_93619_ - 8) / 2, arrowColor);
        }
        
        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            // Handles only primary-button clicks inside the bounds while both flags are set;
            // anything else returns false.
            if (this.f_93623_ && this.f_93624_ && this.m_5953_(mouseX, mouseY)) {
                if (button == 0) {
                    // Left click - click on left or right half changes value
                    int centerX = m_252754_() + f_93618_ / 2;
                    // The left half steps back and the right half steps forward, wrapping: with 4
                    // values, stepping back from index 0 gives (0 - 1 + 4) % 4 = 3.
                    if (mouseX < centerX) {
                        // Previous
                        valueIndex = (valueIndex - 1 + values.length) % values.length;
                    } else {
                        // Next
                        valueIndex = (valueIndex + 1) % values.length;
                    }
                    currentValue = values[valueIndex];
                    // The new value is passed to the callback, which saves it, before the click
                    // sound plays.
                    onValueChange.accept(this, currentValue);
                    playClickSound();
                    return true;
                }
            }
            return false;
        }
        
        public T getValue() { return currentValue; }
        
        /**
         * Moves the selection without calling onValueChange, so nothing is saved.
         */
        public void setValue(T value) {
            this.currentValue = value;
            for (int i = 0; i < values.length; i++) {
                if (values[i] == value) {
                    valueIndex = i;
                    break;
                }
            }
        }
        
        private void playHoverSound() {
            if (VisualConfigScreen.this.f_96541_ != null) {
                VisualConfigScreen.this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_12490_.m_203334_(), 2.0F, 0.25F));
            }
        }
        
        private void playClickSound() {
            if (VisualConfigScreen.this.f_96541_ != null) {
                VisualConfigScreen.this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_12490_.m_203334_(), 1.0F, 0.5F));
            }
        }
        
        private int lerpColor(int color1, int color2, float t) {
            int r1 = (color1 >> 16) & 0xFF, g1 = (color1 >> 8) & 0xFF, b1 = color1 & 0xFF;
            int r2 = (color2 >> 16) & 0xFF, g2 = (color2 >> 8) & 0xFF, b2 = color2 & 0xFF;
            int r = (int)(r1 + (r2 - r1) * t), gr = (int)(g1 + (g2 - g1) * t), b = (int)(b1 + (b2 - b1) * t);
            return 0xFF000000 | (r << 16) | (gr << 8) | b;
        }
        
        @Override
        protected void m_168797_(NarrationElementOutput narration) { 
            // Narration is handed to m_168802_.
            this.m_168802_(narration); 
        }
    }

    // ==================== Static Event ====================
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {}
}
