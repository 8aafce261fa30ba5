// Stand-in for JEI's recipes screen (its IRecipesGui implementation): opening recipes, whole
// categories or an ingredient's recipes and uses records a view the host reads (the open one and
// the history of all opened).
package mezz.jei.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.runtime.IRecipesGui;

public final class StandInRecipesGui implements IRecipesGui {

    private final StandInRecipeManager recipeManager;
    private final List<RecipesView> history = new ArrayList<>();

    public StandInRecipesGui(StandInRecipeManager recipeManager) {
        this.recipeManager = recipeManager;
    }

    @Override
    public <T> void showRecipes(IRecipeCategory<T> recipeCategory, List<T> recipes, List<IFocus<?>> focuses) {
        open(new RecipesView(List.of(new RecipesView.Tab(recipeCategory, recipes)), focuses));
    }

    /** Opens every recipe of each type that has a category; nothing opens when none has. */
    @Override
    public void showTypes(List<RecipeType<?>> recipeTypes) {
        List<RecipesView.Tab> tabs = new ArrayList<>();
        for (RecipeType<?> type : recipeTypes) {
            IRecipeCategory<?> category = recipeManager.getRecipeCategory(type);
            if (category != null) {
                tabs.add(new RecipesView.Tab(category, recipeManager.getRecipes(type)));
            }
        }
        if (!tabs.isEmpty()) {
            open(new RecipesView(tabs, List.of()));
        }
    }

    /**
     * Opens the recipes holding the ingredient in the role, focused on it. Returns the view, or null
     * (and opens nothing) when no recipe holds it.
     */
    public <V> RecipesView showLookup(ITypedIngredient<V> ingredient, RecipeIngredientRole role) {
        List<RecipesView.Tab> tabs = recipeManager.lookUp(ingredient, role);
        if (tabs.isEmpty()) {
            return null;
        }
        RecipesView view = new RecipesView(tabs, List.of(new Focus<>(role, ingredient)));
        open(view);
        return view;
    }

    /** The ingredient's recipes (it as OUTPUT). */
    public RecipesView showRecipesFor(ITypedIngredient<?> ingredient) {
        return showLookup(ingredient, RecipeIngredientRole.OUTPUT);
    }

    /** The ingredient's uses (it as INPUT). */
    public RecipesView showUsesOf(ITypedIngredient<?> ingredient) {
        return showLookup(ingredient, RecipeIngredientRole.INPUT);
    }

    /** The view opened last, or null when none has been opened. */
    public RecipesView current() {
        return history.isEmpty() ? null : history.get(history.size() - 1);
    }

    /** Every view opened, oldest first. */
    public List<RecipesView> history() {
        return Collections.unmodifiableList(history);
    }

    private void open(RecipesView view) {
        history.add(view);
    }
}
