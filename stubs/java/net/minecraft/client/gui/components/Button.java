// Stand-in for Minecraft's Button: a labelled box that runs its action when clicked.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button implements Renderable {
    public interface OnPress { void onPress(Button button); }

    private Component message;
    private final OnPress onPress;
    public final int x, y, width, height;
    private Button(Builder b) { message = b.message; onPress = b.onPress; x = b.x; y = b.y; width = b.width; height = b.height; }

    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }
    /**
     * Any click inside runs the action, with no check of mouse button, active or visible state and
     * no click sound, as the game's widget has.
     */
    public boolean mouseClicked(double mx, double my) {
        if (mx < x || my < y || mx >= x + width || my >= y + height) return false;
        onPress.onPress(this);
        return true;
    }
    /**
     * A flat black border and grey fill stand in for the game's button sprites.
     */
    @Override public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.fill(x, y, x + width, y + height, 0xFF000000);
        g.fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF6F6F6F);
        g.drawCenteredString(Minecraft.getInstance().font, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress); }
    public static final class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;
        Builder(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }
        public Builder bounds(int x, int y, int width, int height) { this.x = x; this.y = y; this.width = width; this.height = height; return this; }
        public Button build() { return new Button(this); }
    }
}
