/*
 * Draws a full-screen visor texture before the rest of the HUD, but only in first person with the
 * GUI visible, while ClientState.kaijin is set and the mode is not OFF. The texture is stretched
 * to the scaled GUI size. In ANIMATED mode its opacity follows a sine of the player's age in
 * ticks; in STATIC mode it stays fixed.
 */
package com.brivodor;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(modid = "brivodor", value = Dist.CLIENT)
public final class BiologicalVisorOverlay {
    private static final ResourceLocation TEXTURE=ResourceLocation.fromNamespaceAndPath("brivodor","textures/gui/biological_visor.png");
    private static final int TEX_W=1024, TEX_H=576;
    @SubscribeEvent public static void render(RenderGuiEvent.Pre event){
        Minecraft mc=Minecraft.getInstance();
        if(mc.player==null || mc.options.hideGui || !mc.options.getCameraType().isFirstPerson()) return;
        if(!ClientState.kaijin) return;
        BiologicalVisorConfig.Mode mode=BiologicalVisorConfig.MODE.get(); if(mode==BiologicalVisorConfig.Mode.OFF) return;
        GuiGraphics g=event.getGuiGraphics(); int w=g.guiWidth(), h=g.guiHeight();
        // Adding the partial tick gives a time that moves smoothly between ticks, so the pulse
        // does not step once per tick.
        float t=mc.player.tickCount+event.getPartialTick().getGameTimeDeltaPartialTick(true);
        // Animated mode makes the overlay's opacity breathe slowly
        float pulse=mode==BiologicalVisorConfig.Mode.ANIMATED?(float)Math.sin(t*.075f):0f;
        // Opacity swings between 0.865 and 0.975 with a period of about 2π/0.075 ≈ 84 ticks;
        // STATIC gives pulse 0 and a steady 0.92.
        float alpha=.92f+.055f*pulse;
        RenderSystem.enableBlend(); RenderSystem.defaultBlendFunc(); RenderSystem.setShaderColor(1f,1f,1f,alpha);
        // The whole 1024x576 source region is scaled onto the w by h screen area.
        g.blit(TEXTURE,0,0,w,h,0f,0f,TEX_W,TEX_H,TEX_W,TEX_H);
        // Resetting the shader colour keeps later GUI drawing from inheriting the visor's alpha.
        RenderSystem.setShaderColor(1f,1f,1f,1f);
    }
}
