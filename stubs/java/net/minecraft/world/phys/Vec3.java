// Stand-in for Minecraft's Vec3.
package net.minecraft.world.phys;

/**
 * toString rounds each coordinate to one decimal, where Minecraft's Vec3 prints them in full.
 */
public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x, y, z;
    public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public Vec3 add(Vec3 o) { return new Vec3(x + o.x, y + o.y, z + o.z); }
    public Vec3 subtract(Vec3 o) { return new Vec3(x - o.x, y - o.y, z - o.z); }
    public Vec3 scale(double f) { return new Vec3(x * f, y * f, z * f); }
    public double lengthSqr() { return x * x + y * y + z * z; }
    public double horizontalDistanceSqr() { return x * x + z * z; }
    public Vec3 normalize() {
        double l = Math.sqrt(lengthSqr());
        return l < 1.0E-4 ? ZERO : scale(1 / l);
    }
    public double distanceToSqr(Vec3 o) { return subtract(o).lengthSqr(); }
    @Override public String toString() { return String.format("(%.1f, %.1f, %.1f)", x, y, z); }
}
