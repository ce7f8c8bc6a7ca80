/*
 * Sets the capability's max_jumps to 2 plus the acrobatics enchantment level on the FEET-slot
 * item, then calls markSyncDirty. A null entity, a missing registry entry or an absent capability
 * returns without writing anything, so the earlier max_jumps stays in place.
 */
package net.selbedex.forgesimpledash;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.registries.ForgeRegistries;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;

public class CalculateAcroJumpProcedure {

	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;

		Enchantment acrobatics = ForgeRegistries.ENCHANTMENTS
				.getValue(ResourceLocation.fromNamespaceAndPath("forgesimpledash", "acrobatics"));

		if (acrobatics == null)
			return;

		entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(vars -> {
			// Example: level 3 on the FEET item gives 2 + 3 = 5; an entity that is not a
			// LivingEntity keeps the base 2.
			int maxJumps = 2;

			if (entity instanceof LivingEntity living) {
				ItemStack item = living.m_6844_(EquipmentSlot.FEET);

				int level = item.getEnchantmentLevel(acrobatics);

				if (level > 0) {
					maxJumps += level;
				}
			}

			vars.max_jumps = maxJumps;

			vars.markSyncDirty();
		});
	}
}
