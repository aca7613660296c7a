// Stand-in for Minecraft's GuiGraphics: paints fills, text and PNG blits into an image through the pose stack and shader colour.
package net.minecraft.client.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws straight into a BufferedImage with AWT, each call at once, where the game batches vertices
 * for the GPU.
 */
public class GuiGraphics {
    private static final Map<ResourceLocation, BufferedImage> TEXTURES = new HashMap<>();
    public final BufferedImage image;
    public final List<String> blits = new ArrayList<>();
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.setFont(Font.AWT);
    }
    public int guiWidth() { return image.getWidth(); }
    public int guiHeight() { return image.getHeight(); }
    public PoseStack pose() { return pose; }

    /**
     * Only the shader colour's alpha reaches the paint; its red, green and blue tint, which the
     * game applies to blits, is ignored.
     */
    private Graphics2D paint(float alpha) {
        g.setTransform(pose.last());
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0, Math.min(1, alpha * RenderSystem.getShaderColor()[3]))));
        return g;
    }
    public void fill(int x1, int y1, int x2, int y2, int color) {
        paint(1).setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        if (shadow) {
            paint(1).setColor(new Color((color & 0xFCFCFC) >> 2 | color & 0xFF000000, true));
            g.drawString(text, x + 1, y + 8);
        }
        paint(1).setColor(new Color(color, true));
        g.drawString(text, x, y + 7);
        return x + font.width(text);
    }
    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) { return drawString(font, text.getString(), x, y, color, shadow); }
    public void drawCenteredString(Font font, String text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color, true); }
    public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawCenteredString(font, text.getString(), x, y, color); }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        blit(texture, x, y, width, height, u, v, width, height, texWidth, texHeight);
    }
    /** Draws the u,v region of the texture stretched over width x height; a missing texture is the game's magenta and black checker. */
    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int texWidth, int texHeight) {
        BufferedImage tex = TEXTURES.computeIfAbsent(texture, GuiGraphics::load);
        float alpha = RenderSystem.getShaderColor()[3];
        blits.add(String.format("blit %s alpha %.3f", texture, alpha));
        int sx = (int) (u * tex.getWidth() / texWidth), sy = (int) (v * tex.getHeight() / texHeight);
        paint(1).drawImage(tex, x, y, x + width, y + height, sx, sy, sx + uWidth * tex.getWidth() / texWidth, sy + vHeight * tex.getHeight() / texHeight, null);
    }

    private static BufferedImage load(ResourceLocation id) {
        try (InputStream in = Minecraft.getInstance().getResourceManager().open(id)) {
            return ImageIO.read(in);
        } catch (Exception missing) {
            BufferedImage checker = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
            for (int i = 0; i < 256; i++) checker.setRGB(i % 16, i / 16, (i % 16 < 8) == (i / 16 < 8) ? 0xFFF800F8 : 0xFF000000);
            return checker;
        }
    }
}
