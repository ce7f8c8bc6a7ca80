// Stand-in of Minecraft's enchantment (stubs/).
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;

public class Enchantment {
    public enum Rarity {
        COMMON, UNCOMMON, RARE, VERY_RARE
    }

    /**
     * Discards all three, while Minecraft's keeps them.
     */
    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
    }

    public int m_6586_() {
        return 1;
    }
}
