// Stand-in of Forge's loading context (stubs/): the mod bus and the configs the mod registers.
package net.minecraftforge.fml.javafmlmod;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final IEventBus modEventBus = new IEventBus();
    private final List<ModConfig> configs = new ArrayList<>();

    public FMLJavaModLoadingContext() {
        // get() gives the most recently constructed context, not one per mod as in Forge.
        current = this;
    }

    public static FMLJavaModLoadingContext get() {
        return current;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, fileName));
    }

    public List<ModConfig> getConfigs() {
        return configs;
    }
}
