/*
 * GeckoLib armor renderer for the form pieces, drawing KaijinGeoModel for one route and rider
 * flag. Rider pieces also get an automatic glowing layer. While the wearer crouches, the leg and
 * boot bones are raised after the base transforms. Package-level accessors expose the main bones
 * to other classes.
 */
package com.brivodor;

import net.minecraft.client.model.HumanoidModel;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public final class KaijinGeoArmorRenderer extends GeoArmorRenderer<KaijinGeoArmorItem> {
    public KaijinGeoArmorRenderer(KaijinGeoArmorItem.Route route, boolean rider) {
        super(new KaijinGeoModel(route, rider));

        if (rider) {
            addRenderLayer(new AutoGlowingGeoLayer(this));
        }
    }

    @Override
    protected void applyBaseTransformations(HumanoidModel<?> baseModel) {
        super.applyBaseTransformations(baseModel);

        // Standing poses keep the base transforms unchanged.
        if (!baseModel.crouching) {
            return;
        }

        // Each leg and boot bone is raised by 2 model units; bones a model lacks are null and are
        // skipped.
        liftForCrouch(this.rightLeg);
        liftForCrouch(this.leftLeg);
        liftForCrouch(this.rightBoot);
        liftForCrouch(this.leftBoot);
    }

    GeoBone headBone() {
        return this.head;
    }

    GeoBone bodyBone() {
        return this.body;
    }

    GeoBone rightArmBone() {
        return this.rightArm;
    }

    GeoBone leftArmBone() {
        return this.leftArm;
    }

    GeoBone rightLegBone() {
        return this.rightLeg;
    }

    GeoBone leftLegBone() {
        return this.leftLeg;
    }

    private static void liftForCrouch(GeoBone bone) {
        if (bone != null) {
            bone.setPosY(bone.getPosY() + 2.0F);
        }
    }
}
