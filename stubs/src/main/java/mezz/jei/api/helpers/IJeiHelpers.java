// Stand-in for JEI's IJeiHelpers: the helpers handed to a plug-in while it registers categories.
package mezz.jei.api.helpers;

import mezz.jei.api.runtime.IIngredientManager;

public interface IJeiHelpers {

    IGuiHelper getGuiHelper();

    IIngredientManager getIngredientManager();
}
