// Stand-in for Minecraft's Abilities: creative mode's instant building.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean instabuild;
}
