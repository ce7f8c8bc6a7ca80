// Stand-in of Minecraft's particle types (stubs/): the one the mod sends.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    public static final ParticleOptions f_123796_ = new ParticleOptions(new ResourceLocation("cloud"));
}
