/*
 * Makes players in Kaijin form, but not rider form, scare nearby villagers away and draw the aggro
 * of untargeted pillagers. A per-village reputation integer in the player's persistent data of 60
 * or more stops that village's villagers from fleeing. Killing monsters that villagers can witness
 * raises the reputation, with a cap of 100.
 */
package com.brivodor;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.Vec3;

public final class VillageKaijinRelations {
    private VillageKaijinRelations() { }

    // Villages are identified by dimension and the 64-block cell of the villager's home.
    private static String villageKey(Villager villager) {
        // Falls back to the villager's current block when it has no home memory.
        BlockPos home = villager.getBrain().getMemory(MemoryModuleType.HOME).map(GlobalPos::pos).orElse(villager.blockPosition());
        // floorDiv rounds toward negative infinity, so x = -1 maps to cell -1 rather than 0.
        int cx = Math.floorDiv(home.getX(), 64);
        int cz = Math.floorDiv(home.getZ(), 64);
        // In the overworld, home (-10, 200) gives "bs_village_minecraft_overworld_-1_3".
        return "bs_village_" + villager.level().dimension().location().toString().replace(':', '_') + "_" + cx + "_" + cz;
    }

    public static void tick(ServerPlayer player) {
        if (!player.getPersistentData().getBoolean("bs_kaijin") || player.getPersistentData().getBoolean("bs_rider_form")) return;
        for (Villager villager : player.level().getEntitiesOfClass(Villager.class, player.getBoundingBox().inflate(20))) {
            // The search box reaches 20 blocks out, but only villagers within 12 blocks (144 =
            // 12²) flee.
            if (player.getPersistentData().getInt(villageKey(villager)) >= 60 || villager.distanceToSqr(player) > 144.0) continue;
            Vec3 away = villager.position().subtract(player.position()).normalize();
            // normalize returns a zero vector when the positions coincide, so a fixed +X direction
            // is used instead.
            if (away.lengthSqr() < 0.01) away = new Vec3(1.0, 0.0, 0.0);
            Vec3 destination = villager.position().add(away.scale(9.0));
            villager.getNavigation().moveTo(destination.x, destination.y, destination.z, 1.25);
        }
        for (Pillager pillager : player.level().getEntitiesOfClass(Pillager.class, player.getBoundingBox().inflate(15))) {
            // Only pillagers within 15 blocks (225 = 15²) that have line of sight and no current
            // target are retargeted. Existing targets are kept.
            if (pillager.getTarget() == null && pillager.hasLineOfSight(player) && pillager.distanceToSqr(player) <= 225.0) pillager.setTarget(player);
        }
    }

    public static void onDefeat(ServerPlayer player, LivingEntity defeated) {
        if (!player.getPersistentData().getBoolean("bs_kaijin") || player.getPersistentData().getBoolean("bs_rider_form") || !(defeated instanceof Monster)) return;
        // Holds the village keys already credited, so a kill counts once per village however many
        // of its villagers saw it.
        Set<String> credited = new HashSet<>();
        for (Villager villager : player.level().getEntitiesOfClass(Villager.class, defeated.getBoundingBox().inflate(16))) {
            // Seeing either the player or the defeated mob is enough.
            if (!villager.hasLineOfSight(player) && !villager.hasLineOfSight(defeated)) continue;
            String key = villageKey(villager);
            if (!credited.add(key)) continue;
            int old = player.getPersistentData().getInt(key);
            // A Pillager, which is a Monster, gives 8 and any other monster gives 2. For example,
            // 95 + 8 is capped at 100.
            player.getPersistentData().putInt(key, Math.min(100, old + (defeated instanceof Pillager ? 8 : 2)));
        }
    }
}
