// Stand-in for JEI's runtime (its IJeiRuntime implementation) passed to onRuntimeAvailable.
package mezz.jei.standin;

import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.api.runtime.IRecipesGui;

public record StandInRuntime(StandInRecipeManager recipeManager, StandInRecipesGui recipesGui) implements IJeiRuntime {

    @Override
    public IRecipeManager getRecipeManager() {
        return recipeManager;
    }

    @Override
    public IRecipesGui getRecipesGui() {
        return recipesGui;
    }
}
