/*
 * Keeps each player's evolution stage (0 to 3) and evolution XP in persistent NBT, with the stage
 * derived from XP against cumulative thresholds. add is the normal gain path: it only works for
 * awakened players below stage 3 and never lowers the stage. setStage and setXp are direct setters
 * that try to awaken the player first and return 1 on success or 0 if the player still is not
 * awakened. When they run, and whenever add raises the stage, feedback sends a message, particles
 * and a sound, and a transformed player's kaijin equipment is equipped again to match the stage.
 */
package com.brivodor;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;

public final class EvolutionProgress {
    private EvolutionProgress() {
    }

    /**
     * Minimum total XP for each stage index; 3600 is also the XP cap.
     */
    private static final int[] THRESHOLDS = {0, 300, 1200, 3600};

    public static int stage(ServerPlayer player) {
        // Clamped so a bad stored value still maps to a valid stage.
        return Math.max(0, Math.min(3, player.getPersistentData().getInt("bs_evolution_stage")));
    }

    public static void add(ServerPlayer player, int xp) {
        CompoundTag data = player.getPersistentData();
        if (!data.getBoolean("bs_awakened") || stage(player) >= 3) return;
        // Negative gains count as zero and the total is capped at 3600, e.g. stored 1100 plus 200
        // gives 1300.
        int total = Math.min(THRESHOLDS[3], data.getInt("bs_evolution_xp") + Math.max(0, xp));
        data.putInt("bs_evolution_xp", total);
        // Counts up from the current stage, so a gain can skip stages but never lowers one: 1300
        // from stage 0 passes 300 and 1200 but not 3600, giving stage 2.
        int next = stage(player);
        while (next < 3 && total >= THRESHOLDS[next + 1]) next++;
        // Feedback and re-equip only happen on a real increase; unlike setStage, no sync is sent
        // here.
        if (next > stage(player)) {
            data.putInt("bs_evolution_stage", next);
            feedback(player, next);
            if (data.getBoolean("bs_kaijin")) KaijinEquipment.equip(player);
        }
    }

    public static int setStage(ServerPlayer player, int stage) {
        CompoundTag data = player.getPersistentData();
        // Awakening is tried first, and the flag is read again because awaken may leave it unset,
        // in which case 0 is returned.
        if (!data.getBoolean("bs_awakened")) ProgressionEvents.awaken(player);
        if (!data.getBoolean("bs_awakened")) return 0;
        int value = Math.max(0, Math.min(3, stage));
        data.putInt("bs_evolution_stage", value);
        // XP is set to the stage's lower bound so later gains from add continue from that stage.
        data.putInt("bs_evolution_xp", THRESHOLDS[value]);
        feedback(player, value);
        if (data.getBoolean("bs_kaijin")) KaijinEquipment.equip(player);
        ProgressionEvents.sync(player, true);
        return 1;
    }

    public static int setXp(ServerPlayer player, int xp) {
        CompoundTag data = player.getPersistentData();
        if (!data.getBoolean("bs_awakened")) ProgressionEvents.awaken(player);
        if (!data.getBoolean("bs_awakened")) return 0;
        data.putInt("bs_evolution_xp", Math.min(THRESHOLDS[3], Math.max(0, xp)));
        // Recomputed from stage 0, so unlike add this can lower the stage; feedback runs even when
        // the stage did not change.
        int next = 0;
        while (next < 3 && data.getInt("bs_evolution_xp") >= THRESHOLDS[next + 1]) next++;
        data.putInt("bs_evolution_stage", next);
        feedback(player, next);
        if (data.getBoolean("bs_kaijin")) KaijinEquipment.equip(player);
        return 1;
    }

    private static void feedback(ServerPlayer player, int stage) {
        // Any kingstone value other than "moon" gets the BLACK SUN label.
        String route = "moon".equals(player.getPersistentData().getString("bs_kingstone")) ? "SHADOW MOON" : "BLACK SUN";
        player.sendSystemMessage(Component.literal("[" + route + "] Evolução " + stage + "/3"));
        if (player.level() instanceof ServerLevel level) {
            level.sendParticles(ParticleTypes.LARGE_SMOKE, player.getX(), player.getY() + 1.0, player.getZ(), 45, 0.45, 0.7, 0.45, 0.025);
            level.sendParticles(ParticleTypes.END_ROD, player.getX(), player.getY() + 1.0, player.getZ(), 24, 0.4, 0.6, 0.4, 0.02);
            // Pitch rises by 0.08 per stage, e.g. stage 3 plays at 1.24.
            level.playSound(null, player.blockPosition(), BrivoDor.KAIJIN_HENSHIN_SOUND.get(), SoundSource.PLAYERS, 0.8F, 1.0F + stage * 0.08F);
        }
    }
}
