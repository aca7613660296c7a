package com.brivodor;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Client keys. Each wheel is open while its key is held and sends its selection when the key is
 * let go; the other two keys send their action on press.
 */
@EventBusSubscriber(modid = BrivoDor.MODID, value = Dist.CLIENT)
public final class ClientControls {
    private static final String CATEGORY = "key.categories.brivodor";
    public static final KeyMapping TOGGLE_KAIJIN = new KeyMapping("key.brivodor.toggle_kaijin", InputConstants.KEY_K, CATEGORY);
    public static final KeyMapping RAGE = new KeyMapping("key.brivodor.rage", InputConstants.KEY_R, CATEGORY);
    public static final KeyMapping ABILITY_WHEEL = new KeyMapping("key.brivodor.ability_wheel", InputConstants.KEY_V, CATEGORY);
    // H, as the form wheel's hint says.
    public static final KeyMapping FORM_WHEEL = new KeyMapping("key.brivodor.form_wheel", InputConstants.KEY_H, CATEGORY);

    // Sector order of the ability wheel drawn by ClientHud: 0 top, then clockwise.
    private static final NetworkPayloads.Action[] ABILITIES = {
            NetworkPayloads.Action.TOGGLE_JUMP, NetworkPayloads.Action.TOGGLE_NIGHT_VISION, NetworkPayloads.Action.TRACK, NetworkPayloads.Action.HEAL
    };

    public static boolean wheelOpen, formWheelOpen;
    public static int selectedAbility, selectedForm;

    private ClientControls() {}

    /**
     * Key mappings register on the mod bus, unlike the game-bus listeners of the outer class.
     */
    @EventBusSubscriber(modid = BrivoDor.MODID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public static final class Keys {
        @SubscribeEvent
        public static void register(RegisterKeyMappingsEvent event) {
            event.register(TOGGLE_KAIJIN);
            event.register(RAGE);
            event.register(ABILITY_WHEEL);
            event.register(FORM_WHEEL);
        }
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) {
        // The henshin and unhenshin timers that ClientState starts run down once a client tick.
        if (ClientState.henshinTicks > 0) ClientState.henshinTicks--;
        if (ClientState.unhenshinTicks > 0) ClientState.unhenshinTicks--;
        if (Minecraft.getInstance().player == null) return;
        while (TOGGLE_KAIJIN.consumeClick()) send(NetworkPayloads.Action.TOGGLE_KAIJIN);
        while (RAGE.consumeClick()) send(NetworkPayloads.Action.ACTIVATE_RAGE);
        if (wheelOpen && !ABILITY_WHEEL.isDown()) send(ABILITIES[selectedAbility]);
        wheelOpen = ABILITY_WHEEL.isDown();
        // The server reads sneaking as a quick transform.
        if (formWheelOpen && !FORM_WHEEL.isDown()) send(selectedForm == 0 ? NetworkPayloads.Action.TRANSFORM_KAIJIN : NetworkPayloads.Action.TRANSFORM_RIDER);
        formWheelOpen = FORM_WHEEL.isDown();
    }

    /**
     * While a wheel is open the mouse wheel moves its selection instead of the hotbar; scrolling
     * down moves forward, as on the hotbar.
     */
    @SubscribeEvent
    public static void scroll(InputEvent.MouseScrollingEvent event) {
        if (!wheelOpen && !formWheelOpen) return;
        int step = -(int) Math.signum(event.getScrollDeltaY());
        if (wheelOpen) selectedAbility = Math.floorMod(selectedAbility + step, ABILITIES.length);
        else selectedForm = Math.floorMod(selectedForm + step, 2);
        event.setCanceled(true);
    }

    private static void send(NetworkPayloads.Action action) {
        PacketDistributor.sendToServer(new NetworkPayloads.ActionPayload(action));
    }
}
