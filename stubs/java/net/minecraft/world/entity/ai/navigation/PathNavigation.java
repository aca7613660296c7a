// Stand-in for Minecraft's PathNavigation: walks its mob in a straight line to the point asked for.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.client.main.Main;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 destination;
    private double speed;
    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean moveTo(double x, double y, double z, double speed) {
        if (destination == null) Main.print(String.format("[world] %s runs to (%.1f, %.1f)", mob, x, z));
        destination = new Vec3(x, y, z);
        this.speed = speed;
        return true;
    }
    public boolean isDone() { return destination == null; }

    /** A walking speed of 1.0 covers 0.1 blocks a tick. */
    public void tick() {
        if (destination == null) return;
        Vec3 way = destination.subtract(mob.position());
        double step = 0.1 * speed;
        if (way.lengthSqr() <= step * step) { mob.setPos(destination.x, destination.y, destination.z); destination = null; return; }
        Vec3 next = mob.position().add(way.normalize().scale(step));
        mob.setPos(next.x, next.y, next.z);
    }
}
