/*
 * Declares the visual HUD settings as a Forge config spec: bar position, three RGB colour sets,
 * opacity, scale, text, animation and bar style. Every handle is created in the static block and
 * then frozen into SPEC, so each define must run before build(). The loading event sets the loaded
 * flag only when the event belongs to this spec, and the reload event only logs. Other code reads
 * the current values through the public handles.
 */
package net.selbedex.forgesimpledash.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.selbedex.forgesimpledash.ForgesimpledashMod;

@Mod.EventBusSubscriber(modid = "forgesimpledash", bus = Mod.EventBusSubscriber.Bus.MOD)
public class VisualConfig {
    /**
     * Each push opens a nested section and each pop closes it, so defines made between them land
     * inside that section.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Assigned only at the end of the static block, once every entry has been defined.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * Volatile because it is written from the config event and may be read from another thread.
     * Nothing sets it back to false.
     */
    public static volatile boolean loaded = false;

    /**
     * Stored in the config file by constant name through defineEnum, so renaming a constant
     * changes which names the file accepts.
     */
    public enum BarStyle {
        FLAT, ROUNDED, FRAMED, MINIMAL, GLOW
    }

    // ========== HUD Position ==========
    public static final ForgeConfigSpec.IntValue HUD_POS_X;
    public static final ForgeConfigSpec.IntValue HUD_POS_Y;

    // ========== Colors ==========
    public static final ForgeConfigSpec.IntValue COLOR_FULL_R;
    public static final ForgeConfigSpec.IntValue COLOR_FULL_G;
    public static final ForgeConfigSpec.IntValue COLOR_FULL_B;

    public static final ForgeConfigSpec.IntValue COLOR_EMPTY_R;
    public static final ForgeConfigSpec.IntValue COLOR_EMPTY_G;
    public static final ForgeConfigSpec.IntValue COLOR_EMPTY_B;

    public static final ForgeConfigSpec.IntValue COLOR_CRITICAL_R;
    public static final ForgeConfigSpec.IntValue COLOR_CRITICAL_G;
    public static final ForgeConfigSpec.IntValue COLOR_CRITICAL_B;

    // ========== HUD Opacity & Scale ==========
    public static final ForgeConfigSpec.DoubleValue HUD_OPACITY;
    public static final ForgeConfigSpec.DoubleValue HUD_SCALE;

    // ========== Text Display ==========
    public static final ForgeConfigSpec.BooleanValue SHOW_TEXT;
    public static final ForgeConfigSpec.IntValue TEXT_COLOR;
    public static final ForgeConfigSpec.BooleanValue TEXT_SHADOW;

    // ========== Animations ==========
    public static final ForgeConfigSpec.BooleanValue ANIM_SMOOTH;
    public static final ForgeConfigSpec.BooleanValue ANIM_SHAKE;
    public static final ForgeConfigSpec.BooleanValue ANIM_PULSE;
    public static final ForgeConfigSpec.DoubleValue ANIM_SPEED;

    // ========== Stamina Bar Style ==========
    public static final ForgeConfigSpec.EnumValue<BarStyle> BAR_STYLE;
    public static final ForgeConfigSpec.BooleanValue SHOW_BACKGROUND;
    public static final ForgeConfigSpec.BooleanValue SHOW_BORDER;
    public static final ForgeConfigSpec.BooleanValue USE_TEXTURES;

