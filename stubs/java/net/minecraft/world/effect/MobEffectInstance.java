// Stand-in for Minecraft's MobEffectInstance: an effect whose duration counts down.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private final int amplifier;
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true, true); }
    /**
     * Ambient, visible and showIcon are dropped, unlike in the real class, which keeps them.
     */
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier;
    }
    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    /** One tick; false once it has run out. */
    public boolean tick() { return --duration > 0; }
    @Override public String toString() { return effect.value() + " " + (amplifier + 1) + " (" + duration + ")"; }
}
