// Stand-in for Minecraft's ModelPart: a posed, showable part of a model.
package net.minecraft.client.model.geom;

public class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    public boolean visible = true;
}
