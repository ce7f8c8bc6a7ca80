// Stand-in of Minecraft's font (stubs/): every character is 6 gui pixels wide and 9 high; glyphs
// are drawn from the machine's monospaced font, or left out where it has none.
package net.minecraft.client.gui;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;
    private final Map<Integer, boolean[]> glyphs = new HashMap<>();

    public int m_92895_(String text) {
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    /**
     * The glyph's pixels, row by row in a 6x9 cell.
     */
    public boolean[] glyph(int codePoint) {
        return glyphs.computeIfAbsent(codePoint, cp -> {
            boolean[] mask = new boolean[CHAR_WIDTH * lineHeight];
            try {
                BufferedImage cell = new BufferedImage(CHAR_WIDTH, lineHeight, BufferedImage.TYPE_INT_ARGB);
                Graphics2D g = cell.createGraphics();
                g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
                g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9));
                g.drawString(new String(Character.toChars(cp)), 0, 7);
                g.dispose();
                for (int i = 0; i < mask.length; i++)
                    mask[i] = (cell.getRGB(i % CHAR_WIDTH, i / CHAR_WIDTH) >>> 24) != 0;
            } catch (Error | RuntimeException e) {
                // No font on this machine: the text takes its width and shows nothing.
            }
            return mask;
        });
    }
}
