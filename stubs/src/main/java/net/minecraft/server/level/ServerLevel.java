// Stand-in of Minecraft's server level (stubs/): particle bursts are written to the log and sent to
// the players in it.
package net.minecraft.server.level;

import java.util.function.IntSupplier;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final IntSupplier playerCount;

    public ServerLevel(String dimension, IntSupplier playerCount) {
        super(false, dimension);
        this.playerCount = playerCount;
    }

    public int m_8767_(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        LOGGER.info("{} particles {} x{} at ({}, {}, {}) spread ({}, {}, {}) speed {}", dimension(), type.id(), count, x, y, z, dx, dy, dz, speed);
        return playerCount.getAsInt();
    }
}
