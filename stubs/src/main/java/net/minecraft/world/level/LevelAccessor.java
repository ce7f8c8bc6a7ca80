// Stand-in of Minecraft's level accessor (stubs/).
package net.minecraft.world.level;

public interface LevelAccessor {
}
