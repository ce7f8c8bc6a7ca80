// Stand-in of Forge's registries (stubs/): enchantments come from the mod's DeferredRegister, sound
// events hold the vanilla sounds the mod looks up.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.enchantment.Enchantment;

public class ForgeRegistries {
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = new Registry<>();
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new Registry<>();

    static {
        // Only the two sounds listed here are registered, whereas Forge's sound event registry
        // holds every vanilla sound.
        for (SoundEvent sound : new SoundEvent[]{SoundEvents.f_12490_.m_203334_(), SoundEvents.BAT_TAKEOFF})
            SOUND_EVENTS.register(sound.getLocation(), sound);
    }

    private static class Registry<V> implements IForgeRegistry<V> {
        private final Map<ResourceLocation, V> values = new LinkedHashMap<>();

        public V getValue(ResourceLocation key) {
            return values.get(key);
        }

        public void register(ResourceLocation key, V value) {
            if (values.putIfAbsent(key, value) != null)
                throw new IllegalStateException("Duplicate registration " + key);
        }
    }
}
