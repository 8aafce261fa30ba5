// Stand-in for JEI's recipe extras (its IRecipeExtrasBuilder implementation): keeps the input
// handlers a category's createRecipeExtras adds.
package mezz.jei.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mezz.jei.api.gui.inputs.IJeiInputHandler;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;

public final class ExtrasBuilder implements IRecipeExtrasBuilder {

    private final List<IJeiInputHandler> inputHandlers = new ArrayList<>();

    @Override
    public void addInputHandler(IJeiInputHandler inputHandler) {
        if (inputHandler != null) {
            inputHandlers.add(inputHandler);
        }
    }

    public List<IJeiInputHandler> inputHandlers() {
        return Collections.unmodifiableList(inputHandlers);
    }
}
