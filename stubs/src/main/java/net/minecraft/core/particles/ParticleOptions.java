// Stand-in of Minecraft's particle type (stubs/): its id.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public record ParticleOptions(ResourceLocation id) {
}
