// Stand-in for Minecraft's RandomSource.
package net.minecraft.util;

import java.util.Random;

/**
 * A class here, unlike Minecraft's RandomSource, which is an interface.
 */
public class RandomSource {
    private final Random random = new Random();
    public int nextInt(int bound) { return random.nextInt(bound); }
    public float nextFloat() { return random.nextFloat(); }
}
