/*
 * Plays the gameplay rules through the console and reads the outcome from the player's bs_ data,
 * equipment, effects and spawned mobs. The helpers keep tests short: d joins several bs_ values
 * into one string to compare, form and off set a stone power and toggle the form with test
 * commands, key taps a key down and up, and ability picks a wheel sector then taps the wheel key
 * so its release sends that ability. spawn returns the new entity's id and mob finds it again in
 * the level, so tests can check targets, navigation and health.
 */
package com.brivodor;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** J4 to J16 through the console, then their rules. */
class GameplayTest extends HostTest {
    /**
     * A missing key yields a null tag, which string concatenation prints as "null"; so d("kaijin")
     * reads "null" before the form was ever set.
     */
    static String d(String keys) { String s = ""; for (String k : keys.split(" ")) s += " " + data().get("bs_" + k); return s.trim(); }
    static float f(String k) { return data().getFloat("bs_" + k); }
    static String key(String k) { return run("key " + k + " down", "key " + k + " up"); }
    static void form(String route) { run(T + "power " + route, T + "kaijin"); }
    static void off(String route) { form(route); run(T + "kaijin"); }
    static String head() { return player().getItemBySlot(EquipmentSlot.HEAD).toString(); }
    /**
     * Returns -1 when the effect is absent, so "-1 -1 -1" from effects means none of strength,
     * resistance and speed.
     */
    static int amp(LivingEntity e, Holder<MobEffect> m) { var x = e.getEffect(m); return x == null ? -1 : x.getAmplifier(); }
    static String effects() { return amp(player(), MobEffects.DAMAGE_BOOST) + " " + amp(player(), MobEffects.DAMAGE_RESISTANCE) + " " + amp(player(), MobEffects.MOVEMENT_SPEED); }
    /**
     * The regex keeps only the number after "spawned <kind> ", where the console prints the new
     * entity's id.
     */
    static int spawn(String kind, int dx, int dz) { return Integer.parseInt(run("spawn " + kind + " " + dx + " " + dz).replaceAll("(?s).*spawned \\w+ (\\d+).*", "$1")); }
    static Mob mob(int id) { return (Mob) player().level().entities.stream().filter(e -> e.id == id).findFirst().get(); }
    static void ability(int n) { ClientControls.selectedAbility = n; key("ability_wheel"); }
    static void wear() { run("give minecraft:iron_helmet", "use"); }
    /**
     * T prefixes every test command; V0 is the village key that d reads in the village tests.
     */
    static final String T = "/blacksun test ", V0 = "village_minecraft_overworld_0_0";

    @Test
    void j4KaijinToggle() {
        wear();
        off("sun");
        String out = key("toggle_kaijin");
        // Toggling on from out of form plays the kaijin henshin sound and smoke particles.
        assertTrue(out.contains("[sound] brivodor:black_sun_kaijin_henshin") && out.contains("large_smoke"), out);
        assertWorn("brivodor:sun_kaijin_");
        key("toggle_kaijin");
        // Toggling off restores the helmet worn before the form.
        assertEquals("0 1 minecraft:iron_helmet", d("kaijin") + " " + head());
    }

    @Test
    void j5FormWheel() {
        off("moon");
        ClientControls.selectedForm = 0;
        run("key form_wheel down", "scroll -1", "key form_wheel up");
        // Before evolution 3 the rider choice is refused and the form stays off.
        assertEquals("0", d("kaijin"));
        // selectedForm is still 1 from the scroll, so this tap sends the rider transform.
        String out = run(T + "evolution 3") + key("form_wheel");
        assertTrue(out.contains("[sound] brivodor:shadowmoon_rider_henshin"), out);
        assertWorn("brivodor:moon_rider_");
        assertEquals("307", d("henshin_fx"));
        key("toggle_kaijin");
        // While sneaking the form wheel is a quick transform: no henshin sound and the henshin
        // effects timer is 0.
        out = run("sneak on", "key form_wheel down", "scroll 1", "key form_wheel up");
        assertFalse(out.contains("[sound]"), out);
        assertWorn("brivodor:moon_kaijin_");
        assertEquals("0 0", d("henshin_fx rider_form"));
    }

