// Stand-in of Minecraft's level (stubs/): flat ground at a fixed height, every chunk loaded, sounds
// written to the log.
package net.minecraft.world.level;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public abstract class Level implements LevelAccessor {
    protected static final Logger LOGGER = LogManager.getLogger("Level");
    public final double groundY = 64;
    private final boolean clientSide;
    private final String dimension;

    protected Level(boolean clientSide, String dimension) {
        this.clientSide = clientSide;
        this.dimension = dimension;
    }

    public boolean m_5776_() {
        return clientSide;
    }

    public String dimension() {
        return dimension;
    }

    /**
     * Always true here, while Minecraft checks the chunk is loaded and inside build height.
     */
    public boolean m_46805_(BlockPos pos) {
        return true;
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        LOGGER.info("{} sound {} at {} volume {} pitch {}", dimension, sound.getLocation(), pos, volume, pitch);
    }

    /**
     * Logged on any side here, while on Minecraft's server it does nothing.
     */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        LOGGER.info("{} local sound {} at ({}, {}, {}) volume {} pitch {}", dimension, sound.getLocation(), x, y, z, volume, pitch);
    }
}
