/*
 * Runs the Kaijin powers on the server, keeping all their state in the player's persistent NBT:
 * the "bs_vital" pool that each action spends, per-action cooldowns and active-time counters
 * measured in ticks, and on/off flags. Each public action first checks gate flags, including that
 * no "bs_henshin_fx" is running. It then spends vital, sets its cooldown or timer, applies its
 * effect and calls ProgressionEvents.sync. Cooldowns and timers only count down when tick is
 * called once per server tick. tick also keeps toggled effects from running out, and disableAll
 * clears toggles and timers when the form no longer allows them.
 */
package com.brivodor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;

public final class KaijinAbilities {
    /**
     * Cooldown set by every toggle call in either direction; tick lowers it by one per call, so 60
     * calls pass before the same toggle works again.
     */
    public static final int COOLDOWN_TICKS = 60;
    private KaijinAbilities() {}

    /**
     * With track set, spends 25 vital and starts a 300-tick cooldown plus a 160-tick tracking
     * window. Otherwise it is the heal: 40 vital and a 120-tick heal timer. Nothing in this method
     * resets the one-time "bs_heal_used" flag.
     */
    public static void useBiology(ServerPlayer player, boolean track) {
        CompoundTag data = player.getPersistentData();
        // Shared gate: the player must be awakened and in kaijin state, with no henshin effect
        // running; a failed check returns without spending or syncing.
        if (!data.getBoolean("bs_awakened") || !data.getBoolean("bs_kaijin") || data.getInt("bs_henshin_fx") > 0) return;
        if (track) {
            if (data.getInt("bs_track_cd") > 0 || data.getFloat("bs_vital") < 25) return;
            data.putFloat("bs_vital", data.getFloat("bs_vital") - 25);
            data.putInt("bs_track_cd", 300);
            data.putInt("bs_track_time", 160);
        } else {
            // The heal is refused at full health, so the single use is not spent for nothing.
            if (data.getBoolean("bs_heal_used") || data.getFloat("bs_vital") < 40 || player.getHealth() >= player.getMaxHealth()) return;
            data.putFloat("bs_vital", data.getFloat("bs_vital") - 40);
            data.putBoolean("bs_heal_used", true);
            data.putInt("bs_heal_time", 120);
        }
        // Reached only after a successful spend, because every refusal returns earlier.
        ProgressionEvents.sync(player, true);
    }

    /**
     * Flips the jump or night-vision flag. Switching on costs 10 vital and switching off is free,
     * and both directions start the shared 60-tick cooldown for that toggle.
     */
    public static void toggle(ServerPlayer player, boolean jump) {
        CompoundTag data = player.getPersistentData();
        if (!data.getBoolean("bs_awakened") || !data.getBoolean("bs_kaijin") || data.getInt("bs_henshin_fx") > 0) return;
        String active = jump ? "bs_jump_active" : "bs_night_active";
        String cooldown = jump ? "bs_jump_cd" : "bs_night_cd";
        if (data.getInt(cooldown) > 0) return;
        // value is the new state; the vital check below applies only when switching on.
        boolean value = !data.getBoolean(active);
        if (value) {
            if (data.getFloat("bs_vital") < 10) return;
            data.putFloat("bs_vital", data.getFloat("bs_vital") - 10);
        }
        data.putBoolean(active, value);
        data.putInt(cooldown, COOLDOWN_TICKS);
        if (!value) {
            // Switching off removes the whole effect type from the player at once.
            if (jump) player.removeEffect(MobEffects.JUMP);
            else player.removeEffect(MobEffects.NIGHT_VISION);
        } else {
            apply(player, jump);
        }
        ProgressionEvents.sync(player, true);
    }

