/*
 * Registers an operator-only command tree under "blacksun test" whose subcommands read or edit the
 * calling player's bs_* persistent-data tags. Most handlers then call ProgressionEvents.sync(p,
 * true) after their changes. The evolution subcommands hand off to EvolutionProgress, and
 * kingstone adds a King Stone item to the inventory. Handlers return 1 when they run and 0 when
 * power or kaijin reject their input.
 */
package com.brivodor;

import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Registered on the game event bus by annotation, so nothing needs to call register.
 */
@EventBusSubscriber(modid = "brivodor")
public final class TestCommands {
    private TestCommands() {}
    @SubscribeEvent public static void register(RegisterCommandsEvent event) {
        // Commands.LEVEL_GAMEMASTERS is permission level 2. Every leaf resolves the executor with
        // getPlayerOrException, so running a subcommand from the console fails with a command
        // error. Brigadier enforces the argument ranges before any handler runs: floats 0–100,
        // stage 0–3, xp 0–100000. The "sun" and "moon" suggestions are only hints, because word()
        // accepts any single word.
        event.getDispatcher().register(Commands.literal("blacksun").requires(source -> source.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.literal("test")
                .then(Commands.literal("reset").executes(ctx -> reset(ctx.getSource().getPlayerOrException())))
                .then(Commands.literal("power").then(Commands.argument("type", StringArgumentType.word()).suggests((ctx,b)->{b.suggest("sun"); b.suggest("moon"); return b.buildFuture();}).executes(ctx -> power(ctx.getSource().getPlayerOrException(), StringArgumentType.getString(ctx,"type")))))
                .then(Commands.literal("awaken").then(Commands.argument("value", FloatArgumentType.floatArg(0,100)).executes(ctx -> set(ctx.getSource().getPlayerOrException(),"bs_awaken",FloatArgumentType.getFloat(ctx,"value"),"awakening"))))
                .then(Commands.literal("vital").then(Commands.argument("value", FloatArgumentType.floatArg(0,100)).executes(ctx -> set(ctx.getSource().getPlayerOrException(),"bs_vital",FloatArgumentType.getFloat(ctx,"value"),"vital"))))
                .then(Commands.literal("rage").then(Commands.argument("value", FloatArgumentType.floatArg(0,100)).executes(ctx -> set(ctx.getSource().getPlayerOrException(),"bs_rage",FloatArgumentType.getFloat(ctx,"value"),"rage"))))
                .then(Commands.literal("evolution").then(Commands.argument("stage", IntegerArgumentType.integer(0,3)).executes(ctx -> EvolutionProgress.setStage(ctx.getSource().getPlayerOrException(), IntegerArgumentType.getInteger(ctx,"stage")))))
                .then(Commands.literal("evolutionxp").then(Commands.argument("amount", IntegerArgumentType.integer(0,100000)).executes(ctx -> EvolutionProgress.setXp(ctx.getSource().getPlayerOrException(), IntegerArgumentType.getInteger(ctx,"amount")))))
                .then(Commands.literal("kingstone").executes(ctx -> {ServerPlayer p=ctx.getSource().getPlayerOrException(); p.getInventory().add(new ItemStack(BrivoDor.KING_STONE.get())); return 1;}))
                .then(Commands.literal("kaijin").executes(ctx -> kaijin(ctx.getSource().getPlayerOrException())))
                .then(Commands.literal("status").executes(ctx -> status(ctx.getSource().getPlayerOrException())))));
    }
    /**
     * Restores equipment, then removes the nine listed keys so later reads fall back to their
     * defaults (empty string, 0, false). The bs_village_* reputation keys and bs_rider_form are
     * not in the list, so they are kept.
     */
    private static int reset(ServerPlayer p){KaijinEquipment.restore(p); CompoundTag d=p.getPersistentData(); String[] keys={"bs_kingstone","bs_awaken","bs_awakened","bs_kaijin","bs_vital","bs_rage","bs_rage_mode","bs_evolution_xp","bs_evolution_stage"}; for(String k:keys)d.remove(k); ProgressionEvents.sync(p,true); p.sendSystemMessage(Component.translatable("command.brivodor.reset")); return 1;}
    /**
     * Rejects anything other than "sun" or "moon" before touching any data. It then resets so that
     * switching stones starts from a clean state, and seeds awakening 0, vital 100 and rage 0. For
     * example, "moon" is shown as "MOON".
     */
    private static int power(ServerPlayer p,String type){if(!type.equals("sun")&&!type.equals("moon"))return 0; reset(p); CompoundTag d=p.getPersistentData(); d.putString("bs_kingstone",type); d.putFloat("bs_awaken",0.0f); d.putFloat("bs_vital",100.0f); d.putFloat("bs_rage",0.0f); ProgressionEvents.sync(p,true); p.sendSystemMessage(Component.translatable("command.brivodor.power",type.toUpperCase())); return 1;}
    /**
     * Writes the float under key without clamping, since the argument type already bounds it. The
     * label is used only in the feedback message.
     */
    private static int set(ServerPlayer p,String key,float v,String label){p.getPersistentData().putFloat(key,v); ProgressionEvents.sync(p,true); p.sendSystemMessage(Component.translatable("command.brivodor.set", label, v)); return 1;}
    /**
     * Needs a non-empty bs_kingstone and returns 0 otherwise. Each call flips bs_kaijin: false
     * becomes true and equips, and a second call restores. Either way, awakened is set true and
     * awakening is set to 100.
     */
    private static int kaijin(ServerPlayer p){CompoundTag d=p.getPersistentData(); if(d.getString("bs_kingstone").isEmpty()) return 0; d.putBoolean("bs_awakened",true); boolean on=!d.getBoolean("bs_kaijin"); d.putBoolean("bs_kaijin",on); d.putFloat("bs_awaken",100.0f); if(on)KaijinEquipment.equip(p); else KaijinEquipment.restore(p); ProgressionEvents.sync(p,true); p.sendSystemMessage(Component.translatable("command.brivodor.kaijin",d.getBoolean("bs_kaijin"))); return 1;}
    /**
     * Absent keys print as defaults, for example "NONE" for no stone. Data is left unchanged, but
     * sync is still called after the five lines are printed.
     */
    private static int status(ServerPlayer p){CompoundTag d=p.getPersistentData(); p.sendSystemMessage(Component.literal("[BLACK SUN TEST] King Stone: " + (d.getString("bs_kingstone").isEmpty()?"NONE":d.getString("bs_kingstone").toUpperCase()))); p.sendSystemMessage(Component.literal("Awakened: "+d.getBoolean("bs_awakened")+" | Awakening: "+String.format("%.1f",d.getFloat("bs_awaken"))+"%")); p.sendSystemMessage(Component.literal("Kaijin: "+d.getBoolean("bs_kaijin")+" | Vital: "+String.format("%.1f",d.getFloat("bs_vital"))+"% | Rage: "+String.format("%.1f",d.getFloat("bs_rage"))+"%")); p.sendSystemMessage(Component.literal("Evolution: "+EvolutionProgress.stage(p)+"/3 | XP: "+d.getInt("bs_evolution_xp"))); p.sendSystemMessage(Component.literal("Rage Mode: "+d.getBoolean("bs_rage_mode")+" | Server->Client sync sent")); ProgressionEvents.sync(p,true); return 1;}
}
