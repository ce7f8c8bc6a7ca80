/*
 * Applies a dash once every check passes. It spends stamina, starts the cooldown, sets
 * air_dash_used when m_20096_() is false and calls markSyncDirty. It then sets a fixed velocity
 * derived from m_146908_(), spawns particles only on a ServerLevel and plays the registry sound
 * entity.bat.takeoff.
 */
package net.selbedex.forgesimpledash;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;

public class DashSystemProcedure {

	/**
	 * A dash costs 20 stamina and sets a cooldown of 30. It is refused while already dashing,
	 * while cooldown or low stamina apply, or in water or lava.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;

		ForgesimpledashModVariables.PlayerVariables vars = entity
				.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
				.orElse(null);

		if (vars == null)
			return;

		// Example: stamina 25 passes this check and drops to 5; stamina 19 is refused with nothing
		// changed.
		if (vars.is_dashing
				|| vars.dash_cooldown > 0
				|| vars.stamina < 20
				|| entity.m_20069_()
				|| entity.m_20077_()) {
			return;
		}

		// In the air, only one dash is allowed until air_dash_used is cleared.
		if (!entity.m_20096_() && vars.air_dash_used) {
			return;
		}

		vars.is_dashing = true;
		vars.stamina -= 20;
		vars.dash_cooldown = 30;

		if (!entity.m_20096_()) {
			vars.air_dash_used = true;
		}

		vars.markSyncDirty();

		// With m_146908_() at 0 the velocity is (-0.0, 0.2, 0.8); the horizontal part always has
		// length 0.8 and the vertical part is fixed at 0.2.
		double rad = entity.m_146908_() * 0.0174533;

		entity.m_20256_(
				new Vec3(
						-Math.sin(rad) * 0.8,
						0.2,
						Math.cos(rad) * 0.8));

		if (world instanceof ServerLevel server) {
			// Particles use the caller's x and z but take their height from m_20186_() plus 0.5
			// instead of the y argument.
			server.m_8767_(
					ParticleTypes.f_123796_,
					x,
					entity.m_20186_() + 0.5,
					z,
					15,
					0.4,
					0.2,
					0.4,
					0.6);
		}

		if (world instanceof Level level) {
			SoundEvent sound = ForgeRegistries.SOUND_EVENTS
					.getValue(
							ResourceLocation.fromNamespaceAndPath("minecraft", "entity.bat.takeoff"));

			if (sound != null) {
				// Both branches use the same sound and the same 0.5F and 1.6F values at the
				// caller's x, y and z.
				if (!level.m_5776_()) {
					level.m_5594_(
							null,
							BlockPos.m_274561_(x, y, z),
							sound,
							SoundSource.PLAYERS,
							0.5F,
							1.6F);
				} else {
					level.m_7785_(
							x,
							y,
							z,
							sound,
							SoundSource.PLAYERS,
							0.5F,
							1.6F,
							false);
				}
			}
		}
	}
}
