// Stand-in for Minecraft's Items: the vanilla items the mod and the console name.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers only air, seven foods and the four iron armor pieces, and sets each food by nutrition
 * alone.
 */
public final class Items {
    public static final Item AIR = item("air", new Item(new Item.Properties()));
    public static final Item BEEF = food("beef", 3), PORKCHOP = food("porkchop", 3), MUTTON = food("mutton", 2), CHICKEN = food("chicken", 2),
            RABBIT = food("rabbit", 3), ROTTEN_FLESH = food("rotten_flesh", 4), BREAD = food("bread", 5);
    static {
        for (ArmorItem.Type type : ArmorItem.Type.values()) item("iron_" + type.name, new ArmorItem(ArmorMaterials.IRON, type, new Item.Properties()));
    }
    private static Item food(String name, int nutrition) { return item(name, new Item(new Item.Properties().food(nutrition))); }
    private static Item item(String name, Item item) { return Registry.of(Registries.ITEM).register(ResourceLocation.withDefaultNamespace(name), item); }
}
