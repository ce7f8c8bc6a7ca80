// Stand-in of Minecraft's sound categories (stubs/).
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, PLAYERS
}
