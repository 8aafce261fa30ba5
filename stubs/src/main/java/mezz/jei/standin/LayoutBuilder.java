// Stand-in for JEI's recipe layout (its IRecipeLayoutBuilder implementation): records the slots
// and invisible ingredients a category's setRecipe (or the base mod's slot event) adds.
package mezz.jei.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mezz.jei.api.gui.builder.IIngredientAcceptor;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;

public final class LayoutBuilder implements IRecipeLayoutBuilder {

    private final List<LayoutSlot> allSlots = new ArrayList<>();

    @Override
    public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
        LayoutSlot slot = new LayoutSlot(role, x, y, true);
        allSlots.add(slot);
        return slot;
    }

    @Override
    public IIngredientAcceptor<?> addInvisibleIngredients(RecipeIngredientRole role) {
        LayoutSlot slot = new LayoutSlot(role, 0, 0, false);
        allSlots.add(slot);
        return slot;
    }

    /** Visible slots, in the order they were added. */
    public List<LayoutSlot> slots() {
        return allSlots.stream().filter(LayoutSlot::isVisible).toList();
    }

    public List<LayoutSlot> invisibleSlots() {
        return allSlots.stream().filter(slot -> !slot.isVisible()).toList();
    }

    /** Visible and invisible slots, in the order they were added. */
    public List<LayoutSlot> allSlots() {
        return Collections.unmodifiableList(allSlots);
    }

    /** What the category's draw gets: the visible slots. */
    public IRecipeSlotsView slotsView() {
        List<IRecipeSlotView> views = new ArrayList<>(slots());
        return () -> Collections.unmodifiableList(views);
    }
}
