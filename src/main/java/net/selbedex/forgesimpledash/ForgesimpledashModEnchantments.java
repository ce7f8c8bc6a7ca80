package net.selbedex.forgesimpledash;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Uses the MOD bus. These ids must match those the Calculate procedures look up, or those
 * procedures return without changing anything.
 */
@Mod.EventBusSubscriber(modid = "forgesimpledash", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ForgesimpledashModEnchantments {

    @SubscribeEvent
    public static void register(RegisterEvent event) {

        event.register(ForgeRegistries.Keys.ENCHANTMENTS, helper -> {

            helper.register(
                ResourceLocation.fromNamespaceAndPath("forgesimpledash", "stamina_boost"),
                new StaminaBoostEnchantment()
            );

            helper.register(
                ResourceLocation.fromNamespaceAndPath("forgesimpledash", "stamina_regeneration"),
                new StaminaRegenerationEnchantment()
            );

            helper.register(
                ResourceLocation.fromNamespaceAndPath("forgesimpledash", "acrobatics"),
                new AcrobaticsEnchantment()
            );

            // The count in this message is fixed text and does not follow the registrations above.
            ForgesimpledashMod.LOGGER.info("Registered 3 custom enchantments.");
        });
    }
}
