// Stand-in of Forge's physical sides (stubs/).
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
