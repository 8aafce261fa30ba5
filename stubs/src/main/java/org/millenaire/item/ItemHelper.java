// Stand-in for Millénaire's ItemHelper: turns an item id into the registered item.
package org.millenaire.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemHelper {

    private ItemHelper() {
    }

    /** The item registered under the id, or null when the id does not parse or names no item. */
    public static Item resolve(String id) {
        if (id == null) {
            return null;
        }
        return resolve(ResourceLocation.tryParse(id.trim()));
    }

    /** The item registered under the id, or null when no item has that id. */
    public static Item resolve(ResourceLocation id) {
        if (id == null) {
            return null;
        }
        return BuiltInRegistries.ITEM.getOptional(id).orElse(null);
    }
}
