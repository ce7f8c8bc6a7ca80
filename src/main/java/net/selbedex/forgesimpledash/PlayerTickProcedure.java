package net.selbedex.forgesimpledash;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;

/**
 * Procedura chiamata ogni tick per ogni giocatore.
 * 
 * Funzioni principali:
 * - Calcola vari bonus (salto acrobatico, stamina)
 * - Ripristina la stamina nel tempo
 * - Gestisce il tracciamento dei salti
 * - Aggiorna la percentuale di stamina per l'HUD
 */
@Mod.EventBusSubscriber
public class PlayerTickProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the END phase is handled, so the update runs once per tick and not twice.
		if (event.phase == TickEvent.Phase.END) {
			execute(event.player.m_9236_(), event.player);
		}
	}

	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// These run before the capability block, which reads total_max_stamina and regen_bonus.
		CalculateAcroJumpProcedure.execute(world, entity);
		CalculateStaminaBonusProcedure.execute(world, entity);
		CalculateStaminaRegenBonusProcedure.execute(world, entity);
		entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
			ForgesimpledashModVariables.PlayerVariables cap = capability;
			// Math.max(1, ...) avoids dividing by zero when the maximum is 0. For example, 30 of
			// 120 gives 25. This uses stamina from before this tick's regen.
			cap.stamina_percent = cap.stamina * 100 / Math.max(1, cap.total_max_stamina);
			cap.stamina_percent = Math.max(0, Math.min(100, cap.stamina_percent));
			if (cap.dash_cooldown > 0)
				cap.dash_cooldown -= 1;
			cap.is_dashing = false;
			if (entity.m_20096_()) {
				cap.air_dash_used = false;
				cap.jump_count = 0;
			} else if (cap.jump_count == 0 && entity.m_20184_().m_7098_() > 0) {
				cap.jump_count = 1;
			}
			if (cap.stamina < cap.total_max_stamina)
				cap.stamina += 0.5 + cap.regen_bonus;
			// Regen can overshoot, so it is clamped: 99.8 + 0.5 gives 100.3, which is cut to 100.
			if (cap.stamina > cap.total_max_stamina)
				cap.stamina = cap.total_max_stamina;
			cap.markSyncDirty();
		});
	}
}
