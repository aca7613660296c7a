/*
 * Adds a single king stone to generated loot with a 12% chance per application, as a loot modifier
 * whose attached conditions decide which loot tables it acts on. The codec carries only those
 * conditions, so the modifier has no other settings.
 */
package com.brivodor;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

public final class AncientCityKingStoneLoot extends LootModifier {
    public static final MapCodec<AncientCityKingStoneLoot> CODEC = RecordCodecBuilder.mapCodec(instance -> codecStart(instance).apply(instance, AncientCityKingStoneLoot::new));
    public AncientCityKingStoneLoot(LootItemCondition[] conditions) { super(conditions); }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // nextFloat returns a value in [0, 1), so values below 0.12 hit about 12 times in 100; the
        // new stack holds one item.
        if (context.getRandom().nextFloat() < 0.12f) generatedLoot.add(new ItemStack(BrivoDor.KING_STONE.get()));
        return generatedLoot;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