    @Test
    void j6DrainAndExhaustion() {
        form("sun");
        run("tick 100");
        // Standing, vital drains 0.0025 a tick: 100 ticks take 0.25.
        assertEquals(99.75F, f("vital"), 1e-3F);
        run("move on", "tick 100", "move off", "swing", "tick 6");
        // Moving multiplies the drain by 1.7 (100 × 0.00425 = 0.425) and a swing by 1.5 for the
        // next ticks (6 × 0.00375 = 0.0225).
        assertEquals(99.75F - 0.425F - 0.0225F, f("vital"), 1e-3F);
        run(T + "vital 0.004", "tick 2");
        // When vital runs out the form ends, the head slot is left empty, and hunger is given for
        // 160 ticks.
        assertEquals("0 empty 160", d("kaijin") + " " + head() + " " + player().getEffect(MobEffects.HUNGER).getDuration());
    }

    @Test
    void j7RageAndRageMode() {
        form("sun");
        run("hurt 4", "hurt 10", "kill " + spawn("zombie", 2, 0));
        assertEquals("26.0", d("rage"));
        run(T + "rage 100");
        key("rage");
        run("tick 10");
        assertEquals(99F, f("rage"), 1e-3F);
        // In rage mode rage falls by 0.1 a tick and vital by exactly 0.0625 a tick: after 10 ticks
        // rage is 99 and vital 99.375.
        assertEquals(100 - 10 * 0.0625F, f("vital"), 1e-3F);
        run(T + "rage 0.15", "tick 2");
        // Once rage reaches 0 the mode ends by itself.
        assertEquals("0 0.0", d("rage_mode rage"));
    }

    @Test
    void j8HeavyHitInterruptsTheHenshin() {
        wear();
        off("sun");
        key("toggle_kaijin");
        run("hurt 4");
        assertEquals("1", d("kaijin"));
        // A hit of 4 left the henshin going; 5 breaks it and brings the helmet back.
        run("hurt 5");
        assertEquals("0 1 minecraft:iron_helmet", d("kaijin") + " " + head());
    }

    @Test
    void j9VitalFoodWhileFull() {
        run(T + "power sun", T + "vital 50");
        assertTrue(run("give minecraft:beef", "use").contains("ate minecraft:beef"));
        // Beef adds 20 vital even though the food bar is full.
        assertEquals("70.0", d("vital"));
    }

    @Test
    void j10AbilityWheel() {
        form("sun");
        int near = spawn("zombie", 10, 0), far = spawn("zombie", 11, 11);
        ability(0);
        // Jump is sector 0, given at amplifier 2, for 10 vital.
        assertEquals("2 90.0", amp(player(), MobEffects.JUMP) + " " + d("vital"));
        run("key ability_wheel down", "scroll -1", "scroll -1", "key ability_wheel up", "tick 10");
        // Two scrolls select track; only the zombie 10 blocks away glows, not the one at (11, 11),
        // and the cooldown has run 10 of its 300 ticks.
        assertEquals("0 -1 290 150", amp(mob(near), MobEffects.GLOWING) + " " + amp(mob(far), MobEffects.GLOWING) + " " + d("track_cd track_time"));
        run("hurt 10");
        ability(3);
        run("tick 120");
        // Heal costs 40 vital and over 120 ticks brings health from 10 back to 16; the 0.5 margin
        // covers the drain meanwhile.
        assertEquals(16F, player().getHealth());
        assertEquals(25F, f("vital"), 0.5F);
    }

