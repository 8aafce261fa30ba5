// Stand-in for JEI's IRecipeSlotsView: the visible slots of a laid-out recipe, passed to draw.
package mezz.jei.api.gui.ingredient;

import java.util.List;

public interface IRecipeSlotsView {

    List<IRecipeSlotView> getSlotViews();
}
