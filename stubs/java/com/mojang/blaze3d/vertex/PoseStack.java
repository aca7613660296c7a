// Stand-in for Blaze3D's PoseStack: a stack of 2D transforms (z is ignored).
package com.mojang.blaze3d.vertex;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Blaze3D's last() gives a Pose of 4x4 matrices, not an AffineTransform.
 */
public class PoseStack {
    private final Deque<AffineTransform> stack = new ArrayDeque<>(java.util.List.of(new AffineTransform()));
    public void pushPose() { stack.push(new AffineTransform(stack.peek())); }
    public void popPose() { stack.pop(); }
    public void translate(float x, float y, float z) { stack.peek().translate(x, y); }
    public void scale(float x, float y, float z) { stack.peek().scale(x, y); }
    public AffineTransform last() { return stack.peek(); }
}
