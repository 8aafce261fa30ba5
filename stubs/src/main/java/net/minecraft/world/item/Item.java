// Stand-in for Minecraft's Item: an item type with a readable name (no language files here).
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final String name;

    public Item(String name) {
        this.name = name;
    }

    public Component getDescription() {
        return Component.literal(name);
    }

    @Override
    public Item asItem() {
        return this;
    }

    /** The registry id, or the readable name while the item is not registered. */
    @Override
    public String toString() {
        ResourceLocation key = BuiltInRegistries.ITEM.getKey(this);
        return BuiltInRegistries.ITEM.get(key) == this ? key.toString() : name;
    }
}
