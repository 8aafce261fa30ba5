// Stand-in for JEI's IIngredientManager: the renderer registered for an ingredient type.
package mezz.jei.api.runtime;

import mezz.jei.api.ingredients.IIngredientRenderer;
import mezz.jei.api.ingredients.IIngredientType;

public interface IIngredientManager {

    /** Null when the type is not registered. */
    <V> IIngredientRenderer<V> getIngredientRenderer(IIngredientType<V> ingredientType);
}
