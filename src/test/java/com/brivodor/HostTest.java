package com.brivodor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;

import org.junit.jupiter.api.BeforeEach;

/**
 * Each test plays console lines in the stand-in game, which loads the mod once per JVM, as a
 * freshly logged-in player.
 */
abstract class HostTest {
    @BeforeEach
    void freshPlayer() throws Exception {
        Main.boot();
        Main.freshPlayer();
    }

    /** Runs the lines and returns what they printed. */
    static String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(Main.exec(line));
        return out.toString();
    }

    static ServerPlayer player() { return Main.server.player; }
    static CompoundTag data() { return player().getPersistentData(); }

    static void assertWorn(String prefix) {
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET})
            assertTrue(player().getItemBySlot(slot).toString().contains(prefix), slot + ": " + player().getItemBySlot(slot));
    }

    /** An implanted sun stone, awakened and in form after the awakening fills. */
    static void awakenedSun() {
        run("time day", "give brivodor:king_stone", "use", "tick 3000");
        assertEquals(true, data().getBoolean("bs_awakened"));
    }
}
