// Stand-in for Minecraft's BuiltInRegistries: the item registry, defaulting to air.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
    /** Items registers its constants here; the default (read lazily) is Items.AIR. */
    public static final DefaultedRegistry<Item> ITEM =
            new DefaultedRegistry<>(ResourceLocation.withDefaultNamespace("air"), () -> Items.AIR);

    private BuiltInRegistries() {
    }
}
