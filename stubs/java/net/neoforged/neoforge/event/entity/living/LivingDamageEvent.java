// Stand-in for NeoForge's LivingDamageEvent: Post follows damage that landed.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingDamageEvent extends LivingEvent {
    private final DamageSource source;
    private final float damage;
    LivingDamageEvent(LivingEntity entity, DamageSource source, float damage) { super(entity); this.source = source; this.damage = damage; }
    public DamageSource getSource() { return source; }
    /**
     * One damage value; NeoForge's Post also reports original, blocked and reduced damage.
     */
    public float getNewDamage() { return damage; }

    public static class Post extends LivingDamageEvent {
        public Post(LivingEntity entity, DamageSource source, float damage) { super(entity, source, damage); }
    }
}
