// Stand-in for Minecraft's ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /**
     * Not registered here, unlike Minecraft's; each only prints its name.
     */
    public static final ParticleType<ParticleOptions> LARGE_SMOKE = new ParticleType<>("large_smoke"), SMOKE = new ParticleType<>("smoke"),
            CRIMSON_SPORE = new ParticleType<>("crimson_spore"), EXPLOSION = new ParticleType<>("explosion"), CRIT = new ParticleType<>("crit"),
            ENCHANTED_HIT = new ParticleType<>("enchanted_hit"), CLOUD = new ParticleType<>("cloud"), END_ROD = new ParticleType<>("end_rod");
    public static final ParticleType<BlockParticleOption> BLOCK = new ParticleType<>("block");
}
