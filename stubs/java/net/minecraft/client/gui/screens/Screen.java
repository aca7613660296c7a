// Stand-in for Minecraft's Screen: a titled GUI page of widgets that takes clicks.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    private final List<Renderable> renderables = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }
    public Component getTitle() { return title; }
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft; font = minecraft.font; this.width = width; this.height = height;
        renderables.clear();
        init();
    }
    protected void init() { }
    protected <T extends Renderable> T addRenderableWidget(T widget) { renderables.add(widget); return widget; }
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : renderables) r.render(graphics, mouseX, mouseY, partialTick);
    }
    public boolean mouseClicked(double x, double y, int button) {
        // Only Button widgets receive clicks in this stub; Minecraft's Screen passes them to every
        // child listener and tracks focus and dragging.
        for (Renderable r : List.copyOf(renderables)) if (r instanceof Button b && b.mouseClicked(x, y)) return true;
        return false;
    }
    public void onClose() { minecraft.setScreen(null); }
}
