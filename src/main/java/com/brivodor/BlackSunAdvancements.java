/*
 * Keeps progress counters in each server player's persistent data and grants advancements from
 * them. Mob kills and ticks are counted only while bs_kaijin is set; rage uses and the evolution
 * stage are read from the same tag. Once a second, for players holding a king stone, the current
 * awakening, form and rider flags are latched into per-route "ever" flags. Each route ever
 * awakened then gets every advancement whose threshold its counters meet. All granting goes
 * through grant, which skips names that have no loaded advancement.
 */
package com.brivodor;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "brivodor")
public final class BlackSunAdvancements{
    private BlackSunAdvancements(){}

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent e){
        // getEntity is the responsible entity, so a projectile shot by the player also counts;
        // victims that are not Mob, such as players, are never counted.
        if(e.getSource().getEntity() instanceof ServerPlayer p && e.getEntity() instanceof Mob){
            CompoundTag d=p.getPersistentData();
            // A missing key reads as 0, so the first kill stores 1.
            if(d.getBoolean("bs_kaijin")) d.putInt("bs_adv_kills", d.getInt("bs_adv_kills")+1);
        }
    }

    @SubscribeEvent
    public static void onTick(PlayerTickEvent.Post e){
        if(!(e.getEntity() instanceof ServerPlayer p)) return;
        CompoundTag d=p.getPersistentData();
        // One increment per server tick while transformed, so 6000 ticks is 5 minutes, 36000 is 30
        // minutes and 144000 is 2 hours at 20 ticks per second.
        if(d.getBoolean("bs_kaijin")) d.putInt("bs_adv_ticks", d.getInt("bs_adv_ticks")+1);
        // Advancement checks run once per second
        if(p.tickCount%20!=0) return;

        String stone=d.getString("bs_kingstone");
        // A missing key reads as an empty string, so players without a stone get no grants at all,
        // not even the special ones below.
        if(stone.isEmpty()) return;

        grant(p,"king_stone");
        // Any stone value other than "moon" counts as the sun route.
        String route=stone.equals("moon")?"moon":"sun";
        // These flags are only ever set to true here, so a route once reached stays recorded even
        // after the current state or stone changes.
        if(d.getBoolean("bs_awakened")) d.putBoolean("bs_adv_ever_awake_"+route, true);
        if(d.getBoolean("bs_kaijin")) d.putBoolean("bs_adv_ever_form_"+route, true);
        if(d.getBoolean("bs_rider_form")) d.putBoolean("bs_adv_ever_rider_"+route, true);

        // Both routes are checked every time, so a player who has awakened under both stones earns
        // on each. Kills, ticks and rage uses are shared across routes, so both routes get the
        // same threshold grants.
        for(String which:new String[]{"sun","moon"}){
            if(d.getBoolean("bs_adv_ever_awake_"+which)){
                int stage=d.getInt("bs_evolution_stage");
                int kills=d.getInt("bs_adv_kills");
                int ticks=d.getInt("bs_adv_ticks");
                int rage=d.getInt("bs_adv_rage_uses");

                grant(p,which+"_awakening");
                if(d.getBoolean("bs_adv_ever_form_"+which)) grant(p,which+"_first_henshin");
                if(stage>=1) grant(p,which+"_evolution_one");
                if(stage>=2) grant(p,which+"_evolution_two");
                if(stage>=3) grant(p,which+"_evolution_three");
                if(d.getBoolean("bs_adv_ever_rider_"+which)) grant(p,which+"_rider");

                if(kills>=1) grant(p,which+"_first_battle");
                if(kills>=10) grant(p,which+"_hunter");
                if(kills>=25) grant(p,which+"_predator");
                if(kills>=50) grant(p,which+"_unstoppable");
                if(kills>=100) grant(p,which+"_nightmare");
                if(kills>=250) grant(p,which+"_legend");
                if(kills>=1000) grant(p,which+"_one_thousand");

                if(ticks>=6000) grant(p,which+"_survivor");
                if(ticks>=36000) grant(p,which+"_veteran");
                if(ticks>=144000) grant(p,which+"_endurance");

                if(rage>=1) grant(p,which+"_rage");
                if(rage>=10) grant(p,which+"_rage_master");

                if(kills>=5) grant(p,which+"_first_impact");
                if(kills>=35) grant(p,which+"_impact_veteran");
                if(kills>=75) grant(p,which+"_impact_master");
                if(kills>=15) grant(p,which+"_multi_hit");

                if(ticks>=12000) grant(p,which+"_guardian");
                if(ticks>=72000) grant(p,which+"_defender");
                if(kills>=500) grant(p,which+"_true_king");

                grant(p,which+"_awakening");
                if(d.getBoolean("bs_adv_ever_form_"+which)) grant(p,which+"_first_henshin");
                if(stage>=1) grant(p,which+"_evolution_one");
                if(stage>=2) grant(p,which+"_evolution_two");
                if(stage>=3) grant(p,which+"_evolution_three");
                if(d.getBoolean("bs_adv_ever_rider_"+which)) grant(p,which+"_rider");

                if(kills>=1) grant(p,which+"_first_battle");
                if(kills>=10) grant(p,which+"_hunter");
                if(kills>=25) grant(p,which+"_predator");
                if(kills>=50) grant(p,which+"_unstoppable");
                if(kills>=100) grant(p,which+"_nightmare");
                if(kills>=250) grant(p,which+"_legend");
                if(kills>=1000) grant(p,which+"_one_thousand");

                if(ticks>=6000) grant(p,which+"_survivor");
                if(ticks>=36000) grant(p,which+"_veteran");
                if(ticks>=144000) grant(p,which+"_endurance");

                if(rage>=1) grant(p,which+"_rage");
                if(rage>=10) grant(p,which+"_rage_master");

                if(kills>=5) grant(p,which+"_first_impact");
                if(kills>=35) grant(p,which+"_impact_veteran");
                if(kills>=75) grant(p,which+"_impact_master");
                if(kills>=15) grant(p,which+"_multi_hit");

                if(ticks>=12000) grant(p,which+"_guardian");
                if(ticks>=72000) grant(p,which+"_defender");
                if(kills>=500) grant(p,which+"_true_king");
            }
        }

        // Requires the ever-awake flag on both routes.
        if(d.getBoolean("bs_adv_ever_awake_sun") && d.getBoolean("bs_adv_ever_awake_moon")) grant(p,"special_dual_destiny");
        // These thresholds use the same shared counters but do not depend on which route was
        // awakened.
        if(d.getInt("bs_adv_kills")>=300) grant(p,"special_survive");
        if(d.getInt("bs_evolution_stage")>=3) grant(p,"special_ancient_power");
        if(d.getInt("bs_adv_kills")>=2000) grant(p,"special_endless_battle");
        if(d.getInt("bs_adv_kills")>=750) grant(p,"special_seismic_legend");
        if(d.getInt("bs_adv_kills")>=400) grant(p,"special_earthbreaker");
        if(d.getInt("bs_adv_ticks")>=90000) grant(p,"special_steel_flesh");
        if(d.getInt("bs_adv_rage_uses")>=100) grant(p,"special_berserker");
        if(d.getInt("bs_adv_ticks")>=360000) grant(p,"special_eternal_king");
    }

    /**
     * Looks the name up in the brivodor namespace and awards the criterion named "completed". The
     * advancement must define a criterion with that name. Awarding a criterion that is already
     * done changes nothing, so the repeated calls each second are no-ops once a grant has been
     * made.
     */
    private static void grant(ServerPlayer p,String name){
        AdvancementHolder advancement=p.server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath("brivodor",name));
        if(advancement!=null) p.getAdvancements().award(advancement,"completed");
    }
}