    /**
     * Re-adds an effect only when it is missing or running low, so repeated calls from tick keep
     * it going without resetting it every tick. Jump is renewed to 100 ticks at amplifier 2 (level
     * III) once under 35 ticks or at another amplifier. Night vision is renewed to 400 ticks once
     * under 240. Both are added without particles but with an icon.
     */
    private static void apply(ServerPlayer player, boolean jump) {
        if (jump) {
            MobEffectInstance effect = player.getEffect(MobEffects.JUMP);
            if (effect == null || effect.getDuration() < 35 || effect.getAmplifier() != 2)
                player.addEffect(new MobEffectInstance(MobEffects.JUMP, 100, 2, false, false, true));
        } else {
            MobEffectInstance effect = player.getEffect(MobEffects.NIGHT_VISION);
            if (effect == null || effect.getDuration() < 240)
                player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 400, 0, false, false, true));
        }
    }

    /**
     * Needs kaijin plus rider form, but not "bs_awakened". It spends 25 vital and sets a 400-tick
     * cooldown, then deals 8 damage to living entities within 5 blocks and pushes them outward.
     */
    public static void groundImpact(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!data.getBoolean("bs_kaijin") || !data.getBoolean("bs_rider_form") || data.getInt("bs_henshin_fx") > 0
                || data.getInt("bs_impact_cd") > 0 || data.getFloat("bs_vital") < 25) return;
        data.putFloat("bs_vital", data.getFloat("bs_vital") - 25);
        data.putInt("bs_impact_cd", 400);
        int hit = 0;
        if (player.level() instanceof ServerLevel level) {
            BlockPos center = player.blockPosition();
            // Walks an 11x11 square but keeps only offsets inside a radius-5 circle, for example
            // (3,4) at distance 5 but not (4,4) at about 5.66. It also skips about 35% of points
            // at random, because nextFloat() > 0.65 is skipped.
            for (int x = -5; x <= 5; x++) for (int z = -5; z <= 5; z++) {
                if (Math.sqrt((x * x) + (z * z)) > 5 || level.random.nextFloat() > 0.65F) continue;
                BlockPos ground = center.offset(x, -1, z);
                // Scans from two blocks above to two below the block under the feet and stops at
                // the first solid block with air above. Dust therefore lands on the highest
                // surface in that range, once per column.
                for (int y = 2; y >= -2; y--) {
                    BlockPos p = ground.above(y);
                    if (level.getBlockState(p).isSolidRender(level, p) && level.getBlockState(p.above()).isAir()) {
                        level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, level.getBlockState(p)),
                                p.getX() + 0.5, p.getY() + 1.04, p.getZ() + 0.5, 3, 0.28, 0.01, 0.28, 0.04);
                        level.sendParticles(ParticleTypes.CRIT,
                                p.getX() + 0.5, p.getY() + 1.10, p.getZ() + 0.5, 2, 0.22, 0.03, 0.22, 0.01);
                        break;
                    }
                }
            }
            level.sendParticles(ParticleTypes.EXPLOSION, player.getX(), player.getY() + 0.2, player.getZ(),
                    8, 1.0, 0.2, 1.0, 0.03);
            level.playSound(null, player.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(),
                    SoundSource.PLAYERS, 0.8F, 0.7F);
            // The box only narrows the search; the squared-distance check against 25 gives a true
            // 5-block radius, measured in 3D from the player.
            for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(5),
                    e -> e != player && e.isAlive() && e.distanceToSqr(player) <= 25)) {
                // A target counts as hit, and is pushed, only when hurt returns true.
                if (target.hurt(player.damageSources().playerAttack(player), 8)) {
                    hit++;
                    double x = target.getX() - player.getX(), z = target.getZ() - player.getZ();
                    // The horizontal direction is normalised, and the 0.1 floor avoids dividing by
                    // zero for a target straight above. Example: a target 3 east and 4 south gives
                    // distance 5 and a push of (0.42, 0.28, 0.56).
                    double distance = Math.max(0.1, Math.sqrt(x * x + z * z));
                    target.push((x / distance) * 0.7, 0.28, (z / distance) * 0.7);
                }
            }
            // Adds this use's hits to the running total and keeps the best single-use count. The
            // use counter below still rises when the level is not a ServerLevel.
            data.putInt("bs_impact_hits", data.getInt("bs_impact_hits") + hit);
            data.putInt("bs_impact_max_hits", Math.max(data.getInt("bs_impact_max_hits"), hit));
        }
        data.putInt("bs_impact_uses", data.getInt("bs_impact_uses") + 1);
        ProgressionEvents.sync(player, true);
    }

    /**
     * The non-rider counterpart of groundImpact. It spends 20 vital, sets a 500-tick cooldown and
     * gives 120 ticks of Resistance at amplifier 1 (level II), matching the 120-tick guard timer
     * that drives the particles in tick.
     */
    public static void instinctGuard(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!data.getBoolean("bs_kaijin") || data.getBoolean("bs_rider_form") || data.getInt("bs_henshin_fx") > 0
                || data.getInt("bs_guard_cd") > 0 || data.getFloat("bs_vital") < 20) return;
        data.putFloat("bs_vital", data.getFloat("bs_vital") - 20);
        data.putInt("bs_guard_cd", 500);
        data.putInt("bs_guard_time", 120);
        player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 120, 1, false, true, true));
        if (player.level() instanceof ServerLevel level) {
            level.sendParticles(ParticleTypes.ENCHANTED_HIT, player.getX(), player.getY() + 1.0, player.getZ(),
                    45, 0.52, 0.85, 0.52, 0.07);
            level.sendParticles(ParticleTypes.CLOUD, player.getX(), player.getY() + 0.8, player.getZ(),
                    24, 0.50, 0.65, 0.50, 0.025);
            level.playSound(null, player.blockPosition(), SoundEvents.SHIELD_BLOCK,
                    SoundSource.PLAYERS, 1.0F, 0.7F);
        }
        data.putInt("bs_guard_uses", data.getInt("bs_guard_uses") + 1);
        ProgressionEvents.sync(player, true);
    }

    /**
     * One call advances everything by one tick. Cooldowns and the guard timer count down in any
     * form. Tracking, healing and toggle upkeep run only while kaijin and awakened.
     */
    public static void tick(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        for (String key : new String[]{"bs_jump_cd", "bs_night_cd", "bs_track_cd", "bs_impact_cd", "bs_guard_cd"})
            if (data.getInt(key) > 0) data.putInt(key, data.getInt(key) - 1);
        if (data.getInt("bs_guard_time") > 0) {
            data.putInt("bs_guard_time", data.getInt("bs_guard_time") - 1);
            // While guard time remains, a small particle burst appears every 8th tick.
            if (player.tickCount % 8 == 0 && player.level() instanceof ServerLevel level)
                level.sendParticles(ParticleTypes.ENCHANTED_HIT, player.getX(), player.getY() + 1.0, player.getZ(),
                        5, 0.45, 0.60, 0.45, 0.008);
        }
        if (data.getBoolean("bs_kaijin") && data.getBoolean("bs_awakened")) {
            if (data.getInt("bs_track_time") > 0) {
                data.putInt("bs_track_time", data.getInt("bs_track_time") - 1);
                // Every 10 ticks, each living Mob within 15 blocks (225 = 15²) glows for 24 ticks.
                // That outlasts the gap to the next pulse, so the glow does not blink; players are
                // not Mobs and are not marked.
                if (player.tickCount % 10 == 0) {
                    AABB box = player.getBoundingBox().inflate(15);
                    for (Mob mob : player.level().getEntitiesOfClass(Mob.class, box,
                            e -> e.isAlive() && e.distanceToSqr(player) <= 225))
                        mob.addEffect(new MobEffectInstance(MobEffects.GLOWING, 24, 0, false, false, false));
                }
            }
            if (data.getInt("bs_heal_time") > 0) {
                // The timer is tested before it is lowered, so from 120 the player heals at 120,
                // 100, 80, 60, 40 and 20: six 1-point heals in all.
                int t = data.getInt("bs_heal_time");
                if (t % 20 == 0) player.heal(1.0F);
                data.putInt("bs_heal_time", t - 1);
            }
            if (data.getBoolean("bs_jump_active")) apply(player, true);
            if (data.getBoolean("bs_night_active")) apply(player, false);
        } else if (data.getBoolean("bs_jump_active") || data.getBoolean("bs_night_active")) disableAll(player);
    }

    /**
     * Removes jump and night vision only if their flag was set, clears both flags and zeroes the
     * track, heal and guard timers. It always removes Resistance. Cooldowns and vital are left as
     * they are.
     */
    public static void disableAll(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (data.getBoolean("bs_jump_active")) player.removeEffect(MobEffects.JUMP);
        if (data.getBoolean("bs_night_active")) player.removeEffect(MobEffects.NIGHT_VISION);
        data.putBoolean("bs_jump_active", false);
        data.putBoolean("bs_night_active", false);
        data.putInt("bs_track_time", 0);
        data.putInt("bs_heal_time", 0);
        data.putInt("bs_guard_time", 0);
        player.removeEffect(MobEffects.DAMAGE_RESISTANCE);
    }
}
