/*
 * Once per second, keeps strength, resistance and speed on an awakened kaijin player, skipping
 * while bs_henshin_fx is positive, with amplifiers set by rage mode and EvolutionProgress stage.
 */
package com.brivodor;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public final class KaijinPassiveEffects {
    private KaijinPassiveEffects() {}
    public static void tick(ServerPlayer player) {
        CompoundTag d = player.getPersistentData();
        if (!d.getBoolean("bs_awakened") || !d.getBoolean("bs_kaijin")) return;
        if (d.getInt("bs_henshin_fx") > 0 || player.tickCount % 20 != 0) return;
        boolean rage = d.getBoolean("bs_rage_mode");
        int stage = EvolutionProgress.stage(player);
        // The 32-tick duration outlasts the 20-tick refresh, so effects stay unbroken between
        // calls; e.g. stage 2 without rage gives strength 0, resistance 1 and speed 1.
        player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 32, rage ? 2 : stage >= 3 ? 1 : 0, false, false, true));
        player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 32, rage ? 1 : stage >= 2 ? 1 : 0, false, false, true));
        player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 32, rage ? 1 : stage >= 2 ? 1 : 0, false, false, true));
    }
}
