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

public class DoubleJumpSystemProcedure {

    /**
     * Runs only in the air, while jump_count is above 0, can_double_jump is set, stamina
     * is at least 20 and jump_count is below max_jumps. A missing capability is read as a fresh
     * PlayerVariables.
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) {
            return;
        }

        // Basic check: not on ground, has jump count, double jump is enabled, sufficient stamina, and under max jumps
        if (!entity.m_20096_() && (entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
                .orElseGet(ForgesimpledashModVariables.PlayerVariables::new).jump_count > 0) && (entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
                .orElseGet(ForgesimpledashModVariables.PlayerVariables::new).can_double_jump) && (entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
                .orElseGet(ForgesimpledashModVariables.PlayerVariables::new).stamina >= 20) && (entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
                .orElseGet(ForgesimpledashModVariables.PlayerVariables::new).jump_count < entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
                .orElseGet(ForgesimpledashModVariables.PlayerVariables::new).max_jumps)) {
            
            // Apply upward movement for jump
            entity.m_20256_(new Vec3(entity.m_20184_().m_7096_(), 0.6, entity.m_20184_().m_7094_()));
            
            // Update jump count and reduce stamina
            entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
                // jump_count only reaches 1 when PlayerTickProcedure sees upward motion off the
                // ground, so leaving the ground without that leaves jump_count at 0 and blocks
                // this path.
                capability.jump_count = entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
                        .orElseGet(ForgesimpledashModVariables.PlayerVariables::new).jump_count + 1;
                // The stamina >= 20 check keeps this from going below 0. For example, 35 becomes
                // 15, and a second extra jump is refused until regeneration passes 20.
                capability.stamina = entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
                        .orElseGet(ForgesimpledashModVariables.PlayerVariables::new).stamina - 20;
                capability.markSyncDirty();
            });

            // Add particle effect
            if (world instanceof ServerLevel _level) {
                // Particles are only sent when the world is a ServerLevel.
                _level.m_8767_(ParticleTypes.f_123796_, x, y, z, 20, 0.5, 0.5, 0.5, 0.3);
            }

            // Play jump sound
            if (world instanceof Level _level) {
                // Exactly one sound call runs per jump: sent to nearby players on the server,
                // played locally on the client.
                if (!_level.m_5776_()) {
                    _level.m_5594_(null, BlockPos.m_274561_(x, y, z), 
                        ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.bat.takeoff")), 
                        SoundSource.PLAYERS, 0.6f, 1.8f);
                } else {
                    _level.m_7785_(x, y, z, 
                        ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.bat.takeoff")), 
                        SoundSource.PLAYERS, 0.6f, 1.8f, false);
                }
            }
        }
    }
}
