// Stand-in for GeckoLib's AnimatableManager: the named controllers of one animatable.
package software.bernie.geckolib.animation;

import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimatableManager {
    public final Map<String, AnimationController<?>> controllers = new LinkedHashMap<>();
    public AnimatableManager(GeoAnimatable animatable) { animatable.registerControllers(new ControllerRegistrar()); }

    public final class ControllerRegistrar {
        public ControllerRegistrar add(AnimationController<?>... added) {
            for (AnimationController<?> c : added) controllers.put(c.name, c);
            return this;
        }
    }
}
