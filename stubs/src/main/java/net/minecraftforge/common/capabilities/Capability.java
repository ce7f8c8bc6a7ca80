// Stand-in of Forge's capability key (stubs/).
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    boolean registered;

    public boolean isRegistered() {
        return registered;
    }
}
