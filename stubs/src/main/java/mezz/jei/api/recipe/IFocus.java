// Stand-in for JEI's IFocus: the ingredient a recipe view was opened for, and in which role.
package mezz.jei.api.recipe;

import mezz.jei.api.ingredients.ITypedIngredient;

public interface IFocus<V> {

    ITypedIngredient<V> getTypedValue();

    RecipeIngredientRole getRole();
}
