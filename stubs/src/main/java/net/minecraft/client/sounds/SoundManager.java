// Stand-in of Minecraft's sound manager (stubs/): sounds are written to the log.
package net.minecraft.client.sounds;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private static final Logger LOGGER = LogManager.getLogger("SoundManager");

    public void m_120367_(SoundInstance sound) {
        LOGGER.info("Playing sound {} volume {} pitch {}", sound.getLocation(), sound.getVolume(), sound.getPitch());
    }
}
