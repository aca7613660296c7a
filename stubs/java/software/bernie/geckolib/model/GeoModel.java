// Stand-in for GeckoLib's GeoModel: loads the geo.json its model resource names and builds its bones.
package software.bernie.geckolib.model;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

public abstract class GeoModel<T extends GeoAnimatable> {
    private final Map<ResourceLocation, BakedGeoModel> baked = new HashMap<>();
    private final Map<ResourceLocation, Set<String>> animations = new HashMap<>();

    public abstract ResourceLocation getModelResource(T animatable);
    public abstract ResourceLocation getTextureResource(T animatable);
    public abstract ResourceLocation getAnimationResource(T animatable);

    public BakedGeoModel getBakedModel(ResourceLocation location) {
        return baked.computeIfAbsent(location, id -> {
            List<GeoBone> bones = new ArrayList<>();
            // Only each bone's name is read, so parent links, pivots and cubes are ignored,
            // whereas GeckoLib builds a bone tree with geometry from them.
            for (JsonElement bone : read(id).getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject().getAsJsonArray("bones"))
                bones.add(new GeoBone(bone.getAsJsonObject().get("name").getAsString()));
            return new BakedGeoModel(bones);
        });
    }

    /** Whether the animation file names this animation. */
    public boolean hasAnimation(T animatable, String name) {
        return animations.computeIfAbsent(getAnimationResource(animatable), id -> read(id).getAsJsonObject("animations").keySet()).contains(name);
    }

    private static JsonObject read(ResourceLocation id) {
        try (var reader = new InputStreamReader(Minecraft.getInstance().getResourceManager().open(id), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Could not load " + id, e);
        }
    }
}
