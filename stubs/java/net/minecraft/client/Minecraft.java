// Stand-in for Minecraft's client: the local player, options, font, resources, renderers, frame timing and the open screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public final Options options = new Options();
    public final Font font = new Font();
    public Screen screen;
    private final ResourceManager resources = new ResourceManager();
    private final EntityRenderDispatcher renderers = new EntityRenderDispatcher();
    private final DeltaTracker timer = new DeltaTracker(1.0F, 0.5F);

    public static Minecraft getInstance() { return INSTANCE; }
    public ResourceManager getResourceManager() { return resources; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return renderers; }
    public DeltaTracker getTimer() { return timer; }
    public void setScreen(Screen screen) {
        this.screen = screen;
        // Opens every screen at a fixed 427 by 240, where the game uses its window's scaled GUI
        // size.
        if (screen != null) screen.init(this, 427, 240);
    }
}
