// Stand-in for Minecraft's Options: the camera and the hidden-GUI toggle.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
    public CameraType camera = CameraType.FIRST_PERSON;
    public CameraType getCameraType() { return camera; }
}
