// Stand-in for GeckoLib's GeoRenderer.
package software.bernie.geckolib.renderer;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

/**
 * Declares only the model and texture getters of GeckoLib's much larger interface.
 */
public interface GeoRenderer<T extends GeoAnimatable> {
    GeoModel<T> getGeoModel();
    ResourceLocation getTextureLocation(T animatable);
}
