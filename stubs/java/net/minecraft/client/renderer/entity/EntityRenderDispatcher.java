// Stand-in for Minecraft's EntityRenderDispatcher: players get the player renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class EntityRenderDispatcher {
    public final PlayerRenderer playerRenderer = new PlayerRenderer();
    /**
     * Every non-player gets a new, empty renderer on each call here.
     */
    public EntityRenderer<?> getRenderer(Entity entity) { return entity instanceof Player ? playerRenderer : new EntityRenderer<>(); }
}
