// Stand-in for Minecraft's MobEffects: the effects the mod gives.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SPEED = of("speed"), DAMAGE_BOOST = of("strength"), JUMP = of("jump_boost"),
            DAMAGE_RESISTANCE = of("resistance"), NIGHT_VISION = of("night_vision"), HUNGER = of("hunger"), POISON = of("poison"), GLOWING = of("glowing");
    /**
     * These are direct holders, not registry entries as in the game.
     */
    private static Holder<MobEffect> of(String name) { return Holder.direct(new MobEffect(name)); }
}
