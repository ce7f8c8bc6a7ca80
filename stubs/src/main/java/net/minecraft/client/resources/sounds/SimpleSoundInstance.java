// Stand-in of Minecraft's simple sound (stubs/): a UI sound with its pitch and volume.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public record SimpleSoundInstance(ResourceLocation getLocation, float getPitch, float getVolume) implements SoundInstance {
    public static SimpleSoundInstance m_119752_(SoundEvent sound, float pitch) {
        return m_119755_(sound, pitch, 0.25F);
    }

    public static SimpleSoundInstance m_119755_(SoundEvent sound, float pitch, float volume) {
        return new SimpleSoundInstance(sound.getLocation(), pitch, volume);
    }
}
