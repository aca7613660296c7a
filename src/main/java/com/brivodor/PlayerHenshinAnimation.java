/*
 * Plays a whole-body henshin keyframe animation on a client player through PlayerAnimator, on its
 * own layer at priority 420, choosing the clip from the stone and the rider flag. start always
 * calls stop first, and a static flag records whether the last call started or stopped an
 * animation.
 */
package com.brivodor;

import dev.kosmx.playerAnim.api.IPlayable;
import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Thin PlayerAnimator boundary for whole-body henshin keyframes.
 */
public final class PlayerHenshinAnimation {
    private static final int LAYER_PRIORITY = 420;
    /**
     * One flag shared by all players, so isPlaying reflects the most recent start or stop for any
     * player rather than per-player state.
     */
    private static boolean playing;
    private PlayerHenshinAnimation() {}

    public static void start(AbstractClientPlayer player, String stone, boolean rider) {
        // Clears any earlier layer at this priority before a new one is added.
        stop(player);
        IPlayable data = PlayerAnimationRegistry.getAnimation(ResourceLocation.fromNamespaceAndPath(
                "brivodor",
                rider
                        ? ("moon".equals(stone) ? "shadowmoon_rider_henshin" : "blacksun_rider_henshin")
                        : "blacksun_kaijin_henshin"));
        // When the clip is missing, playing stays false from the stop call above.
        if (data == null) {
            BrivoDor.LOGGER.error("PlayerAnimator could not load the requested henshin animation");
            return;
        }
        AnimationStack stack = PlayerAnimationAccess.getPlayerAnimLayer(player);
        ModifierLayer<IAnimation> layer = new ModifierLayer<>();
        layer.setAnimation(data.playAnimation());
        stack.addAnimLayer(LAYER_PRIORITY, layer);
        playing = true;
    }

    public static void stop(AbstractClientPlayer player) {
        PlayerAnimationAccess.getPlayerAnimLayer(player).removeLayer(LAYER_PRIORITY);
        playing = false;
    }

    public static boolean isPlaying() { return playing; }
}
