// Stand-in for Minecraft's Mob: a target, a brain's memories and navigation toward a point.
package net.minecraft.world.entity;

import net.minecraft.client.main.Main;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private final Brain brain = new Brain();
    private final PathNavigation navigation = new PathNavigation(this);
    private LivingEntity target;

    public Mob(Level level) { super(level); }
    public Brain getBrain() { return brain; }
    public PathNavigation getNavigation() { return navigation; }
    public LivingEntity getTarget() { return target; }
    /**
     * Posts no target-change event, unlike NeoForge's Mob.
     */
    public void setTarget(LivingEntity target) {
        if (target != this.target && target != null) Main.print("[world] " + this + " targets " + target);
        this.target = target;
    }
    @Override public void tick() { super.tick(); navigation.tick(); }
}