    static {
        // Every key up to the final pop is nested under this top-level section, and the colour
        // keys sit one level deeper.
        BUILDER.push("Visual HUD Settings");

        // Position
        BUILDER.comment("=== Position (screen coordinates from top-left) ===");
        // Each axis is bounded to -5000..5000, which allows negative offsets. The Y default of -22
        // is one such value.
        HUD_POS_X = BUILDER.defineInRange("hudPosX", 6, -5000, 5000);
        HUD_POS_Y = BUILDER.defineInRange("hudPosY", -22, -5000, 5000);

        // Colors
        BUILDER.comment("=== Colors (0-255) ===");
        // Groups the nine colour channels in their own subsection. The pop after them returns to
        // the parent section, so the later keys are not nested in colors.
        BUILDER.push("colors");

        // Each colour is kept as three separate 0..255 channels, so a reader has to combine them
        // itself. The same pattern repeats for the empty and critical colours.
        COLOR_FULL_R = BUILDER.defineInRange("fullRed", 50, 0, 255);
        COLOR_FULL_G = BUILDER.defineInRange("fullGreen", 205, 0, 255);
        COLOR_FULL_B = BUILDER.defineInRange("fullBlue", 50, 0, 255);

        COLOR_EMPTY_R = BUILDER.defineInRange("emptyRed", 205, 0, 255);
        COLOR_EMPTY_G = BUILDER.defineInRange("emptyGreen", 50, 0, 255);
        COLOR_EMPTY_B = BUILDER.defineInRange("emptyBlue", 50, 0, 255);

        COLOR_CRITICAL_R = BUILDER.defineInRange("criticalRed", 255, 0, 255);
        COLOR_CRITICAL_G = BUILDER.defineInRange("criticalGreen", 140, 0, 255);
        COLOR_CRITICAL_B = BUILDER.defineInRange("criticalBlue", 0, 0, 255);

        BUILDER.pop();

        // Opacity & Scaling
        BUILDER.comment("=== Opacity & Scale ===");

        // Opacity cannot go below 0.1, so the config alone never hides the HUD entirely. Scale
        // runs from half size to double size.
        HUD_OPACITY = BUILDER.defineInRange("hudOpacity", 1.0, 0.1, 1.0);
        HUD_SCALE = BUILDER.defineInRange("hudScale", 1.0, 0.5, 2.0);

        // Text Display
        BUILDER.comment("=== Text ===");

        SHOW_TEXT = BUILDER.define("showText", true);
        // A single packed 0xRRGGBB integer with no alpha byte, unlike the split RGB colours above.
        TEXT_COLOR = BUILDER.defineInRange("textColor", 0xFFFFFF, 0, 0xFFFFFF);
        TEXT_SHADOW = BUILDER.define("textShadow", true);

        // Animations
        BUILDER.comment("=== Animations ===");

        ANIM_SMOOTH = BUILDER.define("animSmooth", true);
        ANIM_SHAKE = BUILDER.define("animShake", true);
        ANIM_PULSE = BUILDER.define("animPulse", false);
        // A multiplier bounded to 0.1..3.0, with 1.0 as the default.
        ANIM_SPEED = BUILDER.defineInRange("animSpeed", 1.0, 0.1, 3.0);

        // Style
        BUILDER.comment("=== Style ===");

        BAR_STYLE = BUILDER.defineEnum("barStyle", BarStyle.FLAT);
        SHOW_BACKGROUND = BUILDER.define("showBackground", true);
        SHOW_BORDER = BUILDER.define("showBorder", true);
        USE_TEXTURES = BUILDER.define("useTextures", false);

        // Closes the top-level section. It must balance the first push before build() is called.
        BUILDER.pop();

        SPEC = BUILDER.build();
    }

    @SubscribeEvent
    public static void onLoad(final ModConfigEvent.Loading event) {
        // Compares by identity, so loading events for other config files are ignored.
        if (event.getConfig().getSpec() == SPEC) {
            loaded = true;
            ForgesimpledashMod.LOGGER.info("Visual config loaded");
        }
    }

    @SubscribeEvent
    public static void onReload(final ModConfigEvent.Reloading event) {
        // Nothing is cached here, so a reload only logs. Reads through the handles see the new
        // values.
        if (event.getConfig().getSpec() == SPEC) {
            ForgesimpledashMod.LOGGER.info("Visual config reloaded");
        }
    }
}
