// Stand-in for NeoForge's LootModifierManager: reads the global loot modifier lists, decodes each modifier through the codec registered under its type, and runs them over a table's loot.
package net.neoforged.neoforge.common.loot;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class LootModifierManager {
    private static List<IGlobalLootModifier> modifiers;

    public static List<IGlobalLootModifier> modifiers() {
        if (modifiers != null) return modifiers;
        modifiers = new ArrayList<>();
        var data = ResourceManager.find("data", ".json");
        String list = data.get("neoforge/loot_modifiers/global_loot_modifiers.json");
        if (list == null) return modifiers;
        for (JsonElement entry : JsonParser.parseString(list).getAsJsonObject().getAsJsonArray("entries")) {
            ResourceLocation id = ResourceLocation.parse(entry.getAsString());
            JsonObject json = JsonParser.parseString(data.get(id.getNamespace() + "/loot_modifiers/" + id.getPath() + ".json")).getAsJsonObject();
            MapCodec<? extends IGlobalLootModifier> codec = Registry.of(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS).get(ResourceLocation.parse(json.get("type").getAsString()));
            if (codec == null) throw new IllegalStateException("Unknown loot modifier type " + json.get("type"));
            modifiers.add(codec.decode(json));
        }
        return modifiers;
    }

    /** The loot of one roll of the table, which holds nothing of its own here, after every modifier. */
    public static ObjectArrayList<ItemStack> roll(ResourceLocation table, RandomSource random) {
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        LootContext context = new LootContext(table, random);
        for (IGlobalLootModifier modifier : modifiers()) loot = modifier.apply(loot, context);
        return loot;
    }
}
