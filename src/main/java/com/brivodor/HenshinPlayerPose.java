/*
 * Loads one bone animation from a client resource JSON and adds its sampled rotations and
 * positions onto a HumanoidModel's parts for a given time in seconds. The tracks map is filled
 * once, lazily, on the first apply inside the time window, keyed by bone name. Keyframes are
 * sorted by time and interpolated linearly, holding the first or last value outside their range.
 * If loading fails, the map stays partly filled or empty and is never reloaded.
 */
package com.brivodor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;

/** Plays the original player_animation henshin using first-person-visible body parts. */
public final class HenshinPlayerPose {
    /**
     * Time in seconds and an x, y, z value, in degrees for rotation.
     */
    private record Key(float t, float[] v) {}
    private record Track(List<Key> rot, List<Key> pos) {}
    /**
     * Null until first use; after that it is never null.
     */
    private static Map<String, Track> tracks;

    private HenshinPlayerPose() {}

    public static void apply(HumanoidModel<?> model, float seconds) {
        // Nothing is loaded or applied outside 0 to 5.625 seconds.
        if (seconds < 0 || seconds > 5.625f) return;
        ensureLoaded();
        // Values are added to the parts' current angles and offsets, so the caller must pass a
        // model already set to its normal pose for this frame, or the offsets pile up.
        apply(model.body, "body", seconds, false); apply(model.head, "head", seconds, false);
        apply(model.rightArm, "right_arm", seconds, false); apply(model.leftArm, "left_arm", seconds, false);
        apply(model.rightLeg, "right_leg", seconds, false); apply(model.leftLeg, "left_leg", seconds, false);
        // A "torso" track is added onto the body on top of any "body" track.
        Track torso = tracks.get("torso");
        if (torso != null) add(model.body, torso, seconds);
    }

    /**
     * Degrees become radians, and y position is subtracted because model-space y points down.
     */
    private static void apply(ModelPart part, String name, float seconds, boolean additive) {
        Track tr = tracks.get(name); if (tr == null) return;
        float[] r = sample(tr.rot, seconds); float[] p = sample(tr.pos, seconds);
        if (r != null) { part.xRot += rad(r[0]); part.yRot += rad(r[1]); part.zRot += rad(r[2]); }
        if (p != null) { part.x += p[0]; part.y -= p[1]; part.z += p[2]; }
    }

    private static void add(ModelPart part, Track tr, float seconds) {
        float[] r = sample(tr.rot, seconds), p = sample(tr.pos, seconds);
        if (r != null) { part.xRot += rad(r[0]); part.yRot += rad(r[1]); part.zRot += rad(r[2]); }
        if (p != null) { part.x += p[0]; part.y -= p[1]; part.z += p[2]; }
    }

    private static float rad(float degrees) { return (float) Math.toRadians(degrees); }

    /**
     * Returns null when a track has no keys, so that channel is left untouched; e.g. keys 0 s to
     * [0,0,0] and 1 s to [10,0,0] at t = 0.25 give [2.5,0,0].
     */
    private static float[] sample(List<Key> keys, float t) {
        if (keys == null || keys.isEmpty()) return null;
        if (keys.size() == 1) return keys.get(0).v;
        Key a = keys.get(0), b = keys.get(keys.size()-1);
        if (t <= a.t) return a.v; if (t >= b.t) return b.v;
        // Takes the first key whose time is at or after t, along with the key before it.
        for (int i=1;i<keys.size();i++) if (t <= keys.get(i).t) { b = keys.get(i); a = keys.get(i-1); break; }
        // The floor stops a division by zero when two keys share a time.
        float f = (t - a.t) / Math.max(0.0001f, b.t - a.t);
        return new float[]{lerp(a.v[0], b.v[0], f), lerp(a.v[1], b.v[1], f), lerp(a.v[2], b.v[2], f)};
    }

    private static float lerp(float a, float b, float f) { return a + (b - a) * f; }

    private static void ensureLoaded() {
        // The map is set before reading, so a failed load is not retried on each frame.
        if (tracks != null) return; tracks = new HashMap<>();
        try (InputStream in = Minecraft.getInstance().getResourceManager().open(ResourceLocation.fromNamespaceAndPath("brivodor", "player_animation/blacksun_kaijin_henshin.json"));
             InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            // Expects animations.blacksun_kaijin_henshin.bones, with one object per bone holding
            // optional rotation and position.
            JsonObject anim = root.getAsJsonObject("animations").getAsJsonObject("blacksun_kaijin_henshin");
            for (Map.Entry<String, JsonElement> e : anim.getAsJsonObject("bones").entrySet()) {
                JsonObject bone = e.getValue().getAsJsonObject();
                tracks.put(e.getKey(), new Track(read(bone.get("rotation")), read(bone.get("position"))));
            }
        } catch (Exception ex) { BrivoDor.LOGGER.error("Could not load original BLACK SUN Kaijin player henshin", ex); }
    }

    private static List<Key> read(JsonElement element) {
        // A missing channel gives an empty list, which sample turns into null.
        if (element == null) return List.of(); List<Key> out = new ArrayList<>();
        if (element.isJsonObject()) {
            JsonObject o = element.getAsJsonObject();
            // An object with "vector" is a single value at time 0; otherwise each key is a time in
            // seconds, and keys that are not numbers are skipped.
            if (o.has("vector")) out.add(new Key(0, vec(o.get("vector"))));
            else for (var e : o.entrySet()) { try { out.add(new Key(Float.parseFloat(e.getKey()), value(e.getValue()))); } catch (NumberFormatException ignored) {} }
        } else if (element.isJsonArray()) out.add(new Key(0, vec(element)));
        // Sorted because sample's search depends on ascending times.
        out.sort(Comparator.comparingDouble(Key::t)); return out;
    }

    private static float[] value(JsonElement e) {
        if (e.isJsonArray()) return vec(e);
        JsonObject o = e.getAsJsonObject(); if (o.has("vector")) return vec(o.get("vector"));
        // A keyframe object uses "vector", then "post", and otherwise counts as zero.
        if (o.has("post")) return vec(o.get("post")); return new float[]{0,0,0};
    }

    private static float[] vec(JsonElement e) {
        // Reads the first three elements; a shorter array throws, which ensureLoaded catches and
        // logs.
        JsonArray a = e.getAsJsonArray(); return new float[]{a.get(0).getAsFloat(), a.get(1).getAsFloat(), a.get(2).getAsFloat()};
    }
}
