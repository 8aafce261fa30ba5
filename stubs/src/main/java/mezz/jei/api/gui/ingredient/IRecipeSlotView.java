// Stand-in for JEI's IRecipeSlotView: a laid-out slot as the category sees it while drawing.
package mezz.jei.api.gui.ingredient;

import java.util.stream.Stream;

import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.RecipeIngredientRole;

public interface IRecipeSlotView {

    RecipeIngredientRole getRole();

    Stream<ITypedIngredient<?>> getAllIngredients();
}
