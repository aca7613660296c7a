/*
 * Defines the mod's two custom packets and registers them on the mod event bus. ActionPayload
 * carries one Action from client to server, and StatePayload carries a snapshot of the player's
 * progression values from server to client, where ClientState.handleState receives it.
 * handleAction runs each action on the main thread, ignores it unless the player's persistent data
 * marks them awakened, and hands most actions to ProgressionEvents or KaijinAbilities.
 * ACTIVATE_RAGE is the one action whose data change happens here, and it is then followed by a
 * sync.
 */
package com.brivodor;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "brivodor", bus = EventBusSubscriber.Bus.MOD)
public final class NetworkPayloads {
    /**
     * Version string given to event.registrar for both payload registrations, so changing it
     * changes the protocol version this channel declares.
     */
    private static final String PROTOCOL = "1";

    /**
     * Sent by ordinal through writeEnum and readEnum, so inserting or reordering constants changes
     * what the other side decodes for the same number.
     */
    public enum Action { TOGGLE_KAIJIN, TRANSFORM_RIDER, TRANSFORM_KAIJIN, ACTIVATE_RAGE, TOGGLE_JUMP, TOGGLE_NIGHT_VISION, TRACK, HEAL }

    public record ActionPayload(Action action) implements CustomPacketPayload {
        public static final Type<ActionPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("brivodor", "action"));
        public static final StreamCodec<RegistryFriendlyByteBuf, ActionPayload> STREAM_CODEC = StreamCodec.of(
                (buf, value) -> buf.writeEnum(value.action),
                buf -> new ActionPayload(buf.readEnum(Action.class))
        );
        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    public record StatePayload(String stone, boolean awakened, boolean kaijin, boolean rageMode,
                               float awakening, float vital, float rage, boolean jumpActive,
                               boolean nightActive, int jumpCooldown, int nightCooldown,
                               int trackCooldown, int trackTime, boolean healUsed,
                               boolean riderForm, int henshinDuration) implements CustomPacketPayload {
        public static final Type<StatePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("brivodor", "state"));
        /**
         * The decoder reads in exactly the order the encoder writes: the stone string, 3 booleans,
         * 3 floats, 2 booleans, 4 varints, 2 booleans and a final varint, matching the record's
         * component order.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, StatePayload> STREAM_CODEC = StreamCodec.of(
                (buf, value) -> {
                    // Stone names are capped at 8 characters on both write and read, so a longer
                    // name makes encoding fail.
                    buf.writeUtf(value.stone, 8); buf.writeBoolean(value.awakened); buf.writeBoolean(value.kaijin); buf.writeBoolean(value.rageMode);
                    buf.writeFloat(value.awakening); buf.writeFloat(value.vital); buf.writeFloat(value.rage);
                    buf.writeBoolean(value.jumpActive); buf.writeBoolean(value.nightActive); buf.writeVarInt(value.jumpCooldown); buf.writeVarInt(value.nightCooldown);
                    buf.writeVarInt(value.trackCooldown); buf.writeVarInt(value.trackTime); buf.writeBoolean(value.healUsed);
                    buf.writeBoolean(value.riderForm); buf.writeVarInt(value.henshinDuration);
                },
                buf -> new StatePayload(buf.readUtf(8), buf.readBoolean(), buf.readBoolean(), buf.readBoolean(),
                        buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readBoolean(), buf.readBoolean(),
                        buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), buf.readBoolean(),
                        buf.readBoolean(), buf.readVarInt())
        );
        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    @SubscribeEvent public static void register(RegisterPayloadHandlersEvent event) {
        var registrar = event.registrar(PROTOCOL);
        // Actions are only accepted from client to server and state only from server to client;
        // each type is bound to its codec and handler here.
        registrar.playToServer(ActionPayload.TYPE, ActionPayload.STREAM_CODEC, NetworkPayloads::handleAction);
        registrar.playToClient(StatePayload.TYPE, StatePayload.STREAM_CODEC, ClientState::handleState);
    }

    private static void handleAction(ActionPayload payload, IPayloadContext context) {
        // The body runs later on the main thread rather than on the network thread, because it
        // reads and changes player data.
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                CompoundTag d = player.getPersistentData();
                // Every action is dropped for a player whose bs_awakened flag is false, before any
                // delegation.
                if (!d.getBoolean("bs_awakened")) return;
                // Only rage activation falls through to the sync below
                switch (payload.action) {
                    case TOGGLE_KAIJIN -> { ProgressionEvents.toggleKaijin(player); return; }
                    case TRANSFORM_RIDER -> { ProgressionEvents.transform(player, true, player.isShiftKeyDown()); return; }
                    case TRANSFORM_KAIJIN -> { ProgressionEvents.transform(player, false, player.isShiftKeyDown()); return; }
                    // Rage starts only for a kaijin not already raging, with rage at least 99.9
                    // and vital above 5; e.g. rage 99.95 with vital 5.0 is refused. Each success
                    // increments bs_adv_rage_uses, and even a refused request still reaches the
                    // sync below.
                    case ACTIVATE_RAGE -> { if (d.getBoolean("bs_kaijin") && !d.getBoolean("bs_rage_mode") && d.getFloat("bs_rage") >= 99.9F && d.getFloat("bs_vital") > 5.0F) { d.putBoolean("bs_rage_mode", true); d.putInt("bs_adv_rage_uses", d.getInt("bs_adv_rage_uses") + 1); } }
                    case TOGGLE_JUMP -> { KaijinAbilities.toggle(player, true); return; }
                    case TOGGLE_NIGHT_VISION -> { KaijinAbilities.toggle(player, false); return; }
                    case TRACK -> { KaijinAbilities.useBiology(player, true); return; }
                    case HEAL -> { KaijinAbilities.useBiology(player, false); return; }
                }
                ProgressionEvents.sync(player, true);
            }
        });
    }
}
