// Stand-in of Forge's mod config (stubs/): a spec tied to a TOML file in the game's config/ folder.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER
    }

    private final ForgeConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, String fileName) {
        this.spec = spec;
        this.fileName = fileName;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Reads the file (created if missing), puts wrong values back to their defaults and writes it.
     */
    public void load(Path configDir) throws IOException {
        Files.createDirectories(configDir);
        CommentedFileConfig file = CommentedFileConfig.builder(configDir.resolve(fileName)).sync().preserveInsertionOrder().build();
        file.load();
        spec.acceptConfig(file);
    }
}
