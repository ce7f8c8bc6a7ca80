// Stand-in of Forge's mod loader (stubs/): finds the mod through META-INF/mods.toml, constructs its
// @Mod class, registers its @Mod.EventBusSubscriber classes and posts the loading events in order.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.client.KeyMapping;
import net.minecraft.locale.Language;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLConstructModEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    private static final Logger LOGGER = LogManager.getLogger("ModLoader");
    private final Path gameDir;
    private final FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
    private final String modId;

    private ModLoader(Path gameDir, String modId) {
        this.gameDir = gameDir;
        this.modId = modId;
    }

    /**
     * Loads the one mod on the classpath, as the game's client does, into the game directory.
     */
    public static ModLoader load(Path gameDir, List<KeyMapping> keyMappings) {
        URL modsToml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
        if (modsToml == null)
            throw new IllegalStateException("No META-INF/mods.toml on the classpath");
        try {
            Config toml = new TomlParser().parse(modsToml);
            List<Config> mods = toml.get("mods");
            // Only the first mods entry is loaded; Forge loads every mod the file lists.
            ModLoader loader = new ModLoader(gameDir, mods.get(0).get("modId"));
            Language.load(loader.modId);
            loader.construct(scanClasses(modsToml), keyMappings);
            return loader;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void construct(List<Class<?>> classes, List<KeyMapping> keyMappings) throws IOException {
        IEventBus modBus = context.getModEventBus();
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId)).findFirst()
                .orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class"));
        try {
            modClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct " + modClass, e);
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !(subscriber.modid().isEmpty() || subscriber.modid().equals(modId)) || !List.of(subscriber.value()).contains(Dist.CLIENT))
                continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }
        LOGGER.info("Constructed mod {} ({})", modId, modClass.getName());
        modBus.post(new FMLConstructModEvent());
        // Only these two registries get a RegisterEvent; Forge posts one for every registry.
        modBus.post(new RegisterEvent(ForgeRegistries.ENCHANTMENTS));
        modBus.post(new RegisterEvent(ForgeRegistries.SOUND_EVENTS));
        modBus.post(new RegisterCapabilitiesEvent());
        for (ModConfig config : context.getConfigs()) {
            // Loads every config here from config/, whatever its type; Forge loads SERVER configs
            // only when a server starts, from the world's serverconfig folder.
            config.load(gameDir.resolve("config"));
            modBus.post(new ModConfigEvent.Loading(config));
        }
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterKeyMappingsEvent(keyMappings));
    }

    /**
     * Reads a config file again after it changed on disk, as Forge's file watcher does.
     */
    public void reloadConfig(String fileName) throws IOException {
        for (ModConfig config : context.getConfigs()) {
            if (config.getFileName().equals(fileName)) {
                config.load(gameDir.resolve("config"));
                context.getModEventBus().post(new ModConfigEvent.Reloading(config));
            }
        }
    }

    private static List<Class<?>> scanClasses(URL modsToml) throws IOException {
        List<Class<?>> classes = new ArrayList<>();
        try {
            String url = modsToml.toString();
            Path root;
            FileSystem jar = null;
            if (url.startsWith("jar:")) {
                jar = FileSystems.newFileSystem(modsToml.toURI(), Map.of());
                root = jar.getPath("/");
            } else {
                root = Path.of(modsToml.toURI()).getParent().getParent();
            }
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader()));
                }
            } finally {
                if (jar != null)
                    jar.close();
            }
        } catch (URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        classes.sort(Comparator.comparing(Class::getName));
        return classes;
    }
}
