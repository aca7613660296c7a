/*
 * Client-side copy of the local player's transformation state, held in static fields that client
 * rendering code reads directly. handleState overwrites every synced field from a server
 * StatePayload on the game thread and compares the old and new kaijin flag to start or stop the
 * henshin animation. henshinTicks and unhenshinTicks are set here when a transformation starts or
 * ends. clear resets the state on logout.
 */
package com.brivodor;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = BrivoDor.MODID, value = Dist.CLIENT)
public final class ClientState {
    /**
     * Empty means no stone; the arm renderer treats "moon" as the moon variant and any other value
     * as the sun variant.
     */
    public static String stone = "";
    public static boolean awakened;
    public static boolean kaijin;
    public static boolean rageMode;
    public static float awakening;
    public static float vital;
    public static float rage;
    public static boolean jumpActive;
    public static boolean nightActive;
    public static int jumpCooldown;
    public static int nightCooldown;
    public static int trackCooldown;
    public static int trackTime;
    public static boolean healUsed;
    public static boolean riderForm;
    /**
     * Ticks in the henshin animation; HenshinPlayerPose time is (henshinDuration - henshinTicks) /
     * 20 seconds, so both must be set together.
     */
    public static int henshinDuration = 113;
    public static int henshinTicks, unhenshinTicks;

    public static void handleState(NetworkPayloads.StatePayload p, IPayloadContext ctx) {
        // Queued onto the main client thread so the fields are written on the same thread that
        // renders with them.
        ctx.enqueueWork(() -> {
            // Kept from before the overwrite so the transition into or out of kaijin can be
            // detected.
            boolean wasKaijin = kaijin;
            stone = p.stone();
            awakened = p.awakened();
            kaijin = p.kaijin();
            rageMode = p.rageMode();
            awakening = p.awakening();
            vital = p.vital();
            rage = p.rage();
            jumpActive = p.jumpActive();
            nightActive = p.nightActive();
            jumpCooldown = p.jumpCooldown();
            nightCooldown = p.nightCooldown();
            trackCooldown = p.trackCooldown();
            trackTime = p.trackTime();
            healUsed = p.healUsed();
            riderForm = p.riderForm();
            // Fires only on the false-to-true edge, so repeated syncs while transformed do not
            // restart the animation; a duration of 0 or less skips it and leaves henshinDuration
            // unchanged.
            if (!wasKaijin && kaijin && p.henshinDuration() > 0) {
                henshinDuration = p.henshinDuration();
                henshinTicks = henshinDuration;
                PlayerHenshinAnimation.start(Minecraft.getInstance().player, stone, riderForm);
            }
            // On leaving kaijin, a 20-tick unhenshin counter starts and the player animation is
            // stopped.
            if (wasKaijin && !kaijin) { unhenshinTicks = 20; PlayerHenshinAnimation.stop(Minecraft.getInstance().player); }
        });
    }

    // The next login's sync fills the state again.
    @SubscribeEvent
    public static void loggingOut(ClientPlayerNetworkEvent.LoggingOut e) { clear(); }

    /**
     * henshinDuration is not reset here and keeps its last value until the next transformation
     * sets it.
     */
    public static void clear(){
        stone="";
        riderForm=false;
        rageMode=false;
        kaijin=false;
        awakened=false;
        rage=0f;
        vital=0f;
        awakening=0f;
        unhenshinTicks=0;
        henshinTicks=0;
        nightActive=false;
        jumpActive=false;
        trackTime=0;
        trackCooldown=0;
        nightCooldown=0;
        jumpCooldown=0;
        healUsed=false;
    }
}
