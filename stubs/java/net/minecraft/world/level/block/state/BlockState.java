// Stand-in for Minecraft's BlockState on the flat world: ground below y 0, air above.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public record BlockState(String name) {
    public static final BlockState AIR = new BlockState("air"), GRASS = new BlockState("grass_block");
    public boolean isAir() { return this == AIR; }
    public boolean isSolidRender(Level level, BlockPos pos) { return this != AIR; }
    @Override public String toString() { return name; }
}
