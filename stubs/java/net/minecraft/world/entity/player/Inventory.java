// Stand-in for Minecraft's Inventory: 36 main slots, 4 armor slots, one offhand slot.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = Arrays.asList(filled(36)), armor = Arrays.asList(filled(4)), offhand = Arrays.asList(filled(1));
    public int selected;
    private static ItemStack[] filled(int n) { ItemStack[] a = new ItemStack[n]; Arrays.fill(a, ItemStack.EMPTY); return a; }

    public boolean add(ItemStack stack) {
        for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) { items.set(i, stack); return true; }
        return false;
    }
    /** What doesn't fit is dropped at the player's feet; the host has no item entities, so it is printed. */
    public void placeItemBackInInventory(ItemStack stack) { if (!add(stack)) Main.print("[world] dropped " + stack); }
    public ItemStack getSelected() { return items.get(selected); }
}
