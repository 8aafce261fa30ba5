// Stand-in for JEI's IRecipeExtrasBuilder: collects a recipe page's extras (here, input handlers).
package mezz.jei.api.gui.widgets;

import mezz.jei.api.gui.inputs.IJeiInputHandler;

public interface IRecipeExtrasBuilder {

    void addInputHandler(IJeiInputHandler inputHandler);
}
