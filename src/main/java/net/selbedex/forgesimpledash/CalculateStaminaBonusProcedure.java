/*
 * Recomputes stamina bonuses from the stamina_boost enchantment at the end of every player tick.
 * onPlayerTick forwards to execute, which reads the four armor slots through getBonus and stores
 * each slot's bonus and their sum. It then sets total_max_stamina to max_stamina plus that sum and
 * calls markSyncDirty. The values are rebuilt from scratch on each tick, so removing a piece drops
 * its bonus on the next tick.
 */
package net.selbedex.forgesimpledash;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;

@Mod.EventBusSubscriber
public class CalculateStaminaBonusProcedure {

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the END phase passes, so the work runs once per tick rather than twice.
		if (event.phase != TickEvent.Phase.END)
			return;

		execute(event.player.m_9236_(), event.player);
	}

	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null) return;

		Enchantment staminaBoost = ForgeRegistries.ENCHANTMENTS
				.getValue(ResourceLocation.fromNamespaceAndPath("forgesimpledash", "stamina_boost"));

		if (staminaBoost == null) return;

		entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(vars -> {
			double helmet = 0, chest = 0, legs = 0, boots = 0;

			if (entity instanceof LivingEntity living) {
				helmet = getBonus(living, EquipmentSlot.HEAD, staminaBoost);
				chest = getBonus(living, EquipmentSlot.CHEST, staminaBoost);
				legs = getBonus(living, EquipmentSlot.LEGS, staminaBoost);
				boots = getBonus(living, EquipmentSlot.FEET, staminaBoost);
			}

			vars.helmet_bonus = helmet;
			vars.chestplate_bonus = chest;
			vars.legs_bonus = legs;
			vars.boots_bonus = boots;

			vars.bonus_stamina = helmet + chest + legs + boots;
			// Example: helmet level 2 and boots level 1 give 20 + 10 = 30, so a max_stamina of 100
			// yields 130.
			vars.total_max_stamina = vars.max_stamina + vars.bonus_stamina;

			vars.markSyncDirty();
		});
	}

	private static double getBonus(LivingEntity entity, EquipmentSlot slot, Enchantment enchantment) {
		ItemStack stack = entity.m_6844_(slot);
		int level = stack.getEnchantmentLevel(enchantment);
		// Ten per level; a level of 0 gives 0.
		return level > 0 ? level * 10 : 0;
	}
}
