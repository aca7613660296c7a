// Stand-in for Minecraft's ParticleType; the simple ones are their own options.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> implements ParticleOptions {
    final String name;
    ParticleType(String name) { this.name = name; }
    @Override public String toString() { return name; }
}
