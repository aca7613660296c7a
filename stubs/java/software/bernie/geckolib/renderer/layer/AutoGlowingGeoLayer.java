// Stand-in for GeckoLib's AutoGlowingGeoLayer: a full-bright pass of the texture's glowmask.
package software.bernie.geckolib.renderer.layer;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;

public class AutoGlowingGeoLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {
    public AutoGlowingGeoLayer(GeoRenderer<T> renderer) { super(renderer); }
    /**
     * Describes the pass instead of redrawing the model, and adds "(missing)" when the glowmask is
     * absent from the classpath.
     */
    @Override public String render(T animatable) {
        ResourceLocation t = renderer.getTextureLocation(animatable);
        String mask = t.getPath().replace(".png", "_glowmask.png");
        return "glow layer: " + RenderType.eyes(ResourceLocation.fromNamespaceAndPath(t.getNamespace(), mask)) + " light " + GameRenderer.FULL_BRIGHT
                + (getClass().getResource("/assets/" + t.getNamespace() + "/" + mask) == null ? " (missing)" : "");
    }
}
