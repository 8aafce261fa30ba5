// Stand-in for JEI's IRecipeLayoutBuilder: what a category's setRecipe fills in: slots at page
// positions, and ingredients the recipe holds without showing them.
package mezz.jei.api.gui.builder;

import mezz.jei.api.recipe.RecipeIngredientRole;

public interface IRecipeLayoutBuilder {

    IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y);

    IIngredientAcceptor<?> addInvisibleIngredients(RecipeIngredientRole role);
}
