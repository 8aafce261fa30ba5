// Stand-in for JEI itself: runs plug-ins through their lifecycle (ingredients, categories,
// recipes, then the runtime), with item stacks registered first as JEI's own type, and keeps what
// they registered for the host: ingredients, categories, recipes, pages and the recipes screen.
package mezz.jei.standin;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientHelper;
import mezz.jei.api.ingredients.IIngredientRenderer;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IModIngredientRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

public final class JeiStandIn {

    private final StandInGuiHelper guiHelper = new StandInGuiHelper();
    private final StandInIngredientManager ingredients = new StandInIngredientManager();
    private final StandInRecipeManager recipeManager = new StandInRecipeManager(ingredients);
    private final StandInRecipesGui recipesGui = new StandInRecipesGui(recipeManager);
    private final StandInRuntime runtime = new StandInRuntime(recipeManager, recipesGui);
    private final List<IModPlugin> plugins = new ArrayList<>();
    private boolean started;

    /** Runs each step for every plug-in before the next step, as JEI does. Runs once. */
    public void run(List<? extends IModPlugin> modPlugins) {
        if (started) {
            throw new IllegalStateException("The JEI stand-in has already run");
        }
        started = true;
        plugins.addAll(modPlugins);
        ingredients.registerItemStacks();

        IModIngredientRegistration ingredientRegistration = new IModIngredientRegistration() {
            @Override
            public <V> void register(IIngredientType<V> ingredientType, Collection<V> allIngredients,
                    IIngredientHelper<V> ingredientHelper, IIngredientRenderer<V> ingredientRenderer, Codec<V> codec) {
                ingredients.register(ingredientType, allIngredients, ingredientHelper, ingredientRenderer, codec);
            }
        };
        for (IModPlugin plugin : plugins) {
            plugin.registerIngredients(ingredientRegistration);
        }

        IJeiHelpers jeiHelpers = new StandInJeiHelpers(guiHelper, ingredients);
        IRecipeCategoryRegistration categoryRegistration = new IRecipeCategoryRegistration() {
            @Override
            public IJeiHelpers getJeiHelpers() {
                return jeiHelpers;
            }

            @Override
            public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
                for (IRecipeCategory<?> category : recipeCategories) {
                    recipeManager.addCategory(category);
                }
            }
        };
        for (IModPlugin plugin : plugins) {
            plugin.registerCategories(categoryRegistration);
        }

        IRecipeRegistration recipeRegistration = new IRecipeRegistration() {
            @Override
            public <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes) {
                recipeManager.addRecipes(recipeType, recipes);
            }
        };
        for (IModPlugin plugin : plugins) {
            plugin.registerRecipes(recipeRegistration);
        }

        for (IModPlugin plugin : plugins) {
            plugin.onRuntimeAvailable(runtime);
        }
    }

    public void run(IModPlugin... modPlugins) {
        run(List.of(modPlugins));
    }

    public StandInIngredientManager ingredients() {
        return ingredients;
    }

    public StandInRecipeManager recipeManager() {
        return recipeManager;
    }

    public StandInRecipesGui recipesGui() {
        return recipesGui;
    }

    public StandInRuntime runtime() {
        return runtime;
    }

    /** An ingredient of any registered type by unique id (item stacks by item id). */
    public Optional<ITypedIngredient<?>> findIngredient(String uid) {
        return ingredients.findByUid(uid);
    }

    /** Lays out one recipe of a category with the given focuses (null for none). */
    public <T> RecipePage<T> layOut(IRecipeCategory<T> category, T recipe, IFocusGroup focuses) {
        return RecipePage.layOut(ingredients, category, recipe, focuses);
    }

    /** Lays out recipe number recipeIndex of tab number tabIndex of a view, with the view's focuses. */
    public RecipePage<?> page(RecipesView view, int tabIndex, int recipeIndex) {
        RecipesView.Tab tab = view.tabs().get(tabIndex);
        return layOutAny(tab.category(), tab.recipes().get(recipeIndex), view.focusGroup());
    }

    /** A layout builder on its own, for pages JEI's categories do not lay out (the host prints its slots). */
    public static LayoutBuilder newLayoutBuilder() {
        return new LayoutBuilder();
    }

    @SuppressWarnings("unchecked")
    private <T> RecipePage<T> layOutAny(IRecipeCategory<T> category, Object recipe, IFocusGroup focuses) {
        return layOut(category, (T) recipe, focuses);
    }
}
