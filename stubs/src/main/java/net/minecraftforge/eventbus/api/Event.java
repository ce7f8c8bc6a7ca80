// Stand-in of Forge's event base class (stubs/), not Forge's code.
package net.minecraftforge.eventbus.api;

public class Event {
}