    @Test
    void j11GroundImpactAndInstinctGuard() {
        form("sun");
        int near = spawn("zombie", 3, 0), far = spawn("zombie", 4, 4);
        KaijinAbilities.groundImpact(player());
        KaijinAbilities.instinctGuard(player());
        // Ground impact and instinct guard cost 20 vital together, and guard gives resistance 1
        // for 120 ticks with a 500-tick cooldown.
        assertEquals("80.0 500 120", d("vital guard_cd") + " " + player().getEffect(MobEffects.DAMAGE_RESISTANCE).getDuration());
        assertEquals(1, amp(player(), MobEffects.DAMAGE_RESISTANCE));
        // A second guard while on cooldown does nothing.
        KaijinAbilities.instinctGuard(player());
        data().putBoolean("bs_rider_form", true);
        data().putInt("bs_guard_cd", 0);
        KaijinAbilities.instinctGuard(player());
        KaijinAbilities.groundImpact(player());
        KaijinAbilities.groundImpact(player());
        // The zombie at (3, 0) is in reach of the impact and loses 8 health; the one at (4, 4) is
        // untouched and keeps 20.
        assertEquals("55.0 400 12.0 20.0", d("vital impact_cd") + " " + mob(near).getHealth() + " " + mob(far).getHealth());
        assertTrue(mob(near).getDeltaMovement().x > 0);
    }

    @Test
    void j12PassiveEffects() {
        form("sun");
        run("tick 19");
        assertEquals("-1 -1 -1", effects());
        run("tick 1");
        // Passive effects first appear on the 20th tick, not the 19th.
        assertEquals("0 0 0", effects());
    }

    @Test
    void j13Evolution() {
        form("sun");
        run(T + "evolutionxp 299");
        String out = run("tick 20");
        // Twenty ticks in form lift 299 XP into stage 1, announced in chat, and raise the henshin
        // sound pitch.
        assertTrue(out.contains("[BLACK SUN] Evolução 1/3") && out.contains("henshin pitch 1.08"), out);
        run("kill " + spawn("zombie", 2, 0));
        assertEquals("1 320", d("evolution_stage evolution_xp"));
    }

    @Test
    void j14VillageRelations() {
        form("sun");
        int v = spawn("villager", 5, 0), v2 = spawn("villager", 13, 0), p = spawn("pillager", 0, 10), p2 = spawn("pillager", 0, 16);
        run("tick 20");
        // The villager 5 blocks away is still navigating and the one 13 away is not; the pillager
        // 10 away targets the player and the one 16 away does not.
        assertEquals("false true", mob(v).getNavigation().isDone() + " " + mob(v2).getNavigation().isDone());
        assertSame(player(), mob(p).getTarget());
        assertNull(mob(p2).getTarget());
        run("kill " + spawn("zombie", 3, 3));
        // A zombie kill adds 2 standing to the village and a pillager kill 8.
        assertEquals("2", d(V0));
        run("kill " + p);
        assertEquals("10", d(V0));
    }

    @Test
    void j15FormArmorKeptInOrder() {
        wear();
        form("sun");
        player().setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        player().getInventory().add(new ItemStack(BrivoDor.SUN_KAIJIN_HEAD.get()));
        run("tick");
        // A form piece taken off is worn again on the next tick and taken out of the inventory.
        assertWorn("brivodor:sun_kaijin_");
        assertTrue(player().getInventory().items.stream().allMatch(ItemStack::isEmpty));
        run("give minecraft:iron_chestplate", "use", "tick");
        assertWorn("brivodor:sun_kaijin_");
        // Other armour cannot replace a form piece and stays in the inventory.
        assertEquals("[1 minecraft:iron_chestplate]", player().getInventory().items.stream().filter(s -> !s.isEmpty()).toList().toString());
        run(T + "kaijin");
        player().setItemSlot(EquipmentSlot.LEGS, new ItemStack(BrivoDor.SUN_RIDER_LEGS.get()));
        run("tick");
        // Out of form a stray form piece is removed and the stored helmet is back.
        assertEquals("empty 1 minecraft:iron_helmet", player().getItemBySlot(EquipmentSlot.LEGS) + " " + head());
    }

