/*
 * Replaces the vanilla first-person arm of the awakened, transformed local player with the
 * matching GeckoLib chest armor model. The chest item is chosen from the synced stone and rider
 * form, its GeoArmorRenderer is taken with the player model as base, and GeckoLib's pipeline runs
 * in order: prepForRender, preRender, actuallyRender (twice for rider forms, the second pass
 * glowing), postRender and renderFinal. Every bone except the arm being drawn is hidden for this
 * render, and each changed bone's hidden flag is recorded and restored in the finally block so the
 * model's bones are left as they were found. If anything throws, the cancel is undone so the
 * vanilla arm still draws.
 */
package com.brivodor;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderArmEvent;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

@EventBusSubscriber(modid = "brivodor", value = Dist.CLIENT)
public final class FirstPersonKaijinArms {
    /**
     * A bone paired with the hidden flag it had before this render changed it.
     */
    private record Hidden(GeoBone bone, boolean old) {
        void restore() {
            bone.setHidden(old);
        }
    }

    @SubscribeEvent
    public static void arm(RenderArmEvent event) {
        Minecraft mc = Minecraft.getInstance();
        // Only for the local player, while awakened and transformed, and only in a first-person
        // camera.
        if (mc.player == null || event.getPlayer() != mc.player ||
                !ClientState.awakened || !ClientState.kaijin ||
                !mc.options.getCameraType().isFirstPerson()) return;
        boolean moon = "moon".equals(ClientState.stone);
        boolean rider = ClientState.riderForm;
        // Rider form picks the rider chest and the stone picks moon or sun, giving four possible
        // items.
        ItemStack stack = new ItemStack(rider
                ? moon ? BrivoDor.MOON_RIDER_CHEST.get() : BrivoDor.SUN_RIDER_CHEST.get()
                : moon ? BrivoDor.MOON_KAIJIN_CHEST.get() : BrivoDor.SUN_KAIJIN_CHEST.get());
        // The PlayerRenderer's model is needed as the base model for the armor renderer.
        if (!(mc.getEntityRenderDispatcher().getRenderer(event.getPlayer()) instanceof PlayerRenderer r)) return;
        PlayerModel parent = r.getModel();
        HumanoidModel<?> supplied = GeoRenderProvider.of(stack).getGeoArmorRenderer(event.getPlayer(), stack, EquipmentSlot.CHEST, parent);
        // If the item does not supply a GeckoLib armor renderer, the event is left alone and the
        // vanilla arm draws.
        if (!(supplied instanceof GeoArmorRenderer g)) return;

        // Cancelled only after every lookup that can return early, so the vanilla arm is never
        // dropped without a replacement.
        event.setCanceled(true);
        PoseStack pose = event.getPoseStack();
        // Balanced by popPose in finally, so the pose stack stays level even when rendering
        // throws.
        pose.pushPose();
        List<Hidden> changed = new ArrayList<>();
        try {
            float partial = mc.getTimer().getGameTimeDeltaPartialTick(true);
            // During the henshin, the player model is posed first, before the armor renderer is
            // prepared with it as base; e.g. duration 113, 73 ticks left and partial 0.5 give (113
            // - 73 + 0.5) / 20 = 2.025 s.
            if (ClientState.henshinTicks > 0)
                HenshinPlayerPose.apply(parent, (ClientState.henshinDuration - ClientState.henshinTicks + partial) / 20f);
            g.prepForRender(event.getPlayer(), stack, EquipmentSlot.CHEST, parent, event.getMultiBufferSource(), partial, 0f, 0f, 0f, 0f);
            KaijinGeoArmorItem item = (KaijinGeoArmorItem) stack.getItem();
            BakedGeoModel baked = g.getGeoModel().getBakedModel(g.getGeoModel().getModelResource(item));
            // Cutout with no culling, using the item's armor texture.
            RenderType t = RenderType.entityCutoutNoCull(g.getTextureLocation(item));
            VertexConsumer vc = event.getMultiBufferSource().getBuffer(t);
            g.preRender(pose, item, baked, event.getMultiBufferSource(), vc, false, partial, event.getPackedLight(), OverlayTexture.NO_OVERLAY, -1);

            // Head, body, legs and boots are hidden so only arm geometry remains; each bone's old
            // flag is recorded first.
            hide(changed, g.getHeadBone(g.getGeoModel()), true);
            hide(changed, g.getBodyBone(g.getGeoModel()), true);
            hide(changed, g.getRightLegBone(g.getGeoModel()), true);
            hide(changed, g.getLeftLegBone(g.getGeoModel()), true);
            hide(changed, g.getRightBootBone(g.getGeoModel()), true);
            hide(changed, g.getLeftBootBone(g.getGeoModel()), true);
            GeoBone right = g.getRightArmBone(g.getGeoModel()); GeoBone left = g.getLeftArmBone(g.getGeoModel());
            // Only the arm named by the event stays visible, and the other arm is hidden.
            hide(changed, right, event.getArm() != HumanoidArm.RIGHT); hide(changed, left, event.getArm() != HumanoidArm.LEFT);
            GeoBone arm = event.getArm() == HumanoidArm.RIGHT ? right : left;
            if (arm != null) { arm.updateRotation(0,0,0); arm.updatePosition(0,0,0); } // vanilla model already contains the hand pose

            g.actuallyRender(pose, item, baked, t, event.getMultiBufferSource(), vc, false, partial, event.getPackedLight(), OverlayTexture.NO_OVERLAY, -1);
            // Rider forms get a second pass with an emissive texture in the eyes render type at
            // full-bright light 0xF000F0.
            if (rider) {
                ResourceLocation emissive = ResourceLocation.fromNamespaceAndPath("brivodor", moon ? "textures/kaijin/shadow_moon_e.png" : "textures/kaijin/black_sun_e.png");
                RenderType glowType = RenderType.eyes(emissive);
                VertexConsumer glowBuffer = event.getMultiBufferSource().getBuffer(glowType);
                g.actuallyRender(pose, item, baked, glowType, event.getMultiBufferSource(), glowBuffer, false, partial, 0xF000F0, OverlayTexture.NO_OVERLAY, -1);
            }
            g.postRender(pose, item, baked, event.getMultiBufferSource(), vc, false, partial, event.getPackedLight(), OverlayTexture.NO_OVERLAY, -1);
            g.renderFinal(pose, item, baked, event.getMultiBufferSource(), vc, partial, event.getPackedLight(), OverlayTexture.NO_OVERLAY, -1);
        } catch (Throwable t) {
            // Never crash rendering, but never silently suppress the original arm either.
            event.setCanceled(false);
            BrivoDor.LOGGER.error("Transformed first-person arm render failed", t);
        } finally {
            // Restored in reverse order, so if a bone was recorded twice its earliest saved state
            // is the one that remains.
            for (int i = changed.size() - 1; i >= 0; i--) changed.get(i).restore();
            // Lets the renderer clear what it set up in prepForRender before the pose is popped.
            g.doPostRenderCleanup();
            pose.popPose();
        }
    }

    /**
     * Null bones are skipped, since the model may not have every standard bone.
     */
    private static void hide(List<Hidden> list, GeoBone bone, boolean hidden) {
        if (bone != null) { list.add(new Hidden(bone, bone.isHidden())); bone.setHidden(hidden); }
    }
}
