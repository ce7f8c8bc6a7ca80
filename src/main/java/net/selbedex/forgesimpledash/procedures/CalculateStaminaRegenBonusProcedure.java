/*
 * Recomputes regen_bonus at the end of every player tick, and on demand through the public
 * execute. The value is zeroed, and then each armour slot whose item carries Stamina Regeneration
 * adds a quarter per level to the running total, in the order feet, legs, chest, head. Because the
 * slots add rather than assign, the sum is the same whatever the order, but the reset must run
 * first.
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
public class CalculateStaminaRegenBonusProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the END phase is handled, so the bonus is rebuilt once per tick rather than twice.
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player.m_9236_(), event.player);
		}
	}

	/**
	 * Lets other code trigger the same recomputation without a tick event by passing a null event.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		execute(null, world, entity);
	}

	/**
	 * If the entity has no such capability, every ifPresent block is skipped and nothing is
	 * written.
	 */
	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// Without this reset, the additions below would pile onto the previous tick's value and
		// the bonus would grow every tick the armour stays on.
		entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
			capability.regen_bonus = 0;
			capability.markSyncDirty();
		});
		// For a non-living entity every slot is checked against the empty stack, so none match and
		// regen_bonus stays 0.
		if (EnchantmentHelper.m_44843_(ForgesimpledashModEnchantments.STAMINA_REGENERATION.get(), entity instanceof LivingEntity _ent ? _ent.m_6844_(EquipmentSlot.FEET) : ItemStack.f_41583_) != 0) {
			entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability ->

			{
				// Each matching slot adds 0.25 per level to the running total. FEET level 2 alone
				// gives 0 + 2 × 0.25 = 0.5.
				capability.regen_bonus = entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).orElseGet(ForgesimpledashModVariables.PlayerVariables::new).regen_bonus + (entity instanceof LivingEntity _ent ? _ent.m_6844_(EquipmentSlot.FEET) : ItemStack.f_41583_).getEnchantmentLevel(ForgesimpledashModEnchantments.STAMINA_REGENERATION.get()) * 0.25;
				capability.markSyncDirty();
			});
		}
		if (EnchantmentHelper.m_44843_(ForgesimpledashModEnchantments.STAMINA_REGENERATION.get(), entity instanceof LivingEntity _ent ? _ent.m_6844_(EquipmentSlot.LEGS) : ItemStack.f_41583_) != 0) {
			entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability ->

			{
				// With FEET 2 and LEGS 1 the result is 0.5 + 1 × 0.25 = 0.75, whatever the slot
				// order.
				capability.regen_bonus = entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).orElseGet(ForgesimpledashModVariables.PlayerVariables::new).regen_bonus + (entity instanceof LivingEntity _ent ? _ent.m_6844_(EquipmentSlot.LEGS) : ItemStack.f_41583_).getEnchantmentLevel(ForgesimpledashModEnchantments.STAMINA_REGENERATION.get()) * 0.25;
				capability.markSyncDirty();
			});
		}
		if (EnchantmentHelper.m_44843_(ForgesimpledashModEnchantments.STAMINA_REGENERATION.get(), entity instanceof LivingEntity _ent ? _ent.m_6844_(EquipmentSlot.CHEST) : ItemStack.f_41583_) != 0) {
			entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability ->

			{
				// Adding a level 2 chestplate to FEET 2 and LEGS 1 gives 0.75 + 2 × 0.25 = 1.25.
				capability.regen_bonus = entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).orElseGet(ForgesimpledashModVariables.PlayerVariables::new).regen_bonus + (entity instanceof LivingEntity _ent ? _ent.m_6844_(EquipmentSlot.CHEST) : ItemStack.f_41583_).getEnchantmentLevel(ForgesimpledashModEnchantments.STAMINA_REGENERATION.get()) * 0.25;
				capability.markSyncDirty();
			});
		}
		// HEAD is the last slot; with all four slots at level 1 the final value is 4 × 0.25 = 1.0.
		if (EnchantmentHelper.m_44843_(ForgesimpledashModEnchantments.STAMINA_REGENERATION.get(), entity instanceof LivingEntity _ent ? _ent.m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_) != 0) {
			entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability ->

			{
				// A slot without the enchantment is skipped and adds nothing; HEAD level 1 alone
				// gives 0.25.
				capability.regen_bonus = entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).orElseGet(ForgesimpledashModVariables.PlayerVariables::new).regen_bonus + (entity instanceof LivingEntity _ent ? _ent.m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).getEnchantmentLevel(ForgesimpledashModEnchantments.STAMINA_REGENERATION.get()) * 0.25;
				capability.markSyncDirty();
			});
		}
	}
}
