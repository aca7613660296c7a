// Stand-in for Minecraft's ArmorItem: right-click puts it on, swapping what was worn.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Always swaps the held and worn pieces and ignores the material, where Minecraft refuses when
 * they match or when the worn piece has curse of binding.
 */
public class ArmorItem extends Item {
    public enum Type {
        HELMET(EquipmentSlot.HEAD, "helmet"), CHESTPLATE(EquipmentSlot.CHEST, "chestplate"), LEGGINGS(EquipmentSlot.LEGS, "leggings"), BOOTS(EquipmentSlot.FEET, "boots");
        final EquipmentSlot slot;
        final String name;
        Type(EquipmentSlot slot, String name) { this.slot = slot; this.name = name; }
        public EquipmentSlot getSlot() { return slot; }
    }

    private final Type type;
    public ArmorItem(ArmorMaterials material, Type type, Properties properties) { super(properties.stacksTo(1)); this.type = type; }
    public EquipmentSlot getEquipmentSlot() { return type.slot; }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand), worn = player.getItemBySlot(type.slot);
        player.setItemSlot(type.slot, held.copy());
        player.setItemInHand(hand, worn.copy());
        return InteractionResultHolder.sidedSuccess(worn, level.isClientSide);
    }
}
