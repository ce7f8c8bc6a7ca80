// Stand-in of Minecraft's client (stubs/): loads the mod, joins a world with the integrated server,
// takes key and mouse input, ticks, and draws frames of 427x240 gui pixels into images.
package net.minecraft.client;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.lwjgl.glfw.GLFW;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;

public class Minecraft {
    private static Minecraft instance;
    public final Font f_91062_ = new Font();
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    private final Path gameDir;
    private final Window window = new Window(427, 240);
    private final SoundManager soundManager = new SoundManager();
    private final List<KeyMapping> keyMappings = new ArrayList<>();
    private final ModLoader modLoader;
    private MinecraftServer server;
    private int mouseX, mouseY;

    public Minecraft(Path gameDir) {
        instance = this;
        this.gameDir = gameDir;
        this.modLoader = ModLoader.load(gameDir, keyMappings);
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public ModLoader getModLoader() {
        return modLoader;
    }

    public List<KeyMapping> getKeyMappings() {
        return keyMappings;
    }

    public Window getWindow() {
        return window;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null)
            screen.init(this, window.m_85445_(), window.m_85446_());
    }

    public void joinWorld(String playerName) {
        server = new MinecraftServer(gameDir);
        f_91074_ = new LocalPlayer(new ClientLevel(MinecraftServer.OVERWORLD), playerName);
        server.login(playerName);
    }

    public void leaveWorld() {
        server.logout();
        server = null;
        f_91074_ = null;
        m_91152_(null);
    }

    /**
     * Puts an item on the player, on the server and on its client, as the game's equipment packet
     * does.
     */
    public void equip(EquipmentSlot slot, ItemStack stack) {
        server.getPlayer().setItemSlot(slot, stack);
        f_91074_.setItemSlot(slot, stack);
    }

    public void die() {
        server.die();
    }

    /**
     * After a death, or on the way back from the End; the client gets a new player as the game's
     * respawn packet makes it.
     */
    public void respawn(boolean fromEnd) {
        f_91074_ = new LocalPlayer(new ClientLevel(MinecraftServer.OVERWORLD), f_91074_.getName());
        server.respawn(fromEnd);
    }

    public void changeDimension(String dimension) {
        f_91074_ = new LocalPlayer(new ClientLevel(dimension), f_91074_.getName());
        server.changeDimension(dimension);
    }

    /**
     * One game tick: the client's, with its player's movement, then the server's.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91074_ != null) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, f_91074_));
            f_91074_.travel();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, f_91074_));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        if (server != null)
            server.tick(f_91074_);
    }

    public void keyPress(int key) {
        key(key, true);
    }

    public void keyRelease(int key) {
        key(key, false);
    }

    /**
     * A key goes to the open screen; in game, Esc opens the pause menu and the other keys reach the
     * registered key mappings bound to them.
     */
    private void key(int key, boolean down) {
        if (f_91080_ != null) {
            if (down)
                f_91080_.keyPressed(key);
            return;
        }
        if (down && key == GLFW.GLFW_KEY_ESCAPE) {
            m_91152_(new PauseScreen());
            return;
        }
        if (key == GLFW.GLFW_KEY_SPACE && f_91074_ != null)
            f_91074_.setJumping(down);
        for (KeyMapping mapping : keyMappings) {
            if (mapping.getKey() == key) {
                if (down)
                    mapping.click();
                mapping.m_7249_(down);
            }
        }
    }

    public void mouseClick(int x, int y, int button) {
        mouseX = x;
        mouseY = y;
        if (f_91080_ != null)
            f_91080_.m_6375_(x, y, button);
    }

    public void mouseDrag(int x, int y, int button) {
        int dragX = x - mouseX, dragY = y - mouseY;
        mouseX = x;
        mouseY = y;
        if (f_91080_ != null)
            f_91080_.m_7979_(x, y, button, dragX, dragY);
    }

    public void mouseRelease(int x, int y, int button) {
        mouseX = x;
        mouseY = y;
        if (f_91080_ != null)
            f_91080_.m_6348_(x, y, button);
    }

    public void mouseScroll(int x, int y, double delta) {
        mouseX = x;
        mouseY = y;
        if (f_91080_ != null)
            f_91080_.m_6050_(x, y, delta);
    }

    /**
     * One frame: a plain world backdrop, the in-game GUI, then the open screen.
     */
    public GuiGraphics renderFrame() {
        GuiGraphics graphics = new GuiGraphics(window.m_85445_(), window.m_85446_(), 0xFF5A7DA8);
        if (f_91074_ != null)
            MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(window, graphics));
        if (f_91080_ != null)
            f_91080_.m_88315_(graphics, mouseX, mouseY, 0.5F);
        return graphics;
    }

    public Path saveFrame(String name) throws IOException {
        Path file = gameDir.resolve("screenshots").resolve(name + ".png");
        Files.createDirectories(file.getParent());
        ImageIO.write(renderFrame().image(), "png", file.toFile());
        return file;
    }
}
