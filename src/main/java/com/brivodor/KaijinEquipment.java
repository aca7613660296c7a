/*
 * Puts the four form armor pieces on the player and takes them off again. Before the first swap,
 * the worn armor is copied into a per-UUID map; restore puts it back and drops the entry. The map
 * lives only in memory, so it does not outlast a server restart. enforce is the entry point: when
 * active, it rebuilds the set if any slot holds the wrong piece for the current "bs_kingstone" and
 * rider flag. When inactive, it restores the armor or clears out leftover pieces. "Technical"
 * means any KaijinGeoArmorItem, and these are removed from the main and offhand slots.
 */
package com.brivodor;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Armor management for the kaijin/rider forms.
 *
 * Kaijin/rider pieces are worn as diamond armor and never kept in the inventory. The previous armor is stored in memory
 * and put back when the form ends, and technical items found in the inventory are purged.
 */

public final class KaijinEquipment {
    /**
     * Each value holds four stacks in SLOTS order. An entry exists from the first equip until
     * restore removes it.
     */
    private static final Map<UUID, ItemStack[]> BACKUP = new ConcurrentHashMap<>();
    private KaijinEquipment() {}

    /**
     * The index order here is the index order of every backup array, so equip and restore line up
     * slot by slot.
     */
    private static final EquipmentSlot[] SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    public static void equip(ServerPlayer player) {
        // computeIfAbsent keeps the first backup, so re-equipping after a route or form change
        // never overwrites the real armor with form pieces.
        BACKUP.computeIfAbsent(player.getUUID(), id -> new ItemStack[]{
                safeBackup(player.getItemBySlot(SLOTS[0])),
                safeBackup(player.getItemBySlot(SLOTS[1])),
                safeBackup(player.getItemBySlot(SLOTS[2])),
                safeBackup(player.getItemBySlot(SLOTS[3]))
        });

        // Any stored kingstone value other than "moon" selects the sun pieces.
        boolean moon = "moon".equals(player.getPersistentData().getString("bs_kingstone"));
        boolean rider = player.getPersistentData().getBoolean("bs_rider_form");

        // The four new stacks overwrite the slots directly, and the old items are not returned
        // here. enforce hands player-placed items back before it calls this method.
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(
                rider ? (moon
                        ? BrivoDor.MOON_RIDER_HEAD.get()
                        : BrivoDor.SUN_RIDER_HEAD.get())
                        : (moon
                        ? BrivoDor.MOON_KAIJIN_HEAD.get()
                        : BrivoDor.SUN_KAIJIN_HEAD.get())));
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(
                rider ? (moon
                        ? BrivoDor.MOON_RIDER_CHEST.get()
                        : BrivoDor.SUN_RIDER_CHEST.get())
                        : (moon
                        ? BrivoDor.MOON_KAIJIN_CHEST.get()
                        : BrivoDor.SUN_KAIJIN_CHEST.get())));
        player.setItemSlot(EquipmentSlot.LEGS, new ItemStack(
                rider ? (moon
                        ? BrivoDor.MOON_RIDER_LEGS.get()
                        : BrivoDor.SUN_RIDER_LEGS.get())
                        : (moon
                        ? BrivoDor.MOON_KAIJIN_LEGS.get()
                        : BrivoDor.SUN_KAIJIN_LEGS.get())));
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(
                rider ? (moon
                        ? BrivoDor.MOON_RIDER_FEET.get()
                        : BrivoDor.SUN_RIDER_FEET.get())
                        : (moon
                        ? BrivoDor.MOON_KAIJIN_FEET.get()
                        : BrivoDor.SUN_KAIJIN_FEET.get())));
    }

    private static ItemStack safeBackup(ItemStack stack) {
        // Form pieces are stored as empty stacks, so restore can never hand one back. Other stacks
        // are copied, so later changes to the worn stack leave the backup unchanged.
        return isTechnical(stack) ? ItemStack.EMPTY : stack.copy();
    }

    /**
     * Overwrites only slots that still hold form pieces, so armor the player put on since stays in
     * place. If there is no backup entry, those slots are emptied.
     */
    public static void restore(ServerPlayer player) {
        ItemStack[] old = BACKUP.remove(player.getUUID());

        for (int i = 0; i < SLOTS.length; i++) {
            ItemStack current = player.getItemBySlot(SLOTS[i]);

            if (isTechnical(current)) {
                player.setItemSlot(SLOTS[i], old == null ? ItemStack.EMPTY : old[i]);
            }
        }

        purgeTechnicalInventory(player);
    }

    public static void enforce(ServerPlayer player, boolean active) {
        if (!active) {
            // Restore runs while pieces are worn or a backup is still waiting; otherwise only the
            // inventory sweep is needed.
            if (hasTechnicalEquipped(player) || BACKUP.containsKey(player.getUUID())) {
                restore(player);
            } else {
                purgeTechnicalInventory(player);
            }

            return;
        }

        // Rebuild if any equipped piece belongs to the wrong route/model.
        boolean moon = "moon".equals(player.getPersistentData().getString("bs_kingstone"));
        boolean rider = player.getPersistentData().getBoolean("bs_rider_form");

        // True only when all four slots hold exactly the expected item; an empty slot makes it
        // false.
        boolean correct =
                isExpected(player.getItemBySlot(EquipmentSlot.HEAD),
                        rider ? (moon
                                ? BrivoDor.MOON_RIDER_HEAD.get()
                                : BrivoDor.SUN_RIDER_HEAD.get())
                                : (moon
                                ? BrivoDor.MOON_KAIJIN_HEAD.get()
                                : BrivoDor.SUN_KAIJIN_HEAD.get()))
                        && isExpected(player.getItemBySlot(EquipmentSlot.CHEST),
                        rider ? (moon
                                ? BrivoDor.MOON_RIDER_CHEST.get()
                                : BrivoDor.SUN_RIDER_CHEST.get())
                                : (moon
                                ? BrivoDor.MOON_KAIJIN_CHEST.get()
                                : BrivoDor.SUN_KAIJIN_CHEST.get()))
                        && isExpected(player.getItemBySlot(EquipmentSlot.LEGS),
                        rider ? (moon
                                ? BrivoDor.MOON_RIDER_LEGS.get()
                                : BrivoDor.SUN_RIDER_LEGS.get())
                                : (moon
                                ? BrivoDor.MOON_KAIJIN_LEGS.get()
                                : BrivoDor.SUN_KAIJIN_LEGS.get()))
                        && isExpected(player.getItemBySlot(EquipmentSlot.FEET),
                        rider ? (moon
                                ? BrivoDor.MOON_RIDER_FEET.get()
                                : BrivoDor.SUN_RIDER_FEET.get())
                                : (moon
                                ? BrivoDor.MOON_KAIJIN_FEET.get()
                                : BrivoDor.SUN_KAIJIN_FEET.get()));

        if (!correct) {
            // The existing backup entry is kept, so anything the player put in an armor slot goes
            // back to the inventory before the four pieces replace it.
            for (EquipmentSlot slot : SLOTS) {
                ItemStack placed = player.getItemBySlot(slot);
                if (!placed.isEmpty() && !isTechnical(placed)) player.getInventory().placeItemBackInInventory(placed.copy());
            }
            // The slots were handled above, and the backup from the first equip stays in place
            // because equip uses computeIfAbsent.
            equip(player);
        }

        // Runs on every call, so form pieces never stay in the main or offhand slots.
        purgeTechnicalInventory(player);
    }

    private static boolean isExpected(ItemStack stack, Item expected) {
        return !stack.isEmpty() && stack.is(expected);
    }

    private static boolean hasTechnicalEquipped(ServerPlayer player) {
        for (EquipmentSlot slot : SLOTS) {
            if (isTechnical(player.getItemBySlot(slot))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Empties main-inventory and offhand slots that hold form pieces; armor slots are left alone.
     */
    private static void purgeTechnicalInventory(ServerPlayer player) {
        Inventory inventory = player.getInventory();

        for (int i = 0; i < inventory.items.size(); i++) {
            if (isTechnical(inventory.items.get(i))) {
                inventory.items.set(i, ItemStack.EMPTY);
            }
        }

        for (int i = 0; i < inventory.offhand.size(); i++) {
            if (isTechnical(inventory.offhand.get(i))) {
                inventory.offhand.set(i, ItemStack.EMPTY);
            }
        }
    }

    /**
     * Every KaijinGeoArmorItem counts as a form piece, whatever its route or rider flag.
     */
    public static boolean isTechnical(ItemStack stack) {
        return !stack.isEmpty() && stack.getItem() instanceof KaijinGeoArmorItem;
    }
}
