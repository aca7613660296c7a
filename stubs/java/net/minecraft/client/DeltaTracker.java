// Stand-in for Minecraft's DeltaTracker: the ticks since the last frame and the partial tick of the frame.
package net.minecraft.client;

public record DeltaTracker(float getGameTimeDeltaTicks, float partialTick) {
    public float getGameTimeDeltaPartialTick(boolean runsNormally) { return partialTick; }
}
