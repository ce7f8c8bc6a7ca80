// Stand-in of Minecraft's shader (stubs/): a name only.
package net.minecraft.client.renderer;

public record ShaderInstance(String name) {
}
