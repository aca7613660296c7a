// Stand-in for Minecraft's ServerAdvancementManager: the advancements loaded from data/*/advancement/ on the class path.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> loaded = new HashMap<>();

    public ServerAdvancementManager() {
        ResourceManager.find("data", ".json").forEach((path, text) -> {
            String[] parts = path.split("/", 3);
            if (parts.length < 3 || !parts[1].equals("advancement")) return;
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(parts[0], parts[2].substring(0, parts[2].length() - 5));
            // The title is read as a plain string, so a title written as a text-component object
            // throws here, though the game accepts it.
            String title = json.has("display") ? json.getAsJsonObject("display").get("title").getAsString() : id.toString();
            loaded.put(id, new AdvancementHolder(id, title, json.getAsJsonObject("criteria").keySet()));
        });
    }
    public AdvancementHolder get(ResourceLocation id) { return loaded.get(id); }
}
