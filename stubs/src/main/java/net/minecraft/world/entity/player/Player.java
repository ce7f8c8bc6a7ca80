// Stand-in of Minecraft's player (stubs/).
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;

    public Player(Level level, String name) {
        super(level);
        this.name = name;
        // Starts at origin, not a spawn position.
        setPos(0, level.groundY, 0);
    }

    public String getName() {
        return name;
    }
}
