// Stand-in for JEI's IRecipesGui: opens the recipe view at given recipes or whole categories.
package mezz.jei.api.runtime;

import java.util.List;

import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

public interface IRecipesGui {

    <T> void showRecipes(IRecipeCategory<T> recipeCategory, List<T> recipes, List<IFocus<?>> focuses);

    void showTypes(List<RecipeType<?>> recipeTypes);
}
