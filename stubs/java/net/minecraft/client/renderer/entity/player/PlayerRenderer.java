// Stand-in for Minecraft's PlayerRenderer: owns the player model.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;

public class PlayerRenderer extends EntityRenderer<AbstractClientPlayer> {
    private final PlayerModel<AbstractClientPlayer> model = new PlayerModel<>();
    public PlayerModel<AbstractClientPlayer> getModel() { return model; }
}