    @Test
    void j16SessionEvents() {
        wear();
        form("moon");
        run(T + "rage 100", T + "vital 70", T + "evolution 2");
        key("rage");
        run("relog");
        // A relog ends the form and rage mode and gives the helmet back.
        assertEquals("0 0 1 minecraft:iron_helmet", d("kaijin rage_mode") + " " + head());
        data().putInt("bs_village_x", 7);
        run(T + "kaijin", "die");
        // Death keeps the stone, awakening, rage, vital, stage and village data but ends the form
        // on both sides.
        assertEquals("moon 1 100.0 70.0 2 7 0 false", d("kingstone awakened rage vital evolution_stage village_x kaijin") + " " + ClientState.kaijin);
        ClientState.vital = -1;
        run("dimension");
        // Changing dimension sends the vital to the client again.
        assertEquals(70F, ClientState.vital);
    }

    @Test
    void formRefusals() {
        run(T + "power sun");
        key("toggle_kaijin");
        // Without awakening the toggle is refused and bs_kaijin is never written.
        assertEquals("null", d("kaijin"));
        off("sun");
        run(T + "vital 0");
        key("toggle_kaijin");
        ClientControls.selectedForm = 0;
        key("form_wheel");
        // At 0 vital both the toggle and the form wheel are refused.
        assertEquals("0", d("kaijin"));
        run(T + "vital 50");
        data().putBoolean("bs_uncontrolled", true);
        key("toggle_kaijin");
        // The uncontrolled flag also refuses the toggle.
        assertEquals("0", d("kaijin"));
    }

    @Test
    void riderDrainsMoreAndVillagesIgnoreIt() {
        off("sun");
        ClientControls.selectedForm = 1;
        run(T + "evolution 3", "sneak on");
        // Sneaking with form 1 preselected sends the rider transform on a plain tap.
        key("form_wheel");
        assertWorn("brivodor:sun_rider_");
        int v = spawn("villager", 3, 0), p = spawn("pillager", 0, 5);
        run("move on", "swing", "tick 6");
        // Rider drain starts at 0.0035 a tick, with the same 1.7 and 1.5 factors for moving and
        // swinging.
        assertEquals(100 - 6 * 0.0035F * 1.7F * 1.5F, f("vital"), 1e-4F);
        run("tick 14", "kill " + spawn("zombie", 2, 2));
        assertTrue(mob(v).getNavigation().isDone());
        // Villagers ignore the rider, pillagers do not target it, and a kill earns no village
        // standing.
        assertEquals("null null", mob(p).getTarget() + " " + d(V0));
    }

    @Test
    void rageRules() {
        run(T + "power sun", "hurt 4", "kill " + spawn("zombie", 2, 0));
        // Out of form a hit and a kill raise awakening but not rage.
        assertEquals("4.9 0.0", String.format("%.1f", f("awaken")) + " " + d("rage"));
        form("sun");
        run("hurt 9");
        assertEquals("12.0", d("rage"));
        run(T + "rage 99.8");
        key("rage");
        run(T + "rage 100", T + "vital 5");
        key("rage");
        run(T + "vital 50", T + "kaijin");
        key("rage");
        // The rage key is refused at 99.8 rage, at 5 vital, and out of form.
        assertFalse(data().getBoolean("bs_rage_mode"));
    }

    @Test
    void vitalFoodValuesAndOthersEatAsUsual() {
        run(T + "power sun", T + "vital 70", "give minecraft:mutton", "use", "give minecraft:chicken", "use");
        // Mutton and chicken add 27 vital together, from 70 to 97.
        assertEquals("97.0", d("vital"));
        run("give minecraft:rotten_flesh", "use");
        // Vital is capped at 100.
        assertEquals("100.0", d("vital"));
        assertTrue(run("give minecraft:porkchop", "use").contains("cannot eat"));
        run(T + "reset");
        // After reset the player has no stone, so a full food bar refuses beef as usual.
        assertTrue(run("give minecraft:beef", "use").contains("cannot eat"));
        player().foodLevel = 10;
        assertTrue(run("use").contains("ate minecraft:beef"));
        // Eating without a stone leaves no bs_vital key.
        assertFalse(data().contains("bs_vital"));
    }

