// Stand-in for NeoForge's RenderPlayerEvent: Pre and Post around drawing a player in the world.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public abstract class RenderPlayerEvent extends PlayerEvent {
    private final PlayerRenderer renderer;
    /**
     * Only player and renderer here; NeoForge's also carries partial tick, pose stack, buffers,
     * light.
     */
    RenderPlayerEvent(Player player, PlayerRenderer renderer) { super(player); this.renderer = renderer; }
    public PlayerRenderer getRenderer() { return renderer; }

    public static class Pre extends RenderPlayerEvent implements ICancellableEvent {
        public Pre(Player player, PlayerRenderer renderer) { super(player, renderer); }
    }
    public static class Post extends RenderPlayerEvent {
        public Post(Player player, PlayerRenderer renderer) { super(player, renderer); }
    }
}
