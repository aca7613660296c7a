/*
 * Points GeckoLib at the model, texture and animation files in the "brivodor" namespace. The route
 * and rider flag give four base names; for example, a sun rider piece loads
 * "geo/black_sun.geo.json". The animatable argument is ignored, because each model instance is
 * fixed to one route and flag.
 */
package com.brivodor;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class KaijinGeoModel extends GeoModel<KaijinGeoArmorItem> {
    private final KaijinGeoArmorItem.Route route;
    private final boolean rider;

    public KaijinGeoModel(KaijinGeoArmorItem.Route route, boolean rider) {
        this.route = route;
        this.rider = rider;
    }

    private ResourceLocation rl(String path) {
        // Every path built here resolves inside the "brivodor" namespace.
        return ResourceLocation.fromNamespaceAndPath("brivodor", path);
    }

    @Override
    public ResourceLocation getModelResource(KaijinGeoArmorItem animatable) {
        // The same four-way name choice is made in all three methods, so the model, texture and
        // animation files for one piece always share a base name.
        return rl("geo/" + (route == KaijinGeoArmorItem.Route.SUN
                ? (rider ? "black_sun" : "black_sun_kaijin")
                : (rider ? "shadow_moon" : "shadow_moon_kaijin")) + ".geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(KaijinGeoArmorItem animatable) {
        return rl("textures/kaijin/" + (route == KaijinGeoArmorItem.Route.SUN
                ? (rider ? "black_sun" : "black_sun_kaijin")
                : (rider ? "shadow_moon" : "shadow_moon_kaijin")) + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(KaijinGeoArmorItem animatable) {
        return rl("animations/" + (route == KaijinGeoArmorItem.Route.SUN
                ? (rider ? "black_sun" : "black_sun_kaijin")
                : (rider ? "shadow_moon" : "shadow_moon_kaijin")) + ".animation.json");
    }
}
