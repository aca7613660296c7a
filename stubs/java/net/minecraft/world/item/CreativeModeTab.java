// Stand-in for Minecraft's CreativeModeTab: a titled tab that lists items.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

/**
 * Runs the generator again with null parameters on each getDisplayItems call, where Minecraft's
 * tab returns the contents that buildContents built earlier.
 */
public final class CreativeModeTab {
    public interface Output { void accept(ItemLike item); }
    public interface DisplayItemsGenerator { void accept(Object parameters, Output output); }

    public final Component title;
    public final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator items;
    private CreativeModeTab(Builder b) { title = b.title; icon = b.icon; items = b.items; }

    public List<ItemStack> getDisplayItems() {
        List<ItemStack> out = new ArrayList<>();
        items.accept(null, item -> out.add(new ItemStack(item)));
        return out;
    }

    public static Builder builder() { return new Builder(); }
    public static final class Builder {
        private Component title;
        private Supplier<ItemStack> icon;
        private DisplayItemsGenerator items = (p, o) -> { };
        public Builder title(Component title) { this.title = title; return this; }
        public Builder icon(Supplier<ItemStack> icon) { this.icon = icon; return this; }
        public Builder displayItems(DisplayItemsGenerator items) { this.items = items; return this; }
        public CreativeModeTab build() { return new CreativeModeTab(this); }
    }
}
