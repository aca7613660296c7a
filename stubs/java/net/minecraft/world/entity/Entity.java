// Stand-in for Minecraft's Entity: position, motion, persistent data and the level it is in.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int nextId = 1;
    public final int id = nextId++;
    protected UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    protected Level level;
    private Vec3 position = Vec3.ZERO, deltaMovement = Vec3.ZERO;
    public int tickCount;
    public boolean removed;
    private boolean shiftKeyDown;

    public Entity(Level level) { this.level = level; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public UUID getUUID() { return uuid; }
    public CompoundTag getPersistentData() { return persistentData; }
    public Vec3 position() { return position; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public BlockPos blockPosition() { return BlockPos.containing(getX(), getY(), getZ()); }
    /**
     * Every entity gets a player-sized box, where real sizes come from the entity type.
     */
    public AABB getBoundingBox() { return new AABB(getX() - 0.3, getY(), getZ() - 0.3, getX() + 0.3, getY() + 1.8, getZ() + 0.3); }
    public double distanceToSqr(Entity other) { return position.distanceToSqr(other.position); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public void push(double x, double y, double z) { deltaMovement = deltaMovement.add(new Vec3(x, y, z)); }
    public boolean isAlive() { return !removed; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    /**
     * A new instance is returned on each call, not the level's shared one.
     */
    public DamageSources damageSources() { return new DamageSources(); }

    /** Mobs drift with their motion, which friction slows; the player's motion is its walking. */
    public void tick() {
        tickCount++;
        if (!(this instanceof net.minecraft.world.entity.player.Player)) {
            // Motion is applied with no gravity or collision, and friction is a flat 0.6 a tick.
            position = position.add(deltaMovement);
            deltaMovement = deltaMovement.scale(0.6);
        }
    }
    @Override public String toString() { return getClass().getSimpleName().toLowerCase() + " " + id; }
}
