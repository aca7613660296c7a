/*
 * Draws the client HUD after the normal GUI each frame, reading only static fields of ClientState
 * and ClientControls and writing none. Nothing is drawn without a player, with the GUI hidden, or
 * while the stored stone string is empty. The ability wheel and form wheel appear when their
 * ClientControls flags are set, and the status panel is always drawn last, on top of them.
 */
package com.brivodor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(modid = BrivoDor.MODID, value = Dist.CLIENT)
public final class ClientHud {
    @SubscribeEvent
    public static void hud(RenderGuiEvent.Post e) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.options.hideGui || ClientState.stone.isEmpty()) return;
        GuiGraphics g = e.getGuiGraphics();
        if (ClientControls.wheelOpen) drawWheel(g, mc);
        if (ClientControls.formWheelOpen) drawFormWheel(g, mc);
        drawRiderStatus(g, mc);
    }

    /**
     * Builds a ring from 2-pixel cells between radius 24 and 70, split by the sign of dx: the left
     * half is sector 0 and the right half sector 1. Example: the cell dx=-30, dy=0 has r=30, so it
     * is inside the ring and belongs to sector 0.
     */
    private static void drawFormWheel(GuiGraphics g, Minecraft mc) {
        int cx = g.guiWidth() / 2, cy = g.guiHeight() / 2;
        boolean moon = "moon".equals(ClientState.stone);
        // Only the selected half takes the route colour; the other half uses the shared base
        // colour.
        int active = moon ? 0xB835A75C : 0xB8BB3A42, base = 0xA81B1D28;
        for (int dy = -72; dy <= 72; dy += 2) for (int dx = -72; dx <= 72; dx += 2) {
            double r = Math.hypot(dx, dy); if (r < 24 || r > 70) continue;
            int sector = dx < 0 ? 0 : 1; // 0 Kaijin, 1 Rider
            g.fill(cx + dx, cy + dy, cx + dx + 2, cy + dy + 2, ClientControls.selectedForm == sector ? active : base);
        }
        // The centre square is drawn after the ring so it covers the hole inside radius 24.
        g.fill(cx - 20, cy - 20, cx + 20, cy + 20, 0xCB11141B);
        g.drawCenteredString(mc.font, "K", cx - 44, cy - 4, 0xFFFFFFFF);
        g.drawCenteredString(mc.font, "R", cx + 44, cy - 4, 0xFFFFFFFF);
        g.drawCenteredString(mc.font, "KAIJIN", cx - 44, cy + 12, 0xFFFFFFFF);
        g.drawCenteredString(mc.font, "RIDER", cx + 44, cy + 12, 0xFFFFFFFF);
        g.drawCenteredString(mc.font, "Scroll: select | H: transform | Shift+H: quick", cx, cy + 88, 0xFFCCCCCC);
    }

    private static final ResourceLocation JUMP_ICON = ResourceLocation.withDefaultNamespace("textures/mob_effect/jump_boost.png");
    private static final ResourceLocation NIGHT_ICON = ResourceLocation.withDefaultNamespace("textures/mob_effect/night_vision.png");
    private static final ResourceLocation TRACK_ICON = ResourceLocation.withDefaultNamespace("textures/mob_effect/glowing.png");
    private static final ResourceLocation HEAL_ICON = ResourceLocation.withDefaultNamespace("textures/mob_effect/regeneration.png");

    /**
     * Builds a ring from 3-pixel cells between radius 29 and 87, cut into four quarter wedges. The
     * selected wedge is tinted and labels sit at radius 61, inside the ring.
     */
    private static void drawWheel(GuiGraphics g, Minecraft mc) {
        int cx = g.guiWidth() / 2, cy = g.guiHeight() / 2;
        for (int y = -88; y <= 88; y += 3) for (int x = -88; x <= 88; x += 3) {
            double r = Math.hypot(x, y);
            if (r < 29 || r > 87) continue;
            // Rotate so sector 0 is the top wedge, counting clockwise on screen.
            double angle = Math.atan2(y, x) + Math.PI / 2.0; if (angle < 0) angle += Math.PI * 2.0;
            // Adding a quarter turn centres each wedge on an axis, and the modulo folds the wrap
            // back to 0. Top (0,-50): angle 0, 0.5 floors to 0. Right (50,0): angle π/2, 1.5 gives
            // 1. Bottom gives 2 and left gives 3. Just left of top, the angle is near 2π, which
            // gives 4.5, floors to 4, and %4 makes it 0.
            int sector = (int) Math.floor((angle + Math.PI / 4.0) / (Math.PI / 2.0)) % 4;
            g.fill(cx + x, cy + y, cx + x + 3, cy + y + 3, sector == ClientControls.selectedAbility ? 0xB8B6283D : 0xA81A1C27);
        }
        g.fill(cx - 25, cy - 25, cx + 25, cy + 25, 0xB8171921);
        g.drawCenteredString(mc.font, "+", cx, cy - 4, 0xFFFFFFFF);
        // Labels start at -π/2 (top) and step a quarter turn; with screen y pointing down, this
        // runs clockwise in the same order as the wedge sectors.
        for (int a = 0; a < 4; a++) {
            double angle = -Math.PI / 2 + a * Math.PI * 2 / 4, r = 61;
            int x = cx + (int) (Math.cos(angle) * r), y = cy + (int) (Math.sin(angle) * r);
            drawAbility(g, mc, x, y, a);
        }
        g.drawCenteredString(mc.font, Component.translatable("hud.brivodor.wheel_hint"), cx, cy + 103, 0xFFCCCCCC);
    }

    /**
     * Draws the 16x16 icon above the point and a scaled label under it, then at most one status
     * line: cooldown first, then the heal's used marker, then on.
     */
    private static void drawAbility(GuiGraphics g, Minecraft mc, int x, int y, int ability) {
        // Heal (3) has no cooldown and never shows as on; its only state is used.
        boolean active = switch (ability) { case 0 -> ClientState.jumpActive; case 1 -> ClientState.nightActive; case 2 -> ClientState.trackTime > 0; default -> false; };
        int cd = switch (ability) { case 0 -> ClientState.jumpCooldown; case 1 -> ClientState.nightCooldown; case 2 -> ClientState.trackCooldown; default -> 0; };
        ResourceLocation icon = switch (ability) { case 0 -> JUMP_ICON; case 1 -> NIGHT_ICON; case 2 -> TRACK_ICON; case 3 -> HEAL_ICON; default -> TRACK_ICON; };
        String label = switch(ability){case 0->"ability.brivodor.jump"; case 1->"ability.brivodor.night"; case 2->"ability.brivodor.track"; case 3->"ability.brivodor.heal"; default->"ability.brivodor.heal";};
        g.blit(icon, x - 8, y - 17, 0, 0, 16, 16, 16, 16);
        g.pose().pushPose(); g.pose().translate(x, y + 1, 0); g.pose().scale(0.68F, 0.68F, 1.0F);
        g.drawCenteredString(mc.font, Component.translatable(label), 0, 0, 0xFFFFFFFF);
        g.pose().popPose();
        // Cooldown is in ticks and is shown rounded up to whole seconds: 21 ticks gives 2s, 20
        // gives 1s, 1 gives 1s.
        if (cd > 0) g.drawCenteredString(mc.font, ((cd + 19) / 20) + "s", x, y + 11, 0xFFFFB86C);
        else if (ability == 3 && ClientState.healUsed) g.drawCenteredString(mc.font, Component.translatable("hud.brivodor.used"), x, y + 11, 0xFFFF7777);
        else if (active) g.drawCenteredString(mc.font, Component.translatable("hud.brivodor.on"), x, y + 11, 0xFF74EFA6);
    }

    private static final ResourceLocation SUN_FACE = ResourceLocation.fromNamespaceAndPath(BrivoDor.MODID, "textures/gui/sun_rider_portrait.png");
    private static final ResourceLocation MOON_FACE = ResourceLocation.fromNamespaceAndPath(BrivoDor.MODID, "textures/gui/moon_rider_portrait.png");

    /**
     * Panel is 170x50 at (6,7). Scaling by 0.328125 shrinks the 128-pixel portrait to 42 pixels,
     * which fits the 44-pixel dark frame beside the text.
     */
    private static void drawRiderStatus(GuiGraphics g, Minecraft mc) {
        boolean moon = "moon".equals(ClientState.stone);
        int vitalColor = moon ? 0xFF38E466 : 0xFFE3444A, border = moon ? 0xFF288A55 : 0xFF9B303A;
        int x = 6, y = 7;
        g.fill(x, y, x + 170, y + 50, 0xB510131C); g.fill(x, y, x + 170, y + 2, border); g.fill(x + 47, y + 47, x + 170, y + 49, border);
        g.fill(x + 2, y + 3, x + 46, y + 47, 0xEE121722);
        g.pose().pushPose();
        g.pose().translate(x + 3, y + 4, 0);
        g.pose().scale(0.328125F, 0.328125F, 1.0F);
        g.blit(moon ? MOON_FACE : SUN_FACE, 0, 0, 0, 0, 128, 128, 128, 128);
        g.pose().popPose();
        g.pose().pushPose(); g.pose().translate(x + 50, y + 5, 0); g.pose().scale(0.82F, 0.82F, 1.0F);
        g.drawString(mc.font, moon ? "SHADOW MOON" : "BLACK SUN", 0, 0, moon ? 0xFF70EE96 : 0xFFFF7979, true);
        g.pose().popPose();
        // Before awakening, only the awakening meter shows, centred lower; afterwards rage and
        // vital replace it, with a marker in the corner while rage mode is on.
        if (!ClientState.awakened) {
            drawMeter(g, mc, x + 50, y + 24, 113, ClientState.awakening, 0xFFE2AD45, "AWAKEN", false);
            return;
        }
        drawMeter(g, mc, x + 50, y + 18, 113, ClientState.rage, 0xFFF0F0F0, "RAGE", true);
        drawMeter(g, mc, x + 50, y + 34, 113, ClientState.vital, vitalColor, "VITAL", true);
        if (ClientState.rageMode) g.drawString(mc.font, "!", x + 157, y + 5, 0xFFFFFFFF, true);
    }

    /**
     * Clamps value to 0..100 and starts the bar 33 pixels after the label. Example: width 113
     * gives bw 80, and value 50 fills round(78*50/100) = 39 pixels.
     */
    private static void drawMeter(GuiGraphics g, Minecraft mc, int x, int y, int width, float value, int color, String label, boolean percent) {
        float clamped = Math.max(0F, Math.min(100F, value));
        g.drawString(mc.font, label, x, y - 1, 0xFFE4E7EE, true);
        int bx = x + 33, by = y, bw = width - 33;
        g.fill(bx - 1, by - 2, bx + bw + 1, by + 10, 0xFF07090D);
        g.fill(bx, by - 1, bx + bw, by + 9, 0xFF30343D);
        g.fill(bx + 1, by, bx + 1 + Math.round((bw - 2) * clamped / 100F), by + 8, color);
        g.drawString(mc.font, Math.round(clamped) + "%", bx + bw - 27, by, 0xFFFFFFFF, true);
    }

    /**
     * The fill grows upward from one pixel above the bottom; value 50 gives round(70*0.5) = 35
     * pixels of the 72-pixel height.
     */
    private static void vertical(GuiGraphics g, int x, int bottom, float value, int color, Component name) {
        int w = 8, h = 72, top = bottom - h, fill = Math.round((h - 2) * (value / 100F));
        g.fill(x - 1, top - 1, x + w + 1, bottom + 1, 0xCC000000); g.fill(x, top, x + w, bottom, 0xFF242424); g.fill(x + 1, bottom - 1 - fill, x + w - 1, bottom - 1, color);
        g.pose().pushPose();
        g.pose().translate(x - 3, top - 4, 0F);
        g.pose().scale(0.55F, 0.55F, 1.0F);
        g.drawString(Minecraft.getInstance().font, name, 0, 0, 0xFFFFFFFF, true);
        g.pose().popPose();
    }
}
