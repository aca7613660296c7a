// Stand-in for GeckoLib's GeoRenderProvider: the renderer an item provides, found by GeoRenderProvider.of.
package software.bernie.geckolib.animatable.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.animatable.GeoItem;

public interface GeoRenderProvider {
    GeoRenderProvider DEFAULT = new GeoRenderProvider() { };
    Map<Item, GeoRenderProvider> PROVIDERS = new HashMap<>();

    default <T extends LivingEntity> HumanoidModel<?> getGeoArmorRenderer(T living, ItemStack stack, EquipmentSlot slot, HumanoidModel<T> original) { return null; }

    static GeoRenderProvider of(ItemStack stack) {
        return PROVIDERS.computeIfAbsent(stack.getItem(), item -> {
            GeoRenderProvider[] found = {DEFAULT};
            if (item instanceof GeoItem geo) geo.createGeoRenderer(p -> found[0] = p);
            return found[0];
        });
    }
}
