// Stand-in for JEI's helpers (its IJeiHelpers implementation) handed to plug-ins.
package mezz.jei.standin;

import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.runtime.IIngredientManager;

public record StandInJeiHelpers(IGuiHelper guiHelper, IIngredientManager ingredientManager) implements IJeiHelpers {

    @Override
    public IGuiHelper getGuiHelper() {
        return guiHelper;
    }

    @Override
    public IIngredientManager getIngredientManager() {
        return ingredientManager;
    }
}
