// Stand-in for Minecraft's GameRenderer: one frame; the 3D passes are printed, the GUI is painted into a PNG.
package net.minecraft.client.renderer;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RenderArmEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.common.NeoForge;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

/**
 * Unlike the game's renderer, which draws each frame to the window, this draws one frame on call:
 * the 3D passes only print what they would draw, and the GUI is painted and saved as a PNG at the
 * given path.
 */
public final class GameRenderer {
    public static final int FULL_BRIGHT = 0xF000F0;
    private static final MultiBufferSource BUFFERS = type -> new VertexConsumer() { };

    public static void render(String file) throws IOException {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        player.mirror(Main.server.player); // the frame shows the player as it is now, e.g. just sneaking
        if (mc.options.getCameraType().isFirstPerson()) {
            boolean vanilla = !NeoForge.EVENT_BUS.post(new RenderArmEvent(new PoseStack(), BUFFERS, FULL_BRIGHT, player, HumanoidArm.RIGHT)).isCanceled();
            if (vanilla) Main.print("[3d] first person: vanilla arm");
            printDrawn("first person arm");
        } else {
            PlayerRenderer renderer = mc.getEntityRenderDispatcher().playerRenderer;
            PlayerModel<?> model = renderer.getModel();
            model.crouching = player.isShiftKeyDown();
            if (!NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, renderer)).isCanceled()) {
                Main.print("[3d] third person: player model, skin " + (model.jacket.visible ? "shown" : "hidden") + (model.crouching ? ", crouching" : ""));
                for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) armor(player, model, slot);
                Main.print("[3d] player animation layers: " + PlayerAnimationAccess.getPlayerAnimLayer(player).layers.values().stream().filter(IAnimation::isActive).toList());
                NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, renderer));
            }
        }
        GuiGraphics g = new GuiGraphics(427, 240);
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Pre(g, mc.getTimer()));
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(g, mc.getTimer()));
        if (mc.screen != null) mc.screen.render(g, 0, 0, mc.getTimer().getGameTimeDeltaTicks());
        g.blits.forEach(b -> Main.print("[gui] " + b));
        ImageIO.write(g.image, "png", new File(file));
        Main.print("[gui] written to " + file);
    }

    /** The armor layer: a GeckoLib item is drawn by the renderer its provider hands out. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void armor(LocalPlayer player, PlayerModel model, EquipmentSlot slot) {
        ItemStack stack = player.getItemBySlot(slot);
        if (stack.isEmpty()) return;
        if (GeoRenderProvider.of(stack).getGeoArmorRenderer(player, stack, slot, model) instanceof GeoArmorRenderer r) {
            r.prepForRender(player, stack, slot, model, BUFFERS, 0, 0, 0, 0, 0);
            r.renderToBuffer(new PoseStack(), BUFFERS, FULL_BRIGHT);
            printDrawn(slot.name().toLowerCase() + " " + stack.getItem());
        } else Main.print("[3d] " + slot.name().toLowerCase() + " " + stack.getItem() + ": vanilla armor");
    }

    private static void printDrawn(String what) {
        GeoArmorRenderer.DRAWN.forEach(d -> Main.print("[3d] " + what + ": " + d));
        GeoArmorRenderer.DRAWN.clear();
    }
}
