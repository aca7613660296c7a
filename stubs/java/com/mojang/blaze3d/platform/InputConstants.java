// Stand-in for Blaze3D's InputConstants: the key codes (GLFW's) the mod binds.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_H = 72, KEY_K = 75, KEY_R = 82, KEY_V = 86;
}
