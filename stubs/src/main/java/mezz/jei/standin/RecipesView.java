// Stand-in for what JEI's recipes screen shows once opened: one tab per category with its recipes,
// and the focuses the pages are laid out with.
package mezz.jei.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.category.IRecipeCategory;

public record RecipesView(List<Tab> tabs, List<IFocus<?>> focuses) {

    /** One category's tab and the recipes it pages through. */
    public record Tab(IRecipeCategory<?> category, List<?> recipes) {

        public Tab {
            recipes = Collections.unmodifiableList(new ArrayList<>(recipes == null ? List.of() : recipes));
        }
    }

    public RecipesView {
        tabs = List.copyOf(tabs);
        focuses = Collections.unmodifiableList(new ArrayList<>(focuses == null ? List.of() : focuses));
    }

    public IFocusGroup focusGroup() {
        return FocusGroup.of(focuses);
    }
}
