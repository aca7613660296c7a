// Stand-in for NeoForge's RenderGuiEvent: Pre before and Post after the vanilla HUD is painted.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.bus.api.Event;

public abstract class RenderGuiEvent extends Event {
    private final GuiGraphics graphics;
    private final DeltaTracker partialTick;
    RenderGuiEvent(GuiGraphics graphics, DeltaTracker partialTick) { this.graphics = graphics; this.partialTick = partialTick; }
    public GuiGraphics getGuiGraphics() { return graphics; }
    public DeltaTracker getPartialTick() { return partialTick; }

    /**
     * Unlike NeoForge's Pre, which is cancellable to skip the HUD, this Pre does not implement
     * ICancellableEvent.
     */
    public static class Pre extends RenderGuiEvent {
        public Pre(GuiGraphics graphics, DeltaTracker partialTick) { super(graphics, partialTick); }
    }
    public static class Post extends RenderGuiEvent {
        public Post(GuiGraphics graphics, DeltaTracker partialTick) { super(graphics, partialTick); }
    }
}
