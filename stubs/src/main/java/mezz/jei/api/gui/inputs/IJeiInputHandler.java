// Stand-in for JEI's IJeiInputHandler: a clickable area of a recipe page, added by a category's
// createRecipeExtras.
package mezz.jei.api.gui.inputs;

import net.minecraft.client.gui.navigation.ScreenRectangle;

public interface IJeiInputHandler {

    ScreenRectangle getArea();

    boolean handleInput(double mouseX, double mouseY, IJeiUserInput input);
}
