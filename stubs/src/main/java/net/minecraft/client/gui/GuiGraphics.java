// Stand-in of Minecraft's GuiGraphics (stubs/): draws into an image, with alpha blending, the pose's
// translation and scale, and a scissor rectangle, so that a frame can be saved as a PNG.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Text, fills and blits all land in a BufferedImage here. The game draws the same calls on the
 * GPU.
 */
public class GuiGraphics {
    private static final Map<ResourceLocation, BufferedImage> TEXTURES = new HashMap<>();
    private final BufferedImage image;
    private final PoseStack pose = new PoseStack();
    private final List<ResourceLocation> blits = new ArrayList<>();
    private int[] scissor;

    public GuiGraphics(int width, int height, int background) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                image.setRGB(x, y, background);
    }

    public BufferedImage image() {
        return image;
    }

    /**
     * The textures drawn into this frame, in order.
     */
    public List<ResourceLocation> blits() {
        return blits;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    /**
     * Keeps a single rectangle in device pixels, so a new call replaces the last one. The game
     * instead pushes onto a stack and intersects with the rectangle below.
     */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        scissor = new int[]{x1, y1, x2, y2};
    }

    /**
     * Drops the rectangle outright, where the game pops one level and restores the rectangle
     * beneath.
     */
    public void m_280618_() {
        scissor = null;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        fill((float) Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color);
    }

    private void fill(float x1, float y1, float x2, float y2, int color) {
        int left = Math.round(pose.x(x1)), right = Math.round(pose.x(x2));
        int top = Math.round(pose.y(y1)), bottom = Math.round(pose.y(y2));
        if (scissor != null) {
            left = Math.max(left, scissor[0]);
            top = Math.max(top, scissor[1]);
            right = Math.min(right, scissor[2]);
            bottom = Math.min(bottom, scissor[3]);
        }
        for (int y = Math.max(0, top); y < Math.min(image.getHeight(), bottom); y++)
            for (int x = Math.max(0, left); x < Math.min(image.getWidth(), right); x++)
                blend(x, y, color);
    }

    private void blend(int x, int y, int color) {
        int alpha = color >>> 24;
        if (alpha == 0)
            return;
        int dst = image.getRGB(x, y);
        int dstAlpha = dst >>> 24;
        int outAlpha = alpha + dstAlpha * (255 - alpha) / 255;
        int out = outAlpha << 24;
        for (int shift = 0; shift < 24; shift += 8) {
            int channel = (((color >> shift) & 0xFF) * alpha + ((dst >> shift) & 0xFF) * (255 - alpha)) / 255;
            out |= channel << shift;
        }
        image.setRGB(x, y, out);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0)
            color |= 0xFF000000;
        if (shadow)
            drawText(font, text, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000);
        drawText(font, text, x, y, color);
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        return m_280056_(font, text, x, y, color, true);
    }

    public void m_280653_(Font font, Component text, int centreX, int y, int color) {
        String string = text.getString();
        m_280056_(font, string, centreX - font.m_92895_(string) / 2, y, color, true);
    }

    /**
     * Each code point takes a fixed 6-pixel cell here, unlike the game's font, whose glyphs have
     * their own widths.
     */
    private void drawText(Font font, String text, int x, int y, int color) {
        int cell = 0;
        for (int codePoint : text.codePoints().toArray()) {
            boolean[] glyph = font.glyph(codePoint);
            for (int i = 0; i < glyph.length; i++) {
                if (glyph[i]) {
                    float gx = x + cell * Font.CHAR_WIDTH + i % Font.CHAR_WIDTH, gy = y + i / Font.CHAR_WIDTH;
                    fill(gx, gy, gx + 1, gy + 1, color);
                }
            }
            cell++;
        }
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        BufferedImage source = TEXTURES.computeIfAbsent(texture, GuiGraphics::loadTexture);
        blits.add(texture);
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int sx = (int) ((u + i) * source.getWidth() / textureWidth), sy = (int) ((v + j) * source.getHeight() / textureHeight);
                fill(x + i, y + j, x + i + 1, y + j + 1, source.getRGB(sx, sy));
            }
        }
    }

    private static BufferedImage loadTexture(ResourceLocation texture) {
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        try (InputStream in = GuiGraphics.class.getClassLoader().getResourceAsStream(path)) {
            // A texture not found on the classpath throws here, where the game draws its
            // missing-texture pattern instead.
            if (in == null)
                throw new IllegalArgumentException("Missing texture " + texture);
            return ImageIO.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
