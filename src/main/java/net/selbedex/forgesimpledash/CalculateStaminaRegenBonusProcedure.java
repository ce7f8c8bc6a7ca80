/*
 * Recomputes the stamina regeneration bonus from the stamina_regeneration enchantment at the end
 * of every player tick. onPlayerTick forwards to execute, which sums the weighted enchantment
 * levels across the head, chest, legs and feet slots into regen_bonus and calls markSyncDirty. The
 * sum is rebuilt on each tick, and an entity that is not a LivingEntity gets 0.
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
public class CalculateStaminaRegenBonusProcedure {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Skipping the START phase keeps the recalculation to once per tick.
        if (event.phase != TickEvent.Phase.END)
            return;

        execute(event.player.m_9236_(), event.player);
    }

    public static void execute(LevelAccessor world, Entity entity) {
        if (entity == null)
            return;

        Enchantment regenEnchantment = ForgeRegistries.ENCHANTMENTS
                .getValue(ResourceLocation.fromNamespaceAndPath("forgesimpledash", "stamina_regeneration"));

        // A missing registry entry returns before the capability is touched, so regen_bonus keeps
        // its last value.
        if (regenEnchantment == null)
            return;

        entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(vars -> {
            double totalRegenBonus = 0;

            if (entity instanceof LivingEntity living) {
                for (EquipmentSlot slot : new EquipmentSlot[] {
                        EquipmentSlot.HEAD,
                        EquipmentSlot.CHEST,
                        EquipmentSlot.LEGS,
                        EquipmentSlot.FEET
                }) {

                    ItemStack stack = living.m_6844_(slot);

                    int enchantmentLevel = stack.getEnchantmentLevel(regenEnchantment);

                    if (enchantmentLevel > 0) {
                        // +0.25 regeneration bonus per level
                        totalRegenBonus += enchantmentLevel * 0.25;
                    }
                }
            }

            vars.regen_bonus = totalRegenBonus;

            vars.markSyncDirty();
        });
    }
}
