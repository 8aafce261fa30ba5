// Stand-in for JEI's IIngredientHelper: names, identifies, tags and copies the ingredients of one
// type.
package mezz.jei.api.ingredients;

import java.util.stream.Stream;

import mezz.jei.api.ingredients.subtypes.UidContext;

import net.minecraft.resources.ResourceLocation;

/**
 * JEI's interface also declares isValidIngredient, getWildcardId and more, which this stub omits.
 */
public interface IIngredientHelper<V> {

    IIngredientType<V> getIngredientType();

    String getDisplayName(V ingredient);

    String getUniqueId(V ingredient, UidContext context);

    default Object getUid(V ingredient, UidContext context) {
        return getUniqueId(ingredient, context);
    }

    ResourceLocation getResourceLocation(V ingredient);

    V copyIngredient(V ingredient);

    String getErrorInfo(V ingredient);

    default Stream<ResourceLocation> getTagStream(V ingredient) {
        return Stream.empty();
    }
}
