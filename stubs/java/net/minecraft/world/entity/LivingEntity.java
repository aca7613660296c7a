// Stand-in for Minecraft's LivingEntity: health, damage, death, effects and worn items.
package net.minecraft.world.entity;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.main.Main;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public class LivingEntity extends Entity {
    public final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final ItemStack[] slots = new ItemStack[EquipmentSlot.values().length];
    private float health = getMaxHealth();
    public boolean swinging;

    public LivingEntity(Level level) { super(level); Arrays.fill(slots, ItemStack.EMPTY); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(getMaxHealth(), health)); }
    public float getMaxHealth() { return 20; }
    public void heal(float amount) { if (isAlive()) setHealth(health + amount); }
    public RandomSource getRandom() { return level.random; }

    /**
     * Replaces any current instance outright and posts no event. The real addEffect merges with
     * the existing effect.
     */
    public boolean addEffect(MobEffectInstance effect) { effects.put(effect.getEffect().value(), effect); return true; }
    public boolean removeEffect(Holder<MobEffect> effect) { return effects.remove(effect.value()) != null; }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect.value()); }

    /** Damage lands, LivingDamageEvent.Post follows, and at no health the entity dies. */
    public boolean hurt(DamageSource source, float amount) {
        // No invulnerability time, armor or resistance applies, so every positive hit lands in
        // full.
        if (!isAlive() || amount <= 0) return false;
        setHealth(health - amount);
        Main.print("[world] " + this + " takes " + amount + " damage, health " + health);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, amount));
        if (health <= 0) die(source);
        return true;
    }
    public void die(DamageSource source) {
        Main.print("[world] " + this + " dies");
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        // Removal is immediate. In the game a dead entity stays for its death animation before it
        // is removed.
        removed = true;
    }
    /** Open flat ground: anything within 128 blocks is in sight. */
    public boolean hasLineOfSight(Entity other) { return distanceToSqr(other) < 128 * 128; }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return slots[slot.ordinal()]; }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { slots[slot.ordinal()] = stack; }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }

    @Override public void tick() {
        super.tick();
        effects.values().removeIf(e -> !e.tick());
    }
}
