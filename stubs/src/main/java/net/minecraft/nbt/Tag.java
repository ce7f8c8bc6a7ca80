// Stand-in of Minecraft's NBT tag (stubs/).
package net.minecraft.nbt;

public interface Tag {
}
