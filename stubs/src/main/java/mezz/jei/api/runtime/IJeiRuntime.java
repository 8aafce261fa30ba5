// Stand-in for JEI's IJeiRuntime: what a plug-in gets once JEI is running.
package mezz.jei.api.runtime;

import mezz.jei.api.recipe.IRecipeManager;

public interface IJeiRuntime {

    IRecipeManager getRecipeManager();

    IRecipesGui getRecipesGui();
}
