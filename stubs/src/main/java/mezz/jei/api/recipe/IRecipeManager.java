// Stand-in for JEI's IRecipeManager: finds the category registered for a recipe type.
package mezz.jei.api.recipe;

import mezz.jei.api.recipe.category.IRecipeCategory;

public interface IRecipeManager {

    /** Null when no category of that type is registered. */
    <T> IRecipeCategory<T> getRecipeCategory(RecipeType<T> recipeType);
}
