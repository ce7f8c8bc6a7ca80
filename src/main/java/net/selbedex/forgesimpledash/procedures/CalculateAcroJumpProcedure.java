/*
 * Recomputes a player's max_jumps from scratch on each call. It resets the value to 2, then adds
 * the Acrobatics level of the item in the feet slot, marking the capability for sync after each
 * write.
 */
package net.selbedex.forgesimpledash.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.LevelAccessor;
import net.selbedex.forgesimpledash.init.ForgesimpledashModEnchantments;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;

public class CalculateAcroJumpProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// The reset comes first so that repeated calls don't stack bonuses from earlier runs.
		entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
			capability.max_jumps = 2;
			capability.markSyncDirty();
		});
		if (EnchantmentHelper.m_44843_(ForgesimpledashModEnchantments.ACROBATICS.get(), entity instanceof LivingEntity _ent ? _ent.m_6844_(EquipmentSlot.FEET) : ItemStack.f_41583_) != 0) {
			entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability ->

			{
				// Reads back the 2 just stored and adds the level, so boots with level 3 give 2 +
				// 3 = 5. A non-living entity gets the empty stack, fails the check above and keeps
				// 2.
				capability.max_jumps = entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).orElseGet(ForgesimpledashModVariables.PlayerVariables::new).max_jumps + (entity instanceof LivingEntity _ent ? _ent.m_6844_(EquipmentSlot.FEET) : ItemStack.f_41583_).getEnchantmentLevel(ForgesimpledashModEnchantments.ACROBATICS.get());
				capability.markSyncDirty();
			});
		}
	}
}
