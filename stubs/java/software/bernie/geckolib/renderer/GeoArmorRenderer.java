// Stand-in for GeckoLib's GeoArmorRenderer: finds the armor bones by GeckoLib's names, runs the item's animation controllers and records what it would draw; it draws nothing.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

@SuppressWarnings("rawtypes")
public class GeoArmorRenderer<T extends Item & GeoItem> extends HumanoidModel implements GeoRenderer<T> {
    /** What the renderers drew since the host last read it. */
    public static final List<String> DRAWN = new ArrayList<>();
    private final GeoModel<T> model;
    private final List<GeoRenderLayer<T>> layers = new ArrayList<>();
    protected GeoBone head, body, rightArm, leftArm, rightLeg, leftLeg, rightBoot, leftBoot;
    protected ItemStack currentStack;
    protected EquipmentSlot currentSlot;
    protected HumanoidModel<?> baseModel;

    public GeoArmorRenderer(GeoModel<T> model) { this.model = model; }
    @Override public GeoModel<T> getGeoModel() { return model; }
    @Override public ResourceLocation getTextureLocation(T animatable) { return model.getTextureResource(animatable); }
    public void addRenderLayer(GeoRenderLayer<T> layer) { layers.add(layer); }

    @SuppressWarnings("unchecked")
    private GeoBone bone(String name) { return model.getBakedModel(model.getModelResource((T) currentStack.getItem())).getBone(name).orElse(null); }
    public GeoBone getHeadBone(GeoModel<T> m) { return bone("armorHead"); }
    public GeoBone getBodyBone(GeoModel<T> m) { return bone("armorBody"); }
    public GeoBone getRightArmBone(GeoModel<T> m) { return bone("armorRightArm"); }
    public GeoBone getLeftArmBone(GeoModel<T> m) { return bone("armorLeftArm"); }
    public GeoBone getRightLegBone(GeoModel<T> m) { return bone("armorRightLeg"); }
    public GeoBone getLeftLegBone(GeoModel<T> m) { return bone("armorLeftLeg"); }
    public GeoBone getRightBootBone(GeoModel<T> m) { return bone("armorRightBoot"); }
    public GeoBone getLeftBootBone(GeoModel<T> m) { return bone("armorLeftBoot"); }

    /**
     * Keeps only the stack, slot and base model and ignores the other arguments; GeckoLib also
     * stores the entity as the current entity.
     */
    public void prepForRender(Entity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> base, MultiBufferSource buffers, float partialTick, float limbSwing, float limbSwingAmount, float netHeadYaw, float headPitch) {
        currentStack = stack; currentSlot = slot; baseModel = base;
    }

    /** Copies the wearer's pose onto the armor bones. */
    protected void applyBaseTransformations(HumanoidModel<?> base) {
        copy(base.head, head); copy(base.body, body); copy(base.rightArm, rightArm); copy(base.leftArm, leftArm);
        copy(base.rightLeg, rightLeg); copy(base.leftLeg, leftLeg); copy(base.rightLeg, rightBoot); copy(base.leftLeg, leftBoot);
    }
    private static void copy(ModelPart part, GeoBone bone) {
        if (bone == null) return;
        bone.updateRotation(-part.xRot, -part.yRot, part.zRot);
        bone.updatePosition(part.x, -part.y, part.z);
    }

    /** Grabs the bones, poses them and shows only those of the slot being drawn. */
    public void preRender(PoseStack pose, T animatable, BakedGeoModel baked, MultiBufferSource buffers, VertexConsumer buffer, boolean reRender, float partialTick, int light, int overlay, int colour) {
        head = getHeadBone(model); body = getBodyBone(model); rightArm = getRightArmBone(model); leftArm = getLeftArmBone(model);
        rightLeg = getRightLegBone(model); leftLeg = getLeftLegBone(model); rightBoot = getRightBootBone(model); leftBoot = getLeftBootBone(model);
        applyBaseTransformations(baseModel);
        for (GeoBone b : baked.bones()) b.setHidden(true);
        for (GeoBone b : switch (currentSlot) {
            case HEAD -> new GeoBone[]{head};
            case CHEST -> new GeoBone[]{body, rightArm, leftArm};
            case LEGS -> new GeoBone[]{rightLeg, leftLeg};
            default -> new GeoBone[]{rightBoot, leftBoot};
        }) if (b != null) b.setHidden(false);
    }

    /**
     * Draws nothing, unlike GeckoLib, which renders the bones' cubes into the buffer here; instead
     * it adds one line to DRAWN giving the render type, the light, the shown bones (with their y
     * position when non-zero) and each controller's animation stages, marking a stage "(missing)"
     * when the animation file lacks its name.
     */
    public void actuallyRender(PoseStack pose, T animatable, BakedGeoModel baked, RenderType type, MultiBufferSource buffers, VertexConsumer buffer, boolean reRender, float partialTick, int light, int overlay, int colour) {
        List<String> shown = new ArrayList<>();
        for (GeoBone b : baked.bones()) if (!b.isHidden()) shown.add(b.getName() + (b.getPosY() == 0 ? "" : " y" + b.getPosY()));
        List<String> animations = new ArrayList<>();
        for (AnimationController<?> c : animatable.getAnimatableInstanceCache().getManager().controllers.values()) {
            RawAnimation a = c.process();
            if (a == null) animations.add("stopped");
            else for (RawAnimation.Stage s : a.stages) animations.add(s.name() + (s.loop() ? " (loop)" : "") + (model.hasAnimation(animatable, s.name()) ? "" : " (missing)"));
        }
        DRAWN.add(type + " light " + light + " bones " + shown + " animation " + animations);
    }
    public void postRender(PoseStack pose, T animatable, BakedGeoModel baked, MultiBufferSource buffers, VertexConsumer buffer, boolean reRender, float partialTick, int light, int overlay, int colour) { }
    public void renderFinal(PoseStack pose, T animatable, BakedGeoModel baked, MultiBufferSource buffers, VertexConsumer buffer, float partialTick, int light, int overlay, int colour) { }
    public void doPostRenderCleanup() { currentStack = null; currentSlot = null; baseModel = null; }

    /** The armor layer's call: the whole pass, then the render layers. */
    @SuppressWarnings("unchecked")
    public void renderToBuffer(PoseStack pose, MultiBufferSource buffers, int light) {
        T item = (T) currentStack.getItem();
        BakedGeoModel baked = model.getBakedModel(model.getModelResource(item));
        RenderType type = RenderType.armorCutoutNoCull(getTextureLocation(item));
        VertexConsumer buffer = buffers.getBuffer(type);
        preRender(pose, item, baked, buffers, buffer, false, 0, light, 0, -1);
        actuallyRender(pose, item, baked, type, buffers, buffer, false, 0, light, 0, -1);
        // A layer here returns a description that is recorded, not drawn.
        for (GeoRenderLayer<T> layer : layers) DRAWN.add(layer.render(item));
        postRender(pose, item, baked, buffers, buffer, false, 0, light, 0, -1);
        renderFinal(pose, item, baked, buffers, buffer, 0, light, 0, -1);
        doPostRenderCleanup();
    }
}
