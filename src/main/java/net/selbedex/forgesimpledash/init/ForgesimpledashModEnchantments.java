/*
 * Declares a deferred enchantment register in the forgesimpledash namespace with three entries:
 * stamina_boost, stamina_regeneration and acrobatics. Each entry's supplier builds its enchantment
 * when registration runs, and the RegistryObject handles can be read only after REGISTRY is
 * attached to the mod event bus and that registration has happened.
 */
package net.selbedex.forgesimpledash.init;

import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.selbedex.forgesimpledash.enchantment.AcrobaticsEnchantment;
import net.selbedex.forgesimpledash.enchantment.StaminaBoostEnchantment;
import net.selbedex.forgesimpledash.enchantment.StaminaRegenerationEnchantment;

public class ForgesimpledashModEnchantments {
	public static final DeferredRegister<Enchantment> REGISTRY = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "forgesimpledash");
	/**
	 * The constructor runs inside the supplier, during registration, not when this class loads.
	 */
	public static final RegistryObject<Enchantment> STAMINA_BOOST = REGISTRY.register("stamina_boost", () -> new StaminaBoostEnchantment());
	public static final RegistryObject<Enchantment> STAMINA_REGENERATION = REGISTRY.register("stamina_regeneration", () -> new StaminaRegenerationEnchantment());
	public static final RegistryObject<Enchantment> ACROBATICS = REGISTRY.register("acrobatics", () -> new AcrobaticsEnchantment());
}
