// Stand-in for GeckoLib's AutoGlowingGeoLayer: a full-bright pass of the texture's glowmask.
package software.bernie.geckolib.renderer.layer;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;

public class AutoGlowingGeoLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {
    public AutoGlowingGeoLayer(GeoRenderer<T> renderer) { super(renderer); }
    @Override public String render(T animatable) {
        String texture = renderer.getTextureLocation(animatable).toString();
        return "glow layer: eyes " + texture.replace(".png", "_glowmask.png") + " light 15728880";
    }
}
