// Stand-in for Minecraft's Font: an 8 px monospaced font.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class Font {
    public static final java.awt.Font AWT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 8);
    private static final FontMetrics METRICS = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(AWT);
    /**
     * Widths come from AWT monospace metrics, not Minecraft's glyph advances.
     */
    public int width(String text) { return METRICS.stringWidth(text); }
}
