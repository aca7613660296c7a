// Stand-in for Blaze3D's VertexConsumer: where a render type's vertices would go.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
