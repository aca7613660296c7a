/*
 * Client-side render hook that hides the whole player model for the current render when the player
 * counts as being in Kaijin form. It shows the model again afterwards. The local player is judged
 * from ClientState, and other players are judged from their persistent data. For both, any Kaijin
 * armor piece also counts.
 */
package com.brivodor;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;

@EventBusSubscriber(modid = BrivoDor.MODID, value = Dist.CLIENT)
public final class ThirdPersonKaijinRenderer {
    private ThirdPersonKaijinRenderer() { }

    // The form armor stands in for the skin, which is hidden for this render only.
    @SubscribeEvent
    public static void pre(RenderPlayerEvent.Pre e) { if (shouldMaskSkin(e.getEntity())) e.getRenderer().getModel().setAllVisible(false); }

    /**
     * Runs unconditionally, so a renderer model hidden in pre is not left hidden for the next
     * player drawn with it.
     */
    @SubscribeEvent
    public static void post(RenderPlayerEvent.Post e) { e.getRenderer().getModel().setAllVisible(true); }

    public static boolean shouldMaskSkin(Player player) {
        if (player == Minecraft.getInstance().player) {
            // While henshinTicks is above zero, the local player is never masked, even when
            // wearing Kaijin armor.
            return ClientState.henshinTicks <= 0 && (ClientState.awakened && ClientState.kaijin || hasKaijinArmor(player));
        }
        // Because && binds tighter than ||, armor alone is enough to mask another player.
        return player.getPersistentData().getBoolean("bs_awakened") && player.getPersistentData().getBoolean("bs_kaijin") || hasKaijinArmor(player);
    }

    /**
     * One KaijinGeoArmorItem in any of the four armor slots is enough.
     */
    private static boolean hasKaijinArmor(Player player) {
        return player.getItemBySlot(EquipmentSlot.HEAD).getItem() instanceof KaijinGeoArmorItem
                || player.getItemBySlot(EquipmentSlot.CHEST).getItem() instanceof KaijinGeoArmorItem
                || player.getItemBySlot(EquipmentSlot.LEGS).getItem() instanceof KaijinGeoArmorItem
                || player.getItemBySlot(EquipmentSlot.FEET).getItem() instanceof KaijinGeoArmorItem;
    }
}
