// Stand-in for Minecraft's LootContext: the table being rolled and the random source.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public record LootContext(ResourceLocation getQueriedLootTableId, RandomSource getRandom) {
}
