// Stand-in for Minecraft's Block: the flat world's ground and air.
package net.minecraft.world.level.block;

public class Block {
}
