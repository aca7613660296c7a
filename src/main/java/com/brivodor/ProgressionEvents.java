/*
 * Server-side event handlers keep each player's king-stone progression in the player's persistent
 * data tag. That state covers awakening progress, vitality, rage, the transformed and rider flags,
 * and the countdown for the transformation particle sequence. The tick handler raises awakening
 * until it reaches 100 and calls awaken. After that it drains vitality while the player is
 * transformed and forces the player back to normal form when vitality reaches zero. Login, logout,
 * clone and heavy-damage handlers clear the transient flags, while clone carries the permanent
 * keys over to the new body. Almost every state change ends with sync, which packs the tag values
 * into a payload for the owning player; tick also syncs on a fixed interval.
 */
package com.brivodor;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Vector3f;

/**
 * The class holds no fields; every value it reads or writes lives in the player's persistent data,
 * so handlers share state only through those string keys.
 */
@EventBusSubscriber(modid = "brivodor")
public final class ProgressionEvents {

    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        // Only the server-side player is handled; the client copy never has its persistent data
        // reset or synced here.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Each transient form flag and timer is cleared at login, so a session never starts
        // transformed; stone, awakening, vitality, rage and evolution keys are left as stored.
        CompoundTag data = player.getPersistentData();
        data.putBoolean("bs_kaijin", false);
        data.putBoolean("bs_rider_form", false);
        data.putBoolean("bs_rage_mode", false);
        data.putBoolean("bs_jump_active", false);
        data.putBoolean("bs_night_active", false);
        data.putInt("bs_henshin_fx", 0);
        data.putInt("bs_henshin_duration", 0);
        data.putInt("bs_track_time", 0);
        data.putInt("bs_heal_time", 0);
        data.putBoolean("bs_uncontrolled", false);
        // Equipment is restored after the flags are cleared and before sync, so the first payload
        // the client gets already shows normal form.
        KaijinEquipment.restore(player);
        sync(player, true);
    }

    @SubscribeEvent
    public static void clonePlayer(PlayerEvent.Clone event) {
        if (event.getEntity().level().isClientSide()) {
            return;
        }

        CompoundTag oldData = event.getOriginal().getPersistentData();
        CompoundTag newData = event.getEntity().getPersistentData();

        // Carry permanent progression over; transient form state is reset below
        for (String key : new String[]{"bs_kingstone", "bs_awakened", "bs_awaken", "bs_vital", "bs_rage", "bs_evolution_xp", "bs_evolution_stage"}) {
            // Keys absent from the old body are skipped rather than written as defaults, and
            // copy() gives the new body its own tags instead of sharing the old ones.
            if (oldData.contains(key)) {
                newData.put(key, oldData.get(key).copy());
            }
        }
        // Village keys have open-ended suffixes, so they are found by scanning every key for the
        // prefix rather than by a fixed list.
        for (String key : oldData.getAllKeys()) {
            if (key.startsWith("bs_village_")) {
                newData.put(key, oldData.get(key).copy());
            }
        }
        // These writes come after the copy loops, so the new body starts untransformed whatever
        // the old one held.
        newData.putBoolean("bs_kaijin", false);
        newData.putBoolean("bs_rage_mode", false);
        newData.putBoolean("bs_jump_active", false);
        newData.putBoolean("bs_night_active", false);
        newData.putInt("bs_henshin_fx", 0);
        newData.putInt("bs_track_time", 0);
        newData.putInt("bs_heal_time", 0);
    }

    @SubscribeEvent
    public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Kaijin equipment is put back on only if the data still says transformed at respawn.
            if (player.getPersistentData().getBoolean("bs_kaijin")) {
                KaijinEquipment.equip(player);
            }
            sync(player, true);
        }
    }

    @SubscribeEvent
    public static void changedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            sync(player, true);
        }
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Equipment is restored before the flags are cleared; the other transient keys, such
            // as rage mode and timers, are cleared by the login handler when the player returns.
            KaijinEquipment.restore(player);
            player.getPersistentData().putBoolean("bs_kaijin", false);
            player.getPersistentData().putBoolean("bs_rider_form", false);
            player.getPersistentData().putInt("bs_henshin_fx", 0);
        }
    }

    @SubscribeEvent
    public static void tick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) {
            return;
        }

        CompoundTag data = player.getPersistentData();

        if (player instanceof ServerPlayer serverPlayer) {
            // These delegated ticks run before the stone check, so they run every tick even for
            // players who hold no stone; enforce gets the current kaijin flag each time.
            KaijinEquipment.enforce(serverPlayer, data.getBoolean("bs_kaijin"));
            KaijinAbilities.tick(serverPlayer);
            KaijinPassiveEffects.tick(serverPlayer);
            // At 20 ticks per second, this runs village relations once per second.
            if (serverPlayer.tickCount % 20 == 0) {
                VillageKaijinRelations.tick(serverPlayer);
            }
        }

        String stone = data.getString("bs_kingstone");
        // Players without a stone make no progress and are synced only every 20 ticks, instead of
        // the every-4-tick sync at the end.
        if (stone.isEmpty()) {
            if (player instanceof ServerPlayer serverPlayer && serverPlayer.tickCount % 20 == 0) {
                sync(serverPlayer, false);
            }
            return;
        }

        if (!data.getBoolean("bs_awakened")) {
            // Awakening builds up over time, faster while moving
            float old = data.getFloat("bs_awaken");
            // Standing still gives 0.035 per tick, so 0 to 100 takes about 2858 ticks (about 143
            // s). Moving faster than 0.05 blocks per tick horizontally (squared 0.0025) raises
            // this to 0.06, or about 1667 ticks.
            float gain = 0.035F + (player.getDeltaMovement().horizontalDistanceSqr() > 0.0025 ? 0.025F : 0.0F);
            float updated = Math.min(100.0F, old + gain);
            data.putFloat("bs_awaken", updated);
            if (player instanceof ServerPlayer serverPlayer) {
                awakeningFeedback(serverPlayer, old, updated);
            }
            if (updated >= 100.0F && player instanceof ServerPlayer serverPlayer) {
                // Clearing the uncontrolled flag first means awaken ends any uncontrolled episode;
                // awaken then sets bs_kaijin on again as a proper transformation.
                if (data.getBoolean("bs_uncontrolled")) {
                    data.putBoolean("bs_uncontrolled", false);
                }
                awaken(serverPlayer);
            } else if (player instanceof ServerPlayer serverPlayer) {
                awakeningInstability(serverPlayer);
            }
        } else {
            // Evolution gets 1 point per second once awakened, but only while the stage is below
            // 3.
            if (player instanceof ServerPlayer serverPlayer && serverPlayer.tickCount % 20 == 0 && data.getInt("bs_evolution_stage") < 3) {
                EvolutionProgress.add(serverPlayer, 1);
            }
            // Transformation particle sequence counts down each tick
            int henshinFx = data.getInt("bs_henshin_fx");
            // The particle countdown runs only after awakening, and it also needs a ServerLevel to
            // decrement.
            if (henshinFx > 0 && player instanceof ServerPlayer serverPlayer && serverPlayer.level() instanceof ServerLevel level) {
                data.putInt("bs_henshin_fx", henshinFx - 1);
                if (henshinFx % 4 == 0) {
                    // The divisor matches the 113-tick kaijin sequence. For fx 60 the progress is
                    // about 0.47, so spores appear; for fx 28 it is about 0.75, so puffs are
                    // dense. The rider sequence starts at 307, which gives negative progress until
                    // fx drops below about 62.
                    double progress = 1.0 - (henshinFx / 113.0);
                    int count = progress > 0.72 ? 8 : 3;
                    level.sendParticles(ParticleTypes.LARGE_SMOKE, player.getX(), player.getY() + 0.95, player.getZ(), count, 0.30, 0.62, 0.30, 0.012);
                    coloredHenshin(level, player, progress > 0.72 ? 6 : 3);
                    if (progress > 0.45) {
                        level.sendParticles(ParticleTypes.CRIMSON_SPORE, player.getX(), player.getY() + 1.05, player.getZ(), progress > 0.8 ? 6 : 2, 0.32, 0.58, 0.32, 0.008);
                    }
                }
            }

            float vital = data.getFloat("bs_vital");
            float rage = data.getFloat("bs_rage");
            boolean rageMode = data.getBoolean("bs_rage_mode");

            if (data.getBoolean("bs_kaijin")) {
                // Transformed form drains vitality, more when moving or attacking
                float drain = data.getBoolean("bs_rider_form") ? 0.0035F : 0.0025F;
                if (player.getDeltaMovement().horizontalDistanceSqr() > 0.003) {
                    drain *= 1.7F;
                }
                if (player.swinging) {
                    drain *= 1.5F;
                }
                vital = Math.max(0.0F, vital - drain);

                if (rageMode) {
                    // Rage mode adds 0.06 vitality and 0.10 rage per tick on top of the form
                    // drain, so a full 100 rage lasts at most 1000 ticks.
                    rage = Math.max(0.0F, rage - 0.10F);
                    vital = Math.max(0.0F, vital - 0.06F);
                    if (player instanceof ServerPlayer serverPlayer && serverPlayer.tickCount % 8 == 0 && serverPlayer.level() instanceof ServerLevel level) {
                        level.sendParticles(ParticleTypes.LARGE_SMOKE, serverPlayer.getX(), serverPlayer.getY() + 1.0, serverPlayer.getZ(), 5, 0.28, 0.48, 0.28, 0.012);
                    }
                    if (rage <= 0.0F || vital <= 0.0F) {
                        // Only the stored flag is cleared; the local rageMode stays true for the
                        // rest of this tick, but nothing after this point reads it.
                        data.putBoolean("bs_rage_mode", false);
                    }
                }

                // Only a transformed player can hit zero here, since drain happens only inside
                // this branch.
                if (vital <= 0.0F && player instanceof ServerPlayer serverPlayer) {
                    exhaust(serverPlayer);
                }
            }

            // The values are written back even when untransformed, in which case they are the
            // unchanged stored values.
            data.putFloat("bs_vital", vital);
            data.putFloat("bs_rage", rage);
        }

        // This regular sync every 4 ticks is in addition to the immediate syncs that state changes
        // send.
        if (player instanceof ServerPlayer serverPlayer && serverPlayer.tickCount % 4 == 0) {
            sync(serverPlayer, false);
        }
    }

    /**
     * This forces a return to normal form. Abilities are disabled before equipment is restored,
     * and Hunger lasts 160 ticks (8 s) as the cost of running out.
     */
    private static void exhaust(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        KaijinAbilities.disableAll(player);
        KaijinEquipment.restore(player);
        data.putBoolean("bs_kaijin", false);
        data.putBoolean("bs_rider_form", false);
        data.putBoolean("bs_rage_mode", false);
        data.putInt("bs_henshin_fx", 0);
        data.putInt("bs_henshin_duration", 0);
        player.addEffect(new MobEffectInstance(MobEffects.HUNGER, 160, 0));
        sync(player, true);
    }

    // Random side effects before awakening, including a timed uncontrolled transformation
    private static void awakeningInstability(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // While an episode is running the random roll is skipped, so only one uncontrolled
        // transformation runs at a time. When the timer reaches zero the form is reverted.
        if (data.getBoolean("bs_uncontrolled")) {
            int time = data.getInt("bs_uncontrolled_time") - 1;
            data.putInt("bs_uncontrolled_time", time);
            if (time <= 0) {
                data.putBoolean("bs_uncontrolled", false);
                KaijinEquipment.restore(player);
                data.putBoolean("bs_kaijin", false);
                sync(player, true);
            }
            return;
        }

        // There is a 1 in 4800 chance per tick, so at 20 ticks per second there is on average one
        // event every four minutes before awakening; each of the seven outcomes is then equally
        // likely.
        if (player.getRandom().nextInt(4800) != 0) {
            return;
        }

        switch (player.getRandom().nextInt(7)) {
            case 0 -> player.addEffect(new MobEffectInstance(MobEffects.POISON, 120, 0));
            case 1 -> player.addEffect(new MobEffectInstance(MobEffects.HUNGER, 220, 0));
            case 2 -> player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 280, 0));
            case 3 -> player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 280, 0));
            case 4 -> player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 320, 0));
            case 5 -> player.addEffect(new MobEffectInstance(MobEffects.JUMP, 280, 1));
            case 6 -> {
                data.putBoolean("bs_uncontrolled", true);
                // nextInt(2001) gives 0 to 2000, so the episode lasts 400 to 2400 ticks, which is
                // 20 to 120 seconds.
                data.putInt("bs_uncontrolled_time", 400 + player.getRandom().nextInt(2001));
                data.putBoolean("bs_kaijin", true);
                data.putBoolean("bs_rider_form", false);
                KaijinEquipment.equip(player);
                sync(player, true);
            }
            default -> {
            }
        }
    }

    /**
     * Only these raw meats and rotten flesh count; cooked meats and other foods leave vitality
     * unchanged.
     */
    public static boolean isVitalFood(ItemStack stack) {
        return stack.is(Items.BEEF)
                || stack.is(Items.PORKCHOP)
                || stack.is(Items.MUTTON)
                || stack.is(Items.CHICKEN)
                || stack.is(Items.RABBIT)
                || stack.is(Items.ROTTEN_FLESH);
    }

    /**
     * Callers are expected to check isVitalFood first. Any other stack falls through to 12, which
     * is the value chicken and rabbit get.
     */
    public static float vitalNutrition(ItemStack stack) {
        if (stack.is(Items.ROTTEN_FLESH)) {
            return 5.0F;
        }
        if (stack.is(Items.BEEF) || stack.is(Items.PORKCHOP)) {
            return 20.0F;
        }
        if (stack.is(Items.MUTTON)) {
            return 15.0F;
        }
        return 12.0F;
    }

    @SubscribeEvent
    public static void eat(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        ItemStack stack = event.getItem();
        if (player.getPersistentData().getString("bs_kingstone").isEmpty() || !isVitalFood(stack)) {
            return;
        }

        CompoundTag data = player.getPersistentData();
        data.putFloat("bs_vital", Math.min(100.0F, data.getFloat("bs_vital") + vitalNutrition(stack)));
        sync(player, true);
    }

    /**
     * From 60, 4 smoke particles are sent every 30 ticks; from 90, 10 smoke and 6 spores are sent
     * every 10 ticks. Each message fires once, on the call where the value crosses its threshold.
     */
    private static void awakeningFeedback(ServerPlayer player, float old, float now) {
        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }

        if (now >= 60.0F && player.tickCount % (now >= 90.0F ? 10 : 30) == 0) {
            int count = now >= 90.0F ? 10 : 4;
            level.sendParticles(ParticleTypes.SMOKE, player.getX(), player.getY() + 1.0, player.getZ(), count, 0.25, 0.45, 0.25, 0.01);
            if (now >= 90.0F) {
                level.sendParticles(ParticleTypes.CRIMSON_SPORE, player.getX(), player.getY() + 1.0, player.getZ(), 6, 0.30, 0.50, 0.30, 0.01);
            }
        }

        if (old < 60.0F && now >= 60.0F) {
            player.displayClientMessage(Component.translatable("message.brivodor.awakening_60"), true);
        }
        if (old < 90.0F && now >= 90.0F) {
            player.displayClientMessage(Component.translatable("message.brivodor.awakening_90"), true);
        }
    }

    public static void awaken(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // The guard makes repeat calls do nothing once awakened, and it needs a stone to choose
        // the message.
        if (data.getString("bs_kingstone").isEmpty() || data.getBoolean("bs_awakened")) {
            return;
        }

        data.putFloat("bs_awaken", 100.0F);
        data.putBoolean("bs_awakened", true);
        data.putBoolean("bs_kaijin", true);
        data.putBoolean("bs_rage_mode", false);
        KaijinEquipment.equip(player);
        // Vitality is raised to at least 15, so a new kaijin with empty vitality is not exhausted
        // on the next tick.
        data.putFloat("bs_vital", Math.max(15.0F, data.getFloat("bs_vital")));
        // The 113-tick countdown is the sequence that the tick handler's 113 divisor assumes.
        data.putInt("bs_henshin_fx", 113);
        data.putInt("bs_henshin_duration", 113);
        data.putBoolean("bs_heal_used", false);

        if (player.level() instanceof ServerLevel level) {
            level.playSound(null, player.blockPosition(), BrivoDor.KAIJIN_HENSHIN_SOUND.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            level.sendParticles(ParticleTypes.LARGE_SMOKE, player.getX(), player.getY() + 1.0, player.getZ(), 28, 0.35, 0.65, 0.35, 0.03);
            coloredHenshin(level, player, 18);
        }

        String stone = data.getString("bs_kingstone");
        // Only "sun" selects the sun message; any other non-empty stone value gets the moon
        // message.
        player.displayClientMessage(Component.translatable(stone.equals("sun")
                ? "message.brivodor.awakened_sun"
                : "message.brivodor.awakened_moon"), false);
        sync(player, true);
    }

    public static void transform(ServerPlayer player, boolean rider, boolean quick) {
        CompoundTag data = player.getPersistentData();
        // This requires awakening, an untransformed state and vitality above zero. Unlike
        // toggleKaijin, it does not check the uncontrolled flag.
        if (!data.getBoolean("bs_awakened") || data.getBoolean("bs_kaijin") || data.getFloat("bs_vital") <= 0.0F) {
            return;
        }
        // Rider form is locked until evolution stage 3.
        if (rider && EvolutionProgress.stage(player) < 3) {
            return;
        }
        data.putBoolean("bs_rider_form", rider);
        data.putBoolean("bs_kaijin", true);
        data.putBoolean("bs_rage_mode", false);
        data.putBoolean("bs_heal_used", false);
        // A quick transform skips the countdown entirely, so the heavy-damage interruption in hurt
        // cannot apply. A normal transform runs 307 ticks for rider form and 113 for base form.
        data.putInt("bs_henshin_fx", quick ? 0 : (rider ? 307 : 113));
        data.putInt("bs_henshin_duration", quick ? 0 : (rider ? 307 : 113));
        KaijinEquipment.equip(player);
        if (player.level() instanceof ServerLevel level) {
            if (quick) {
                level.sendParticles(ParticleTypes.LARGE_SMOKE, player.getX(), player.getY() + 1.0, player.getZ(), 75, 0.55, 0.85, 0.55, 0.035);
                coloredHenshin(level, player, 36);
            } else {
                // The moon rider sound plays only when the stone is exactly "moon"; otherwise a
                // rider gets the sun rider sound.
                level.playSound(null, player.blockPosition(), rider
                        ? ("moon".equals(data.getString("bs_kingstone")) ? BrivoDor.MOON_RIDER_HENSHIN_SOUND.get() : BrivoDor.SUN_RIDER_HENSHIN_SOUND.get())
                        : BrivoDor.KAIJIN_HENSHIN_SOUND.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            }
        }
        sync(player, true);
    }

    public static void toggleKaijin(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // Toggling is refused during an uncontrolled episode, so the player cannot end it early.
        if (!data.getBoolean("bs_awakened") || data.getBoolean("bs_uncontrolled")) {
            return;
        }
        boolean on = !data.getBoolean("bs_kaijin");
        // Turning on needs vitality above zero; turning off is always allowed.
        if (on && data.getFloat("bs_vital") <= 0.0F) {
            return;
        }
        if (on) {
            data.putBoolean("bs_rider_form", false);
        }
        if (!on) {
            // Abilities are disabled before bs_kaijin is cleared and equipment restored, the same
            // order exhaust uses.
            KaijinAbilities.disableAll(player);
        }
        data.putBoolean("bs_kaijin", on);
        data.putBoolean("bs_rage_mode", false);
        if (on) {
            data.putBoolean("bs_heal_used", false);
        }
        if (on) {
            KaijinEquipment.equip(player);
            data.putInt("bs_henshin_fx", 113);
            data.putInt("bs_henshin_duration", 113);
            data.putBoolean("bs_heal_used", false);
            if (player.level() instanceof ServerLevel level) {
                level.playSound(null, player.blockPosition(), BrivoDor.KAIJIN_HENSHIN_SOUND.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
                level.sendParticles(ParticleTypes.LARGE_SMOKE, player.getX(), player.getY() + 1.0, player.getZ(), 18, 0.30, 0.60, 0.30, 0.02);
                coloredHenshin(level, player, 16);
            }
        } else {
            KaijinEquipment.restore(player);
            data.putInt("bs_henshin_fx", 0);
            data.putInt("bs_henshin_duration", 0);
            if (player.level() instanceof ServerLevel level) {
                level.sendParticles(ParticleTypes.LARGE_SMOKE, player.getX(), player.getY() + 1.0, player.getZ(), 42, 0.55, 0.85, 0.55, 0.035);
                level.sendParticles(ParticleTypes.SMOKE, player.getX(), player.getY() + 1.0, player.getZ(), 28, 0.45, 0.75, 0.45, 0.025);
            }
        }
        sync(player, true);
    }

    // Green dust for the moon stone, red for the sun stone
    private static void coloredHenshin(ServerLevel level, Player player, int count) {
        // Any stone other than "moon", including none, gets red.
        boolean moon = "moon".equals(player.getPersistentData().getString("bs_kingstone"));
        DustParticleOptions dust = new DustParticleOptions(
                moon ? new Vector3f(0.13F, 0.95F, 0.2F) : new Vector3f(0.95F, 0.08F, 0.1F),
                1.35F
        );
        level.sendParticles(dust, player.getX(), player.getY() + 1.0, player.getZ(), count, 0.34, 0.65, 0.34, 0.015);
    }

    @SubscribeEvent
    public static void hurt(LivingDamageEvent.Post event) {
        if (event.getEntity() instanceof Player player) {
            // Rage gain is capped at 12. For example, 4 damage gives 6 and 10 damage gives 15,
            // which is capped to 12.
            addRage(player, Math.min(12.0F, event.getNewDamage() * 1.5F));
            // Heavy damage during the transformation sequence interrupts it
            if (player instanceof ServerPlayer serverPlayer && event.getNewDamage() >= 5.0F) {
                CompoundTag data = serverPlayer.getPersistentData();
                // The interruption needs all three conditions: transformed, sequence still
                // counting down and awakened. This means a quick transform, which has no
                // countdown, cannot be interrupted.
                if (data.getBoolean("bs_kaijin") && data.getInt("bs_henshin_fx") > 0 && data.getBoolean("bs_awakened")) {
                    KaijinAbilities.disableAll(serverPlayer);
                    KaijinEquipment.restore(serverPlayer);
                    data.putBoolean("bs_kaijin", false);
                    data.putBoolean("bs_rider_form", false);
                    data.putInt("bs_henshin_fx", 0);
                    data.putInt("bs_henshin_duration", 0);
                    sync(serverPlayer, true);
                }
            }
        }
    }

    @SubscribeEvent
    public static void kill(LivingDeathEvent event) {
        // Any kill whose damage source entity is a player counts, whatever entity died.
        if (event.getSource().getEntity() instanceof Player player) {
            addRage(player, 8.0F);
            if (player instanceof ServerPlayer serverPlayer) {
                VillageKaijinRelations.onDefeat(serverPlayer, event.getEntity());
                if (serverPlayer.getPersistentData().getBoolean("bs_awakened")) {
                    // Evolution gains 20 per kill only after awakening; before awakening, addRage
                    // turns the kill into 2.8 awakening points instead.
                    EvolutionProgress.add(serverPlayer, 20);
                }
            }
        }
    }

    // Awakened players build rage; otherwise a stone holder's awakening advances instead
    private static void addRage(Player player, float amount) {
        CompoundTag data = player.getPersistentData();
        // During rage mode rage does not grow. For an awakened player the awakening branch then
        // only re-clamps the 100 that awaken already stored.
        if (!data.getBoolean("bs_awakened") || data.getBoolean("bs_rage_mode")) {
            if (!data.getString("bs_kingstone").isEmpty()) {
                float old = data.getFloat("bs_awaken");
                // Awakening gets 35 percent of the amount, so a kill's 8 becomes 2.8.
                data.putFloat("bs_awaken", Math.min(100.0F, old + amount * 0.35F));
                // The 60 and 90 messages fire here too, as the tick compares only its own gain.
                if (player instanceof ServerPlayer serverPlayer) awakeningFeedback(serverPlayer, old, data.getFloat("bs_awaken"));
            }
            return;
        }
        data.putFloat("bs_rage", Math.min(100.0F, data.getFloat("bs_rage") + amount));
    }

    public static void sync(ServerPlayer player, boolean immediate) {
        CompoundTag data = player.getPersistentData();
        // Missing keys read as an empty string, false or 0, so a player with no stone sends all
        // defaults. The payload goes only to this player.
        PacketDistributor.sendToPlayer(player, new NetworkPayloads.StatePayload(
                data.getString("bs_kingstone"),
                data.getBoolean("bs_awakened"),
                data.getBoolean("bs_kaijin"),
                data.getBoolean("bs_rage_mode"),
                data.getFloat("bs_awaken"),
                data.getFloat("bs_vital"),
                data.getFloat("bs_rage"),
                data.getBoolean("bs_jump_active"),
                data.getBoolean("bs_night_active"),
                data.getInt("bs_jump_cd"),
                data.getInt("bs_night_cd"),
                data.getInt("bs_track_cd"),
                data.getInt("bs_track_time"),
                data.getBoolean("bs_heal_used"),
                data.getBoolean("bs_rider_form"),
                data.getInt("bs_henshin_duration")
        ));
    }
}
