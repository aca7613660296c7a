// Stand-in for Minecraft's registries: one ordered id-to-value map per registry key.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Registry<T> {
    private static final Map<ResourceKey<?>, Registry<?>> ALL = new HashMap<>();
    public final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> of(ResourceKey<? extends Registry<T>> key) { return (Registry<T>) ALL.computeIfAbsent(key, k -> new Registry<>()); }
    public T get(ResourceLocation id) { return entries.get(id); }
    public ResourceLocation getKey(T value) {
        for (var e : entries.entrySet()) if (e.getValue() == value) return e.getKey();
        return null;
    }
    /**
     * A repeated id silently replaces the old value here; Minecraft's registries reject duplicates
     * and freeze.
     */
    public <V extends T> V register(ResourceLocation id, V value) { entries.put(id, value); return value; }
}
