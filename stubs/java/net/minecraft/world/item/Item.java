// Stand-in for Minecraft's Item: properties, food, and the right-click use().
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

/**
 * use passes in every case, even for food, which Minecraft's Item starts eating when the player
 * can eat.
 */
public class Item implements ItemLike {
    public static class Properties {
        int maxStack = 64, nutrition;
        Rarity rarity = Rarity.COMMON;
        public Properties stacksTo(int n) { maxStack = n; return this; }
        public Properties rarity(Rarity r) { rarity = r; return this; }
        public Properties food(int nutrition) { this.nutrition = nutrition; return this; }
    }

    public final Properties properties;
    public Item(Properties properties) { this.properties = properties; }
    @Override public Item asItem() { return this; }
    public boolean isFood() { return properties.nutrition > 0; }
    public int nutrition() { return properties.nutrition; }
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return InteractionResultHolder.pass(player.getItemInHand(hand)); }
    @Override public String toString() { return String.valueOf(Registry.of(Registries.ITEM).getKey(this)); }
}
