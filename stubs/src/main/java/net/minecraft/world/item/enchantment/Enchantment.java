// Stand-in of Minecraft's enchantment (stubs/).
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;

public class Enchantment {
    public enum Rarity {
        COMMON, UNCOMMON, RARE, VERY_RARE
    }

    private final Rarity rarity;
    private final EnchantmentCategory category;
    private final EquipmentSlot[] slots;

    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this.rarity = rarity;
        this.category = category;
        this.slots = slots;
    }

    public int m_6586_() {
        return 1;
    }

    public EnchantmentCategory getCategory() {
        return category;
    }

    public EquipmentSlot[] getSlots() {
        return slots.clone();
    }
}
