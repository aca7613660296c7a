// Stand-in for GeckoLib's AnimationController: each frame its handler picks the animation, or stops it.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    public interface AnimationStateHandler<A extends GeoAnimatable> { PlayState handle(AnimationState<A> state); }

    final String name;
    private final AnimationStateHandler<T> handler;
    private RawAnimation animation;

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) { this.name = name; this.handler = handler; }
    public void setAnimation(RawAnimation animation) { this.animation = animation; }

    /** Runs the handler; the animation playing afterwards, or null when stopped. */
    public RawAnimation process() {
        if (handler.handle(new AnimationState<>(this)) == PlayState.STOP) animation = null;
        return animation;
    }
}
