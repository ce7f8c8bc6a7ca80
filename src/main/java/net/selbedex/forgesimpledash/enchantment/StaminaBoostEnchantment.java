/*
 * Defines a common armour enchantment for all four armour slots, with m_6586_ returning 3. In
 * GameplayTest, level 2 plus level 1 takes total_max_stamina from 100 to 130.
 */
package net.selbedex.forgesimpledash.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class StaminaBoostEnchantment extends Enchantment {
	public StaminaBoostEnchantment() {
		super(Enchantment.Rarity.COMMON, EnchantmentCategory.ARMOR, new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET});
	}

	@Override
	public int m_6586_() {
		return 3;
	}
}
