/*
 * Rebuilds the stamina totals at the end of every player tick, and on demand through the public
 * execute. All four armour bonuses are first zeroed. Then each slot whose item carries Stamina
 * Boost sets its own bonus to ten times the level. The four bonuses are summed into bonus_stamina,
 * and that sum is added to max_stamina to give total_max_stamina, so the last step depends on the
 * slot steps having run first.
 */
package net.selbedex.forgesimpledash.procedures;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.selbedex.forgesimpledash.init.ForgesimpledashModEnchantments;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;

@Mod.EventBusSubscriber
public class CalculateStaminaBonusProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// PlayerTickEvent fires in both the START and END phase; filtering on END keeps the
		// recomputation to once per tick.
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player.m_9236_(), event.player);
		}
	}

	/**
	 * Entry point for other code that wants the same recomputation outside a tick event; it passes
	 * a null event.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		execute(null, world, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// Zeroing first means a slot whose enchanted item was removed drops back to 0 instead of
		// keeping its last value.
		entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
			capability.helmet_bonus = 0;
			capability.chestplate_bonus = 0;
			capability.legs_bonus = 0;
			capability.boots_bonus = 0;
			capability.markSyncDirty();
		});
		// A non-living entity is checked against the empty stack, so every slot check fails and
		// all bonuses stay 0.
		if (EnchantmentHelper.m_44843_(ForgesimpledashModEnchantments.STAMINA_BOOST.get(), entity instanceof LivingEntity _ent ? _ent.m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_) != 0) {
			entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability ->

			{
				// Each slot's bonus is assigned, not added, so it is level × 10 regardless of the
				// other slots; a level 2 helmet gives 20.
				capability.helmet_bonus = (entity instanceof LivingEntity _ent ? _ent.m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).getEnchantmentLevel(ForgesimpledashModEnchantments.STAMINA_BOOST.get()) * 10;
				capability.markSyncDirty();
			});
		}
		if (EnchantmentHelper.m_44843_(ForgesimpledashModEnchantments.STAMINA_BOOST.get(), entity instanceof LivingEntity _ent ? _ent.m_6844_(EquipmentSlot.CHEST) : ItemStack.f_41583_) != 0) {
			entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability ->

			{
				capability.chestplate_bonus = (entity instanceof LivingEntity _ent ? _ent.m_6844_(EquipmentSlot.CHEST) : ItemStack.f_41583_).getEnchantmentLevel(ForgesimpledashModEnchantments.STAMINA_BOOST.get()) * 10;
				capability.markSyncDirty();
			});
		}
		if (EnchantmentHelper.m_44843_(ForgesimpledashModEnchantments.STAMINA_BOOST.get(), entity instanceof LivingEntity _ent ? _ent.m_6844_(EquipmentSlot.LEGS) : ItemStack.f_41583_) != 0) {
			entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability ->

			{
				capability.legs_bonus = (entity instanceof LivingEntity _ent ? _ent.m_6844_(EquipmentSlot.LEGS) : ItemStack.f_41583_).getEnchantmentLevel(ForgesimpledashModEnchantments.STAMINA_BOOST.get()) * 10;
				capability.markSyncDirty();
			});
		}
		if (EnchantmentHelper.m_44843_(ForgesimpledashModEnchantments.STAMINA_BOOST.get(), entity instanceof LivingEntity _ent ? _ent.m_6844_(EquipmentSlot.FEET) : ItemStack.f_41583_) != 0) {
			entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability ->

			{
				capability.boots_bonus = (entity instanceof LivingEntity _ent ? _ent.m_6844_(EquipmentSlot.FEET) : ItemStack.f_41583_).getEnchantmentLevel(ForgesimpledashModEnchantments.STAMINA_BOOST.get()) * 10;
				capability.markSyncDirty();
			});
		}
		entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability -> {

			// Example: helmet level 2 and boots level 1 give 20 + 0 + 0 + 10 = 30.
			capability.bonus_stamina = entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).orElseGet(ForgesimpledashModVariables.PlayerVariables::new).helmet_bonus +

					entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).orElseGet(ForgesimpledashModVariables.PlayerVariables::new).chestplate_bonus +

					entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).orElseGet(ForgesimpledashModVariables.PlayerVariables::new).legs_bonus +

					entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).orElseGet(ForgesimpledashModVariables.PlayerVariables::new).boots_bonus;

			// Uses the bonus_stamina set in the previous statement, so the order of these two
			// assignments matters; with max_stamina at 100 and a bonus of 30 this gives 130.
			capability.total_max_stamina = entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).orElseGet(ForgesimpledashModVariables.PlayerVariables::new).max_stamina +

					entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).orElseGet(ForgesimpledashModVariables.PlayerVariables::new).bonus_stamina;

			capability.markSyncDirty();
		});
	}
}
