// Stand-in for Minecraft's DeltaTracker: the partial tick of the frame.
package net.minecraft.client;

public record DeltaTracker(float getGameTimeDeltaTicks) {
}
