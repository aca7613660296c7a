// Stand-in for Minecraft's Player: inventory-backed equipment, abilities, food and messages.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    public int foodLevel = 20;

    public Player(Level level) { super(level); }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }

    /** Worn armor lives in the inventory: feet at 0 up to head at 3. */
    @Override public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.ordinal() - 2);
        };
    }
    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.ordinal() - 2, stack);
        }
    }

    /** Food is eaten while hungry, or always when asked to ignore hunger. */
    public boolean canEat(boolean ignoreHunger) { return ignoreHunger || foodLevel < 20; }
    public void displayClientMessage(Component message, boolean actionBar) { }
}
