// Stand-in of Minecraft's integrated server (stubs/): one player in a server level, its ticks,
// login and logout with its data saved in the game directory, death, respawn and dimension changes.
package net.minecraft.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    public static final String OVERWORLD = "minecraft:overworld";
    private final Path playerData;
    private final Map<String, ServerLevel> levels = new HashMap<>();
    private ServerPlayer player;

    public MinecraftServer(Path gameDir) {
        this.playerData = gameDir.resolve("saves").resolve("playerdata");
    }

    public ServerLevel getLevel(String dimension) {
        // Any dimension name makes a new level here, while Minecraft's server returns null for a
        // dimension it has not loaded.
        return levels.computeIfAbsent(dimension, d -> new ServerLevel(d, () -> player != null && player.m_9236_().dimension().equals(d) ? 1 : 0));
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public ServerPlayer login(String name) {
        player = new ServerPlayer(getLevel(OVERWORLD), name);
        Path file = playerData.resolve(name + ".dat");
        if (Files.exists(file)) {
            try (DataInputStream in = new DataInputStream(Files.newInputStream(file))) {
                player.deserializeCaps(CompoundTag.read(in));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void logout() {
        try {
            Files.createDirectories(playerData);
            try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(playerData.resolve(player.getName() + ".dat")))) {
                // Only capability data is written here and read back at login, while Minecraft
                // saves the whole player with its capabilities.
                player.serializeCaps().write(out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        player = null;
    }

    /**
     * The server player follows its client's movement, then ticks.
     */
    public void tick(Entity client) {
        if (player == null)
            return;
        if (client != null)
            player.follow(client);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
    }

    public void die() {
        player.invalidateCaps();
    }

    /**
     * A new player replaces the old one: after a death, or on the way back from the End.
     */
    public ServerPlayer respawn(boolean fromEnd) {
        ServerPlayer original = player;
        // The new player always starts in the overworld at the origin here, whatever its spawn
        // point in Minecraft would be.
        player = new ServerPlayer(getLevel(OVERWORLD), original.getName());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, original, !fromEnd));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    public void changeDimension(String dimension) {
        player.setLevel(getLevel(dimension));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
    }
}
