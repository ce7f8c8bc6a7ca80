/*
 * Starts a dash for an entity when its stamina, cooldown and dash state allow it. It spends
 * stamina, sets the cooldown and dashing flag, pushes the entity along its facing angle, and plays
 * particles and a sound at the given position. The checks read the capability through orElseGet,
 * so an entity without it is tested against a fresh PlayerVariables, while the ifPresent updates
 * are skipped.
 */
package net.selbedex.forgesimpledash.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;

public class DashSystemProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// A dash needs is_dashing false, dash_cooldown 0 and at least 20 stamina; in the air,
		// air_dash_used must also be false.
		if (entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).orElseGet(ForgesimpledashModVariables.PlayerVariables::new).is_dashing == false && entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).orElseGet(ForgesimpledashModVariables.PlayerVariables::new).dash_cooldown == 0 && entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).orElseGet(ForgesimpledashModVariables.PlayerVariables::new).stamina >= 20 && !entity.m_20069_() && !entity.m_20077_() && (entity.m_20096_() || entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).orElseGet(ForgesimpledashModVariables.PlayerVariables::new).air_dash_used == false)) {
			entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
				capability.is_dashing = true;
				// Costs 20 stamina: starting at 35 leaves 15, so another dash is refused until
				// stamina is back to 20 and dash_cooldown back to 0.
				capability.stamina = entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).orElseGet(ForgesimpledashModVariables.PlayerVariables::new).stamina - 20;
				capability.dash_cooldown = 30;
				capability.markSyncDirty();
			});
			if (!entity.m_20096_()) {
				entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability ->

				{
					// Set only for a dash started in the air, so a second such dash
					// is refused until the flag is reset.
					capability.air_dash_used = true;
					capability.markSyncDirty();
				});
			}
			// Multiplying by 0.0174533 converts the angle from degrees to radians. The horizontal
			// push has length 0.8 and the vertical part is a fixed 0.2, so an angle of 90 gives
			// (-0.8, 0.2, 0).
			entity.m_20256_(new Vec3(0 - Math.sin(entity.m_146908_() * 0.0174533) * 0.8, 0.2, Math.cos(entity.m_146908_() * 0.0174533) * 0.8));
			if (world instanceof ServerLevel _level)
				_level.m_8767_(ParticleTypes.f_123796_, x, (entity.m_20186_() + 0.5), z, 15, 0.4, 0.2, 0.4, 0.6);
			// The m_5776_ check chooses between the two sound calls; both use the bat takeoff
			// sound in the PLAYERS category with the same 0.5F and 1.6F arguments.
			if (world instanceof Level _level) {
				if (!_level.m_5776_()) {
					_level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.bat.takeoff")), SoundSource.PLAYERS, 0.5F, 1.6F);
				} else {
					_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.bat.takeoff")), SoundSource.PLAYERS, 0.5F, 1.6F, false);
				}
			}
		}
	}
}
