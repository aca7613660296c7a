// Stand-in for PlayerAnimator's PlayerAnimationRegistry: loads assets/NS/player_animation/NAME.json, keyframes by bone.
package dev.kosmx.playerAnim.minecraftApi;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.kosmx.playerAnim.api.IPlayable;
import dev.kosmx.playerAnim.api.layered.IAnimation;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public final class PlayerAnimationRegistry {
    /** A loaded animation: its name, length in seconds and animated bones; playing it gives a layer that names them. */
    public record KeyframeAnimation(String name, float length, Set<String> bones) implements IPlayable {
        /** Plays once: active until its length has run, counted in client ticks. */
        @Override public IAnimation playAnimation() {
            return new IAnimation() {
                int ticks;
                @Override public boolean isActive() { return ticks < length * 20; }
                @Override public void tick() { ticks++; }
                @Override public String toString() { return KeyframeAnimation.this.toString(); }
            };
        }
    }
    private static final Map<ResourceLocation, IPlayable> LOADED = new HashMap<>();

    public static IPlayable getAnimation(ResourceLocation id) {
        return LOADED.computeIfAbsent(id, key -> {
            ResourceLocation file = ResourceLocation.fromNamespaceAndPath(key.getNamespace(), "player_animation/" + key.getPath() + ".json");
            try (var reader = new InputStreamReader(Minecraft.getInstance().getResourceManager().open(file), StandardCharsets.UTF_8)) {
                JsonObject anim = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("animations").getAsJsonObject(key.getPath());
                return new KeyframeAnimation(key.getPath(), anim.get("animation_length").getAsFloat(), anim.getAsJsonObject("bones").keySet());
            } catch (Exception missing) {
                return null;
            }
        });
    }
}
