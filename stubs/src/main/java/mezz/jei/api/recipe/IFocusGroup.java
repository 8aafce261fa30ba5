// Stand-in for JEI's IFocusGroup: the focuses a recipe is laid out with.
package mezz.jei.api.recipe;

import java.util.stream.Stream;

import mezz.jei.api.ingredients.IIngredientType;

public interface IFocusGroup {

    boolean isEmpty();

    <V> Stream<IFocus<V>> getFocuses(IIngredientType<V> ingredientType);
}
