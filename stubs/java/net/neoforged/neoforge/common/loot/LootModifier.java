// Stand-in for NeoForge's LootModifier: applies doApply only where all its conditions hold; codecStart reads the conditions.
package net.neoforged.neoforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootModifier implements IGlobalLootModifier {
    protected final LootItemCondition[] conditions;
    protected LootModifier(LootItemCondition[] conditions) { this.conditions = conditions; }

    public static <T extends LootModifier> Products.P1<RecordCodecBuilder.Mu<T>, LootItemCondition[]> codecStart(RecordCodecBuilder.Instance<T> instance) {
        var list = instance.json().getAsJsonArray("conditions");
        LootItemCondition[] conditions = new LootItemCondition[list.size()];
        for (int i = 0; i < conditions.length; i++) conditions[i] = condition(list.get(i).getAsJsonObject());
        return new Products.P1<>(conditions);
    }

    /** NeoForge's loot table id condition is the one condition type the stand-in reads. */
    private static LootItemCondition condition(JsonObject json) {
        String type = json.get("condition").getAsString();
        // NeoForge decodes every registered condition type through its codec instead of rejecting
        // the others.
        if (!type.equals("neoforge:loot_table_id")) throw new IllegalArgumentException("Unknown loot condition type " + type);
        JsonElement id = json.get("loot_table_id");
        ResourceLocation table = ResourceLocation.parse(id.getAsString());
        return context -> table.equals(context.getQueriedLootTableId());
    }

    @Override public final ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        for (LootItemCondition c : conditions) if (!c.test(context)) return generatedLoot;
        return doApply(generatedLoot, context);
    }
    protected abstract ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);
}
