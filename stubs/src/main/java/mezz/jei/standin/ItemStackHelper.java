// Stand-in for JEI's built-in item stack helper: names an item stack by its item's description,
// identifies it by its item id, and bookmarks it as that id.
package mezz.jei.standin;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.ingredients.IIngredientHelper;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.subtypes.UidContext;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ItemStackHelper implements IIngredientHelper<ItemStack> {

    /** Encodes the item id; decodes a registered item id to a one-item stack. */
    public static final Codec<ItemStack> CODEC = ResourceLocation.CODEC.comapFlatMap(
            id -> {
                Item item = BuiltInRegistries.ITEM.getOptional(id).orElse(null);
                return item != null
                        ? DataResult.success(new ItemStack(item))
                        : DataResult.error(() -> "Unknown item: " + id);
            },
            stack -> BuiltInRegistries.ITEM.getKey(stack.getItem())
    );

    @Override
    public IIngredientType<ItemStack> getIngredientType() {
        return VanillaTypes.ITEM_STACK;
    }

    @Override
    public String getDisplayName(ItemStack ingredient) {
        return ingredient.getItem().getDescription().getString();
    }

    @Override
    public String getUniqueId(ItemStack ingredient, UidContext context) {
        return getResourceLocation(ingredient).toString();
    }

    @Override
    public ResourceLocation getResourceLocation(ItemStack ingredient) {
        return BuiltInRegistries.ITEM.getKey(ingredient.getItem());
    }

    @Override
    public ItemStack copyIngredient(ItemStack ingredient) {
        return new ItemStack(ingredient.getItem(), ingredient.getCount());
    }

    @Override
    public String getErrorInfo(ItemStack ingredient) {
        return ingredient == null ? "ItemStack is null" : "ItemStack: " + ingredient;
    }
}
