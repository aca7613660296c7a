/*
 * Declares the mod's deferred registries (loot modifier codecs, blocks, items, sounds, a creative
 * tab) and creates their entries as static holders. The constructor binds the registries to the
 * mod event bus, then registers a client config spec and a config screen factory. The nested stone
 * item, when used on the server, writes a route string and three meter values into the player's
 * persistent data. It refuses any further use while that route string is non-empty, and after a
 * successful use it hands the server player to ProgressionEvents.sync.
 */
package com.brivodor;

import com.mojang.logging.LogUtils;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.slf4j.Logger;

@Mod(BrivoDor.MODID)
public final class BrivoDor {
    public static final String MODID = "brivodor";
    public static final String VERSION = "0.1.25.2";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Loot modifier codecs are registered here, so a modifier refers to this one as
     * brivodor:ancient_city_king_stone.
     */
    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> LOOT_MODIFIERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, MODID);

    /**
     * The holder resolves only after LOOT_MODIFIERS is bound to the mod bus in the constructor;
     * its supplier just returns the codec held on the loot class.
     */
    public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>, MapCodec<AncientCityKingStoneLoot>> ANCIENT_CITY_KING_STONE =
            LOOT_MODIFIERS.register("ancient_city_king_stone", () -> AncientCityKingStoneLoot.CODEC);

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, MODID);
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    /**
     * registerSimpleItem builds a plain Item from the given properties under the id
     * brivodor:sun_rider_emblem; the moon emblem below works the same way.
     */
    public static final DeferredItem<Item> SUN_RIDER_EMBLEM = ITEMS.registerSimpleItem("sun_rider_emblem", new Item.Properties());
    public static final DeferredItem<Item> MOON_RIDER_EMBLEM = ITEMS.registerSimpleItem("moon_rider_emblem", new Item.Properties());

    /**
     * stacksTo(1) keeps each stone in its own slot, and use() removes that single stone unless the
     * player is in creative.
     */
    public static final DeferredItem<Item> KING_STONE = ITEMS.register("king_stone", () -> new KingStoneItem(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC)));

    /**
     * Each armor entry passes route, a boolean, slot type and properties; the boolean is true in
     * these eight rider rows and false in the eight kaijin rows below. That gives two routes times
     * two forms times four slots, sixteen items in all.
     */
    public static final DeferredItem<KaijinGeoArmorItem> SUN_RIDER_HEAD = ITEMS.register("sun_rider_head", () -> new KaijinGeoArmorItem(KaijinGeoArmorItem.Route.SUN, true, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final DeferredItem<KaijinGeoArmorItem> SUN_RIDER_CHEST = ITEMS.register("sun_rider_chest", () -> new KaijinGeoArmorItem(KaijinGeoArmorItem.Route.SUN, true, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final DeferredItem<KaijinGeoArmorItem> SUN_RIDER_LEGS = ITEMS.register("sun_rider_legs", () -> new KaijinGeoArmorItem(KaijinGeoArmorItem.Route.SUN, true, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final DeferredItem<KaijinGeoArmorItem> SUN_RIDER_FEET = ITEMS.register("sun_rider_feet", () -> new KaijinGeoArmorItem(KaijinGeoArmorItem.Route.SUN, true, ArmorItem.Type.BOOTS, new Item.Properties()));
    public static final DeferredItem<KaijinGeoArmorItem> MOON_RIDER_HEAD = ITEMS.register("moon_rider_head", () -> new KaijinGeoArmorItem(KaijinGeoArmorItem.Route.MOON, true, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final DeferredItem<KaijinGeoArmorItem> MOON_RIDER_CHEST = ITEMS.register("moon_rider_chest", () -> new KaijinGeoArmorItem(KaijinGeoArmorItem.Route.MOON, true, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final DeferredItem<KaijinGeoArmorItem> MOON_RIDER_LEGS = ITEMS.register("moon_rider_legs", () -> new KaijinGeoArmorItem(KaijinGeoArmorItem.Route.MOON, true, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final DeferredItem<KaijinGeoArmorItem> MOON_RIDER_FEET = ITEMS.register("moon_rider_feet", () -> new KaijinGeoArmorItem(KaijinGeoArmorItem.Route.MOON, true, ArmorItem.Type.BOOTS, new Item.Properties()));

    /**
     * Same four slots per route as the rider rows, differing only in the boolean being false.
     */
    public static final DeferredItem<KaijinGeoArmorItem> SUN_KAIJIN_HEAD = ITEMS.register("sun_kaijin_head", () -> new KaijinGeoArmorItem(KaijinGeoArmorItem.Route.SUN, false, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final DeferredItem<KaijinGeoArmorItem> SUN_KAIJIN_CHEST = ITEMS.register("sun_kaijin_chest", () -> new KaijinGeoArmorItem(KaijinGeoArmorItem.Route.SUN, false, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final DeferredItem<KaijinGeoArmorItem> SUN_KAIJIN_LEGS = ITEMS.register("sun_kaijin_legs", () -> new KaijinGeoArmorItem(KaijinGeoArmorItem.Route.SUN, false, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final DeferredItem<KaijinGeoArmorItem> SUN_KAIJIN_FEET = ITEMS.register("sun_kaijin_feet", () -> new KaijinGeoArmorItem(KaijinGeoArmorItem.Route.SUN, false, ArmorItem.Type.BOOTS, new Item.Properties()));
    public static final DeferredItem<KaijinGeoArmorItem> MOON_KAIJIN_HEAD = ITEMS.register("moon_kaijin_head", () -> new KaijinGeoArmorItem(KaijinGeoArmorItem.Route.MOON, false, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final DeferredItem<KaijinGeoArmorItem> MOON_KAIJIN_CHEST = ITEMS.register("moon_kaijin_chest", () -> new KaijinGeoArmorItem(KaijinGeoArmorItem.Route.MOON, false, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final DeferredItem<KaijinGeoArmorItem> MOON_KAIJIN_LEGS = ITEMS.register("moon_kaijin_legs", () -> new KaijinGeoArmorItem(KaijinGeoArmorItem.Route.MOON, false, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final DeferredItem<KaijinGeoArmorItem> MOON_KAIJIN_FEET = ITEMS.register("moon_kaijin_feet", () -> new KaijinGeoArmorItem(KaijinGeoArmorItem.Route.MOON, false, ArmorItem.Type.BOOTS, new Item.Properties()));

    /**
     * Each sound's location reuses its registry name, e.g. brivodor:blacksun_rider_henshin; a
     * variable-range event lets its audible distance scale with the volume it is played at.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> SUN_RIDER_HENSHIN_SOUND =
            SOUNDS.register("blacksun_rider_henshin", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(MODID, "blacksun_rider_henshin")));
    public static final DeferredHolder<SoundEvent, SoundEvent> MOON_RIDER_HENSHIN_SOUND =
            SOUNDS.register("shadowmoon_rider_henshin", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(MODID, "shadowmoon_rider_henshin")));
    public static final DeferredHolder<SoundEvent, SoundEvent> KAIJIN_HENSHIN_SOUND =
            SOUNDS.register("black_sun_kaijin_henshin", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(MODID, "black_sun_kaijin_henshin")));

    /**
     * Both the icon and the contents call KING_STONE.get() inside suppliers, so the item is looked
     * up only when the tab is built, after item registration; the tab lists the king stone alone.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> BLACK_SUN_TAB = TABS.register("black_sun",
            () -> CreativeModeTab.builder().title(Component.translatable("itemGroup.brivodor"))
                    .icon(() -> new ItemStack(KING_STONE.get()))
                    .displayItems((params, output) -> output.accept(KING_STONE.get())).build());

    /**
     * Binding each DeferredRegister to the mod bus is what fills its holders. Calling get() on a
     * holder whose register was never bound fails, so any new register needs a line here too.
     */
    public BrivoDor(IEventBus modBus, ModContainer container) {
        LOOT_MODIFIERS.register(modBus);
        ITEMS.register(modBus);
        SOUNDS.register(modBus);
        TABS.register(modBus);
        // The config spec is registered as CLIENT type; the factory receives the parent screen so
        // the settings screen can return to it.
        container.registerConfig(ModConfig.Type.CLIENT, BiologicalVisorConfig.SPEC);
        container.registerExtensionPoint(IConfigScreenFactory.class, (mc, parent) -> new BiologicalVisorScreen(parent));
    }

    /**
     * Single-use item that implants a route into the player by writing persistent-data keys read
     * elsewhere under the names bs_kingstone, bs_awaken, bs_vital and bs_rage.
     */
    public static final class KingStoneItem extends Item {
        public KingStoneItem(Properties p) { super(p); }
        @Override
        public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
            ItemStack stack = player.getItemInHand(hand);
            // Only the server changes data; the client falls through to sidedSuccess so the use
            // still registers locally.
            if (!level.isClientSide) {
                CompoundTag data = player.getPersistentData();
                // getString yields an empty string for a missing key, so a non-empty value means a
                // route is already set. The refusal message goes to the action bar (true) and the
                // stack is left as is.
                if (!data.getString("bs_kingstone").isEmpty()) {
                    player.displayClientMessage(Component.translatable("message.brivodor.already_implanted"), true);
                    return InteractionResultHolder.fail(stack);
                }
                // The route follows the world time at the moment of use: using the stone by day
                // stores "sun", at night "moon", and the matching message is sent to chat (false).
                boolean day = level.isDay();
                data.putString("bs_kingstone", day ? "sun" : "moon");
                // Fresh meters: awakening starts at 0, vital at 100 and rage at 0, overwriting any
                // earlier values under these keys.
                data.putFloat("bs_awaken", 0F);
                data.putFloat("bs_vital", 100F);
                data.putFloat("bs_rage", 0F);
                player.displayClientMessage(Component.translatable(day ? "message.brivodor.sun_implanted" : "message.brivodor.moon_implanted"), false);
                if (!player.getAbilities().instabuild) stack.shrink(1);
                // The sync runs only after every key is written, so the player receives the
                // complete new state in one call.
                if (player instanceof ServerPlayer sp) ProgressionEvents.sync(sp, true);
            }
            // sidedSuccess reports SUCCESS on the client and CONSUME on the server, for both a
            // fresh implant and a creative use.
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
        }
    }
}
