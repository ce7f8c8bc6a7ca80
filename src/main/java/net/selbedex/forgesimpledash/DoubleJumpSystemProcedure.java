/*
 * Performs an extra jump when m_20096_() is false and the capability variables allow it. It keeps
 * the horizontal motion, sets the upward motion to 0.6, counts the jump, spends 20 stamina and
 * calls markSyncDirty, then adds server-side particles and the entity.bat.takeoff sound. Unlike
 * the dash, it checks neither a cooldown nor is_dashing.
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

public class DoubleJumpSystemProcedure {

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;

		ForgesimpledashModVariables.PlayerVariables vars = entity
				.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
				.orElse(null);

		if (vars == null)
			return;

		// jump_count must already be above 0 and below max_jumps; with max_jumps 2 and jump_count
		// 1, one extra jump passes and raises the count to 2, and after that further calls return
		// early. A jump_count of 0, as InitPlayerProcedure sets it, is refused.
		if (entity.m_20096_()
				|| vars.jump_count <= 0
				|| !vars.can_double_jump
				|| vars.stamina < 20
				|| vars.jump_count >= vars.max_jumps) {
			return;
		}

		Vec3 motion = entity.m_20184_();

		// Keeps the horizontal motion and replaces the upward motion with a fixed 0.6.
		entity.m_20256_(
				new Vec3(
						motion.m_7096_(),
						0.6,
						motion.m_7094_()));

		vars.jump_count += 1;
		vars.stamina -= 20;

		vars.markSyncDirty();

		if (world instanceof ServerLevel server) {
			server.m_8767_(
					ParticleTypes.f_123796_,
					x,
					y,
					z,
					20,
					0.5,
					0.5,
					0.5,
					0.3);
		}

		if (world instanceof Level level) {
			SoundEvent sound = ForgeRegistries.SOUND_EVENTS
					.getValue(
							ResourceLocation.fromNamespaceAndPath("minecraft", "entity.bat.takeoff"));

			if (sound != null) {
				if (!level.m_5776_()) {
					level.m_5594_(
							null,
							BlockPos.m_274561_(x, y, z),
							sound,
							SoundSource.PLAYERS,
							0.6F,
							1.8F);
				} else {
					level.m_7785_(
							x,
							y,
							z,
							sound,
							SoundSource.PLAYERS,
							0.6F,
							1.8F,
							false);
				}
			}
		}
	}
}
