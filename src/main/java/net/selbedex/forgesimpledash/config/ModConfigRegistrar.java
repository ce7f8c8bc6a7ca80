/*
 * During mod construction, registers VisualConfig.SPEC with the mod loading context as a
 * CLIENT-type config under the file name forgesimpledash-visual.toml, then logs that it did so.
 * The VisualConfig.SPEC.save() call in the drag screen writes to the config registered here.
 */
package net.selbedex.forgesimpledash.config;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLConstructModEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.selbedex.forgesimpledash.ForgesimpledashMod;

/**
 * Registers the visual-only config file (forgesimpledash-visual.toml).
 */
@Mod.EventBusSubscriber(modid = "forgesimpledash", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModConfigRegistrar {

    @SubscribeEvent
    public static void onConstructMod(FMLConstructModEvent event) {
        // Register visual-only config
        FMLJavaModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, VisualConfig.SPEC, "forgesimpledash-visual.toml");
        ForgesimpledashMod.LOGGER.info("Visual config registered");
    }
}
