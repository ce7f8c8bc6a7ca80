/*
 * Updates each player's stamina, dash and jump state once per tick, at the END phase of
 * PlayerTickEvent. The private execute first runs three Calculate procedures. It then derives
 * stamina_percent from stamina and total_max_stamina and clamps it. After that it counts down the
 * dash cooldown, clears is_dashing and re-arms the air dash on the ground. Next it regenerates
 * stamina up to total_max_stamina. Finally it keeps jump_count in step with
 * DoubleJumpSystemProcedure, which needs jump_count above 0 before it allows an air jump.
 */
package net.selbedex.forgesimpledash.procedures;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;

@Mod.EventBusSubscriber
public class PlayerTickProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the END phase is handled, so each tick runs this logic once rather than twice.
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player.m_9236_(), event.player);
		}
	}

	/**
	 * Lets other code run the same per-tick update without an event.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		execute(null, world, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// These run before stamina_percent is computed, so total_max_stamina and regen_bonus
		// already hold this tick's values when they are read below.
		CalculateAcroJumpProcedure.execute(world, entity);
		CalculateStaminaBonusProcedure.execute(world, entity);
		CalculateStaminaRegenBonusProcedure.execute(world, entity);
		// Calculate stamina percentage from the total maximum
		entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
			// The percent is taken before this tick's regeneration, so it shows stamina as it
			// stood at the start of the tick. For example, stamina 40 of total_max_stamina 80
			// gives 40 * 100 / 80 = 50.
			capability.stamina_percent = entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
					.orElseGet(ForgesimpledashModVariables.PlayerVariables::new).stamina
					* 100 / entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
							.orElseGet(ForgesimpledashModVariables.PlayerVariables::new).total_max_stamina;
			capability.markSyncDirty();
		});

		// These two checks clamp the percent to 0 to 100, which the ShowStamina bands rely on. For
		// example, stamina 120 with a total of 100 gives 120, which becomes 100.
		if (entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
				.orElseGet(ForgesimpledashModVariables.PlayerVariables::new).stamina_percent < 0) {
			entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
				capability.stamina_percent = 0;
				capability.markSyncDirty();
			});
		}
		if (entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
				.orElseGet(ForgesimpledashModVariables.PlayerVariables::new).stamina_percent > 100) {
			entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
				capability.stamina_percent = 100;
				capability.markSyncDirty();
			});
		}
		// Counts the cooldown down by 1 each tick until it reaches 0, so a cooldown of 10 lasts 10
		// ticks.
		if (entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
				.orElseGet(ForgesimpledashModVariables.PlayerVariables::new).dash_cooldown > 0) {
			entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
				capability.dash_cooldown = entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
						.orElseGet(ForgesimpledashModVariables.PlayerVariables::new).dash_cooldown - 1;
				capability.markSyncDirty();
			});
		}
		// is_dashing is cleared on the first end-of-tick pass after it is set, so it stays true
		// for at most one tick.
		if (entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
				.orElseGet(ForgesimpledashModVariables.PlayerVariables::new).is_dashing) {
			entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
				capability.is_dashing = false;
				capability.markSyncDirty();
			});
		}
		// Being on the ground re-arms the air dash.
		if (entity.m_20096_()) {
			if (entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
					.orElseGet(ForgesimpledashModVariables.PlayerVariables::new).air_dash_used) {
				entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
					capability.air_dash_used = false;
					capability.markSyncDirty();
				});
			}
		}
		// Each tick adds 0.5 plus regen_bonus. For example, stamina 99.8 with regen_bonus 0
		// becomes 100.3, and the next check caps it at 100.
		if (entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
				.orElseGet(ForgesimpledashModVariables.PlayerVariables::new).stamina < entity
						.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
						.orElseGet(ForgesimpledashModVariables.PlayerVariables::new).total_max_stamina) {
			entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
				capability.stamina = entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
						.orElseGet(ForgesimpledashModVariables.PlayerVariables::new).stamina
						+ 0.5 + entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
								.orElseGet(ForgesimpledashModVariables.PlayerVariables::new).regen_bonus;
				capability.markSyncDirty();
			});
		}
		// This cap also brings stamina back down whenever it sits above total_max_stamina.
		if (entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
				.orElseGet(ForgesimpledashModVariables.PlayerVariables::new).stamina > entity
						.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
						.orElseGet(ForgesimpledashModVariables.PlayerVariables::new).total_max_stamina) {
			entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
				capability.stamina = entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
						.orElseGet(ForgesimpledashModVariables.PlayerVariables::new).total_max_stamina;
				capability.markSyncDirty();
			});
		}

		// Reset jump count when landing
		if (entity.m_20096_()) {
			// Runs every tick while on the ground, so leftover jumps from the last airtime
			// are cleared.
			entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
				capability.jump_count = 0;
				capability.markSyncDirty();
			});
		} else {
			// Only increment jump count if it hasn't been incremented already for this jump
			if (entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
					.orElseGet(ForgesimpledashModVariables.PlayerVariables::new).jump_count == 0
					&& entity.m_20184_().m_7098_() > 0) {
				// The count becomes 1 only when jump_count is still 0 and m_20184_().m_7098_() is
				// above 0. Leaving the ground with that value at 0 or below leaves the count at 0,
				// so DoubleJumpSystemProcedure allows no air jump.
				entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
					capability.jump_count = 1;
					capability.markSyncDirty();
				});
			}
		}
	}
}
