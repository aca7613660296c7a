// Stand-in for Minecraft's AdvancementHolder: an advancement's id, title and criteria.
package net.minecraft.advancements;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public record AdvancementHolder(ResourceLocation id, String title, Set<String> criteria) {
}
