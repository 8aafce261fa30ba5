// Stand-in for JEI's recipe slot (its IRecipeSlotBuilder and IRecipeSlotView implementation): one
// slot a category laid out, visible at (x, y) or invisible, with its typed ingredients and any
// custom renderers.
package mezz.jei.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.ingredients.IIngredientRenderer;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.RecipeIngredientRole;

public final class LayoutSlot implements IRecipeSlotBuilder, IRecipeSlotView {

    private final RecipeIngredientRole role;
    private final int x;
    private final int y;
    private final boolean visible;
    private final List<ITypedIngredient<?>> ingredients = new ArrayList<>();
    private final Map<Class<?>, IIngredientRenderer<?>> customRenderers = new LinkedHashMap<>();

    LayoutSlot(RecipeIngredientRole role, int x, int y, boolean visible) {
        this.role = role;
        this.x = x;
        this.y = y;
        this.visible = visible;
    }

    @Override
    public <I> IRecipeSlotBuilder addIngredient(IIngredientType<I> ingredientType, I ingredient) {
        // A null ingredient stands for an empty entry and adds nothing.
        if (ingredientType != null && ingredient != null) {
            ingredients.add(TypedIngredient.of(ingredientType, ingredient));
        }
        return this;
    }

    @Override
    public <I> IRecipeSlotBuilder addIngredients(IIngredientType<I> ingredientType, List<I> ingredientList) {
        if (ingredientList != null) {
            for (I ingredient : ingredientList) {
                addIngredient(ingredientType, ingredient);
            }
        }
        return this;
    }

    @Override
    public <T> IRecipeSlotBuilder setCustomRenderer(IIngredientType<T> ingredientType, IIngredientRenderer<T> ingredientRenderer) {
        if (ingredientType != null && ingredientRenderer != null) {
            customRenderers.put(ingredientType.getIngredientClass(), ingredientRenderer);
        }
        return this;
    }

    public RecipeIngredientRole role() {
        return role;
    }

    public int x() {
        return x;
    }

    public int y() {
        return y;
    }

    public boolean isVisible() {
        return visible;
    }

    public List<ITypedIngredient<?>> ingredients() {
        return Collections.unmodifiableList(ingredients);
    }

    /** The ingredient the slot shows: its first one, or null when it holds none. */
    public ITypedIngredient<?> displayed() {
        return ingredients.isEmpty() ? null : ingredients.get(0);
    }

    /** The renderer the category set for this ingredient's type, or null. */
    @SuppressWarnings("unchecked")
    public <V> IIngredientRenderer<V> customRenderer(ITypedIngredient<V> ingredient) {
        return (IIngredientRenderer<V>) customRenderers.get(ingredient.getType().getIngredientClass());
    }

    @Override
    public String toString() {
        return (visible ? "slot " + role + " at " + x + "," + y : "invisible " + role) + " " + ingredients;
    }
}
