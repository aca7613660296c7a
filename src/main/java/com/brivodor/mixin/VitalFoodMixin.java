/*
 * Lets a player eat vital food when not hungry: at the start of Player.canEat, a non-empty
 * "bs_kingstone" plus "bs_vital" under 100 and vital food in either hand force true, else vanilla
 * logic decides.
 */
package com.brivodor.mixin;

import com.brivodor.ProgressionEvents;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class VitalFoodMixin {

    @Inject(method = "canEat", at = @At("HEAD"), cancellable = true)
    private void blacksun$allowRawVitalFood(boolean ignoreHunger, CallbackInfoReturnable<Boolean> cir) {
        // The cast goes through Object because the mixin class is not itself a Player subtype.
        Player player = (Player)(Object)this;
        if (!player.getPersistentData().getString("bs_kingstone").isEmpty() && player.getPersistentData().getFloat("bs_vital") < 100.0f) {
            ItemStack main = player.getMainHandItem();
            ItemStack off = player.getOffhandItem();
            if (ProgressionEvents.isVitalFood(main) || ProgressionEvents.isVitalFood(off)) {
                // Setting a value cancels canEat, skipping its hunger check.
                cir.setReturnValue(true);
            }
        }
    }
}
