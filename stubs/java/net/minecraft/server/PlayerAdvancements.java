// Stand-in for Minecraft's PlayerAdvancements: completed criteria; an advancement is made, and shown once, when all are done.
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;

public class PlayerAdvancements {
    public final Map<ResourceLocation, Set<String>> progress = new HashMap<>();

    public boolean award(AdvancementHolder advancement, String criterion) {
        Set<String> done = progress.computeIfAbsent(advancement.id(), id -> new HashSet<>());
        if (!advancement.criteria().contains(criterion) || !done.add(criterion)) return false;
        if (done.containsAll(advancement.criteria())) Main.print("[advancement] " + advancement.title());
        return true;
    }
}
