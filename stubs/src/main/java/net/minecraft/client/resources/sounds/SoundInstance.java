// Stand-in of Minecraft's sound instance (stubs/).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    ResourceLocation getLocation();

    float getVolume();

    float getPitch();
}
