/*
 * Gives a player their stamina, dash and jump state when they log in. The server event handler and
 * the public execute(Entity) both lead to the private execute. That method first sets the one-time
 * base values, guarded by the initialized flag, and then resets the per-session values on every
 * call. Nothing changes if the entity has no PLAYER_VARIABLES capability, because each write is
 * made inside ifPresent.
 */
package net.selbedex.forgesimpledash.procedures;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;

@Mod.EventBusSubscriber
public class InitPlayerProcedure {
	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		execute(event, event.getEntity());
	}

	public static void execute(Entity entity) {
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		// This block must run before the reset below. On a first login it sets max_stamina to 100,
		// so the reset then copies 100 into stamina and total_max_stamina.
		if (!(entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
				.orElseGet(ForgesimpledashModVariables.PlayerVariables::new).initialized)) {
			entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
				capability.max_stamina = 100;
				capability.stamina_level = 1;
				capability.initialized = true;
				capability.markSyncDirty();
			});
		}

		// These values are reset on every call, whether or not the player was already initialized.
		// air_dash_used starts as true, and PlayerTickProcedure clears it on the first tick the
		// player is on the ground.
		entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
			capability.stamina = entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
					.orElseGet(ForgesimpledashModVariables.PlayerVariables::new).max_stamina;
			capability.stamina_percent = 100;
			capability.bonus_stamina = 0;
			capability.total_max_stamina = entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
					.orElseGet(ForgesimpledashModVariables.PlayerVariables::new).max_stamina;
			capability.last_bonus = 0;
			capability.is_dashing = false;
			capability.dash_cooldown = 0;
			capability.air_dash_used = true;
			capability.jump_count = 0;
			capability.can_double_jump = true;
			capability.markSyncDirty();
		});
	}
}