    @Test
    void abilityCostsAndCooldowns() {
        form("sun");
        ability(0);
        ability(0);
        // A second tap at once leaves jump on.
        assertEquals("1", d("jump_active"));
        run("tick 60");
        ability(0);
        // After 60 ticks a tap turns jump off, and only one 10-point charge was taken.
        assertEquals("0 -1", d("jump_active") + " " + amp(player(), MobEffects.JUMP));
        assertEquals(90F, f("vital"), 0.2F);
        run(T + "vital 9.9");
        ability(1);
        run(T + "vital 24.9");
        ability(2);
        run(T + "vital 39.9", "hurt 2");
        ability(3);
        // Vital of 9.9, 24.9 and 39.9 is too little for night vision, track and heal in turn.
        assertEquals("0 0 0", d("night_active track_time heal_time"));
        run(T + "vital 100");
        ability(2);
        ability(2);
        // Track costs 25 and a second tap meets its 300-tick cooldown.
        assertEquals("75.0 300", d("vital track_cd"));
        run(T + "vital 100");
        ability(3);
        ability(3);
        // Heal costs 40 and a second tap while it runs does nothing.
        assertEquals("60.0 120", d("vital heal_time"));
    }

    @Test
    void noAbilityInTheHenshinNorHealAtFullHealth() {
        off("sun");
        key("toggle_kaijin");
        for (int n = 0; n < 4; n++) ability(n);
        run("tick 113");
        ability(3);
        // During the 113-tick henshin no ability starts, and at full health heal is refused, so
        // vital stays at 100.
        assertEquals("0 0 0 100", d("jump_active night_active") + " " + data().getInt("bs_track_cd") + " " + Math.round(f("vital")));
    }

    @Test
    void passiveEffectsByStageAndRage() {
        form("sun");
        run(T + "evolution 2", "tick 20");
        assertEquals("0 1 1", effects());
        run(T + "evolution 3", T + "rage 100", "tick 20");
        assertEquals("1 1 1", effects());
        key("rage");
        run("tick 20");
        // Stage 2 gives resistance and speed 1; stage 3 with full rage adds strength 1, and rage
        // mode strength 2.
        assertEquals("2 1 1", effects());
    }

    @Test
    void evolutionThresholdsAndCap() {
        run(T + "power sun", "kill " + spawn("zombie", 2, 0));
        // Out of form a kill earns no evolution XP.
        assertNull(data().get("bs_evolution_xp"));
        form("sun");
        run(T + "evolutionxp 1199", "tick 20");
        assertEquals("2", d("evolution_stage"));
        run(T + "evolutionxp 3599", "tick 40", "kill " + spawn("zombie", 2, 0));
        // Stage 3 begins by 3600 XP and the XP stops there despite the kill.
        assertEquals("3 3600", d("evolution_stage evolution_xp"));
    }

    @Test
    void villageStandingRules() {
        form("sun");
        data().putInt("bs_" + V0, 96);
        int v = spawn("villager", 5, 0), w = spawn("villager", -5, 0);
        run("tick 20", "kill " + spawn("pillager", 3, 0));
        // The pillager kill lifts V0 from 96 only to the cap of 100, and its villager no longer
        // moves off; the villager 5 blocks the other way counts under the -1_0 key, which stands
        // at 8, and still does.
        assertEquals("true false 100 8", mob(v).getNavigation().isDone() + " " + mob(w).getNavigation().isDone() + " " + d(V0 + " village_minecraft_overworld_-1_0"));
    }
}
