/*
 * Checks start-up and the first steps of play: what the mod registers when loaded, the King Stone
 * implant chosen by time of day, the awakening that fills over ticks and switches the form on, and
 * a round trip in which key presses reach the server and the resulting state returns to
 * ClientState. id builds resource locations in the brivodor namespace for the registry lookups.
 */
package com.brivodor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

/** J1 to J3, J18 and J20: loading, the implant, awakening, and a key's round trip. */
class StartTest extends HostTest {
    private static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("brivodor", path); }

    @Test
    void loadsAndRegisters() {
        // Counts only entries in the brivodor namespace, so other items do not affect the 19.
        var items = Registry.of(Registries.ITEM).entries.keySet().stream().filter(k -> k.getNamespace().equals("brivodor")).toList();
        assertEquals(19, items.size());
        assertSame(BrivoDor.KING_STONE.get(), Registry.of(Registries.ITEM).get(id("king_stone")));
        // No namespace filter is used here, so the 3 counts every sound event the registry holds.
        assertEquals(3, Registry.of(Registries.SOUND_EVENT).entries.size());
        assertNotNull(Registry.of(Registries.CREATIVE_MODE_TAB).get(id("black_sun")));
        assertSame(AncientCityKingStoneLoot.CODEC, Registry.of(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS).get(id("ancient_city_king_stone")));
        // The client config's biologicalVisor value defaults to ANIMATED.
        assertEquals(BiologicalVisorConfig.Mode.ANIMATED, ModLoader.container.configs.get(ModConfig.Type.CLIENT).values.get("visuals.biologicalVisor").get());
        assertNotNull(ModLoader.container.getExtensionPoint(IConfigScreenFactory.class));
        // Each of these classes must be subscribed, including the nested Keys class that registers
        // the key mappings.
        assertTrue(ModLoader.subscribers.containsAll(java.util.List.of(ProgressionEvents.class, ClientHud.class, NetworkPayloads.class, TestCommands.class, ClientControls.class, ClientControls.Keys.class)));
        assertEquals("1", PayloadRegistrar.PAYLOADS.get(id("action")).version());
        assertEquals("1", PayloadRegistrar.PAYLOADS.get(id("state")).version());
        // All four key mappings carry the key.brivodor. prefix.
        assertEquals(4, RegisterKeyMappingsEvent.KEYS.keySet().stream().filter(k -> k.startsWith("key.brivodor.")).count());
    }

    @Test
    void implantsByTimeOfDayOnce() {
        assertTrue(run("time day", "give brivodor:king_stone", "use").contains("implanted under the sun"));
        assertEquals("sun", data().getString("bs_kingstone"));
        assertEquals(100F, data().getFloat("bs_vital"));
        // Implanting uses up the held stone.
        assertTrue(player().getMainHandItem().isEmpty());
        assertTrue(run("give brivodor:king_stone", "use").contains("[action bar] A King Stone is already implanted"));
        // A second stone is refused with an action-bar message and stays in hand.
        assertFalse(player().getMainHandItem().isEmpty());

        freshPlayerAtNight();
        assertEquals("moon", data().getString("bs_kingstone"));
        // At night the stone is moon, and the client state receives it.
        assertEquals("moon", ClientState.stone);
    }

    private void freshPlayerAtNight() {
        // Replaces the player without booting again, so the time of day is set anew before the
        // implant.
        net.minecraft.client.main.Main.freshPlayer();
        assertTrue(run("time night", "give brivodor:king_stone", "use").contains("implanted under the moon"));
    }

    @Test
    void awakeningSwitchesTheFormOn() {
        run("time day", "give brivodor:king_stone", "use", "tick 1000");
        // After 1000 ticks awakening is near 35 %, still short of awakened.
        assertEquals(35F, data().getFloat("bs_awaken"), 0.1F);
        assertFalse(data().getBoolean("bs_awakened"));
        String out = run("tick 2000");
        // The next 2000 ticks pass the 60 % and 90 % notices and end in the awakening with the
        // kaijin henshin.
        assertTrue(out.contains("awakening at 60%") && out.contains("awakening at 90%"), out);
        assertTrue(out.contains("[sound] brivodor:black_sun_kaijin_henshin") && out.contains("You have awakened as Black Sun."), out);
        assertTrue(data().getBoolean("bs_kaijin"));
        assertWorn("brivodor:sun_kaijin_");
    }

    @Test
    void keysTravelToTheServerAndStateComesBack() {
        awakenedSun();
        run("key toggle_kaijin down", "key toggle_kaijin up");
        // The first tap ends the form the awakening started, on the server and in ClientState, and
        // removes the chest piece.
        assertFalse(data().getBoolean("bs_kaijin"));
        assertFalse(ClientState.kaijin);
        assertTrue(player().getItemBySlot(EquipmentSlot.CHEST).isEmpty());

        // Abilities wait for the 113-tick henshin sequence to finish.
        run("key toggle_kaijin down", "key toggle_kaijin up", "tick 120", "key ability_wheel down");
        // ClientControls.tick sets wheelOpen from the held key, so the wheel is open while the key
        // is down.
        assertTrue(ClientControls.wheelOpen);
        run("scroll -1", "key ability_wheel up");
        // One scroll down selects sector 1, night vision, sent when the key goes up.
        assertTrue(data().getBoolean("bs_night_active"));
        assertTrue(ClientState.nightActive);
        // Vital reaches the client as about 90 after the 10-point cost.
        assertEquals(90F, ClientState.vital, 1F);
    }
}
