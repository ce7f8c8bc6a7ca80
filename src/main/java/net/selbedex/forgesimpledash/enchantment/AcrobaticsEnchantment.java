/*
 * Defines a common boots enchantment (ARMOR_FEET, FEET slot) whose m_6586_ returns 3. In
 * GameplayTest, level 3 on boots takes max_jumps from 2 to 5, while on leggings it leaves 2.
 */
package net.selbedex.forgesimpledash.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class AcrobaticsEnchantment extends Enchantment {
	public AcrobaticsEnchantment() {
		super(Enchantment.Rarity.COMMON, EnchantmentCategory.ARMOR_FEET, new EquipmentSlot[]{EquipmentSlot.FEET});
	}

	@Override
	public int m_6586_() {
		return 3;
	}
}
