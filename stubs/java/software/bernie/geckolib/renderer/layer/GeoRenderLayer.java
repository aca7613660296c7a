// Stand-in for GeckoLib's GeoRenderLayer: an extra pass after the model is drawn.
package software.bernie.geckolib.renderer.layer;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;

public abstract class GeoRenderLayer<T extends GeoAnimatable> {
    protected final GeoRenderer<T> renderer;
    protected GeoRenderLayer(GeoRenderer<T> renderer) { this.renderer = renderer; }
    /** What the pass would draw for this animatable. */
    public abstract String render(T animatable);
}
