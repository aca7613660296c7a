// Stand-in for PlayerAnimator's PlayerAnimationAccess: each client player's animation stack.
package dev.kosmx.playerAnim.minecraftApi;

import java.util.Map;
import java.util.WeakHashMap;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.api.layered.IAnimation;

import net.minecraft.client.player.AbstractClientPlayer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class PlayerAnimationAccess {
    private static final Map<AbstractClientPlayer, AnimationStack> STACKS = new WeakHashMap<>();
    // The layers advance once a client tick, as PlayerAnimator ticks them with the player.
    static { NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, e -> STACKS.values().forEach(s -> s.layers.values().forEach(IAnimation::tick))); }
    public static AnimationStack getPlayerAnimLayer(AbstractClientPlayer player) { return STACKS.computeIfAbsent(player, p -> new AnimationStack()); }
}
