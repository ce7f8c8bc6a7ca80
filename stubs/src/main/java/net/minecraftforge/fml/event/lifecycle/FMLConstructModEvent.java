// Stand-in of Forge's FMLConstructModEvent (stubs/), posted on the mod bus by the loader.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLConstructModEvent extends Event {
}
