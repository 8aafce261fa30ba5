// Stand-in for JEI's recipe manager (its IRecipeManager implementation): the categories and the
// recipes of each recipe type; for the host, the recipes whose laid-out slots hold an ingredient
// in a role (OUTPUT: its recipes, INPUT: its uses).
package mezz.jei.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.resources.ResourceLocation;

/**
 * Categories and recipes live in insertion-ordered maps keyed by the recipe type's uid, so lookUp
 * lists tabs in category registration order and recipes in the order they were added. lookUp
 * builds a fresh layout for every recipe of every category on each query by calling the category's
 * setRecipe. It then compares slot ingredients through the shared ingredient manager, so any work
 * setRecipe does is repeated on every lookup.
 */
public final class StandInRecipeManager implements IRecipeManager {

    private final StandInIngredientManager ingredients;
    private final Map<ResourceLocation, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    private final Map<ResourceLocation, List<Object>> recipes = new LinkedHashMap<>();

    public StandInRecipeManager(StandInIngredientManager ingredients) {
        this.ingredients = ingredients;
    }

    public void addCategory(IRecipeCategory<?> category) {
        ResourceLocation uid = category.getRecipeType().getUid();
        if (categories.containsKey(uid)) {
            throw new IllegalArgumentException("Recipe category already registered: " + uid);
        }
        categories.put(uid, category);
    }

    public <T> void addRecipes(RecipeType<T> recipeType, List<T> recipeList) {
        List<Object> list = recipes.computeIfAbsent(recipeType.getUid(), uid -> new ArrayList<>());
        if (recipeList != null) {
            list.addAll(recipeList);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> IRecipeCategory<T> getRecipeCategory(RecipeType<T> recipeType) {
        return recipeType == null ? null : (IRecipeCategory<T>) categories.get(recipeType.getUid());
    }

    /** All categories, in registration order. */
    public List<IRecipeCategory<?>> getCategories() {
        return List.copyOf(categories.values());
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getRecipes(RecipeType<T> recipeType) {
        List<Object> list = recipes.get(recipeType.getUid());
        return list == null ? List.of() : (List<T>) Collections.unmodifiableList(list);
    }

    public List<?> getRecipes(IRecipeCategory<?> category) {
        return getRecipes(category.getRecipeType());
    }

    /**
     * Each category (in registration order) with those of its recipes whose slots, visible or
     * invisible, hold the ingredient in the role; categories with none are left out.
     */
    public List<RecipesView.Tab> lookUp(ITypedIngredient<?> ingredient, RecipeIngredientRole role) {
        List<RecipesView.Tab> tabs = new ArrayList<>();
        for (IRecipeCategory<?> category : categories.values()) {
            List<Object> found = new ArrayList<>();
            for (Object recipe : getRecipes(category)) {
                if (holds(category, recipe, ingredient, role)) {
                    found.add(recipe);
                }
            }
            if (!found.isEmpty()) {
                tabs.add(new RecipesView.Tab(category, found));
            }
        }
        return tabs;
    }

    @SuppressWarnings("unchecked")
    private <T> boolean holds(IRecipeCategory<T> category, Object recipe, ITypedIngredient<?> ingredient,
            RecipeIngredientRole role) {
        LayoutBuilder layout = new LayoutBuilder();
        category.setRecipe(layout, (T) recipe, FocusGroup.EMPTY);
        for (LayoutSlot slot : layout.allSlots()) {
            if (slot.role() != role) {
                continue;
            }
            for (ITypedIngredient<?> held : slot.ingredients()) {
                if (ingredients.matches(held, ingredient)) {
                    return true;
                }
            }
        }
        return false;
    }
}
