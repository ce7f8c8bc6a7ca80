/*
 * Resets the entity's stamina and movement state each time a player logs in, then calls
 * markSyncDirty.
 */
package net.selbedex.forgesimpledash;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;

@Mod.EventBusSubscriber
public class InitPlayerProcedure {
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        execute(event.getEntity());
    }

    public static void execute(Entity entity) {
        if (entity == null) return;

        entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(vars -> {
            // The initialized guard sets max_stamina and stamina_level only on the first login, so
            // later logins keep whatever values those fields hold.
            if (!vars.initialized) {
                vars.max_stamina = 100.0;
                vars.stamina_level = 1.0;
                vars.initialized = true;
            }

            vars.stamina = vars.max_stamina;
            vars.stamina_percent = 100.0;

            // The bonus is zeroed here; the tick procedures recompute bonus_stamina and
            // total_max_stamina at the end of the next player tick.
            vars.bonus_stamina = 0.0;
            vars.total_max_stamina = vars.max_stamina;
            vars.last_bonus = 0.0;

            vars.is_dashing = false;
            vars.dash_cooldown = 0.0;
            vars.air_dash_used = true;
            vars.jump_count = 0.0;
            vars.can_double_jump = true;

            vars.markSyncDirty();
        });
    }
}
