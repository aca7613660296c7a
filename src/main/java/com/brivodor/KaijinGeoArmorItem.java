/*
 * Defines the form armor: a single-stack diamond-material armor item tagged with a sun or moon
 * route and a rider flag. GeckoLib draws it through a renderer built for that route and flag. One
 * animation controller chooses, each frame, between a one-shot henshin animation while
 * ClientState.henshinTicks is positive and, once that reaches zero, a looping driver-closed pose
 * for rider pieces or nothing for kaijin pieces.
 */
package com.brivodor;

import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class KaijinGeoArmorItem extends ArmorItem implements GeoItem {
    public enum Route { SUN, MOON }

    private final Route route;
    private final boolean rider;
    /**
     * Per-item animation state that GeckoLib reads through getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public KaijinGeoArmorItem(
            Route route,
            boolean rider,
            ArmorItem.Type type,
            Item.Properties properties
    ) {
        // stacksTo(1) is forced on any Properties passed in, so a form piece never stacks.
        super(ArmorMaterials.DIAMOND, type, properties.stacksTo(1));
        this.route = route;
        this.rider = rider;
    }

    public Route route() {
        return route;
    }

    public boolean rider() {
        return rider;
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        // The renderer is created on first use and then reused for every entity and slot that
        // draws this item.
        consumer.accept(new GeoRenderProvider() {
            private KaijinGeoArmorRenderer renderer;

            @Override
            public <T extends LivingEntity> HumanoidModel<?> getGeoArmorRenderer(
                    T living,
                    ItemStack stack,
                    EquipmentSlot slot,
                    HumanoidModel<T> original
            ) {
                if (renderer == null) {
                    renderer = new KaijinGeoArmorRenderer(route, rider);
                }

                return renderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller has a zero-tick transition, so a change of animation takes effect at
        // once.
        controllers.add(new AnimationController<>(this, "kaijin_henshin", 0, state -> {
            // henshinTicks is one shared client-side value, so while it is positive every form
            // piece plays its henshin animation at the same time.
            if (ClientState.henshinTicks <= 0) {
                if (rider) {
                    state.getController().setAnimation(
                            RawAnimation.begin().thenLoop(
                                    route == Route.SUN
                                            ? "animation.black_sun.driver_closed"
                                            : "animation.shadow_moon.driver_closed"
                            )
                    );

                    return PlayState.CONTINUE;
                }

                return PlayState.STOP;
            }

            // thenPlay runs the animation once. These names must match the keys in the animation
            // file, including the capitalised kaijin names.
            state.getController().setAnimation(
                    RawAnimation.begin().thenPlay(
                            rider
                                    ? route == Route.SUN
                                    ? "animation.black_sun.henshin"
                                    : "animation.shadow_moon.henshin"
                                    : route == Route.SUN
                                    ? "animation.Black_sun_kaijin.henshin"
                                    : "animation.Shadow_moon_kaijin.henshin"
                    )
            );

            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
