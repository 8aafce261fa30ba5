// Stand-in for JEI's focus (its IFocus implementation): a role and the ingredient looked up.
package mezz.jei.standin;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.RecipeIngredientRole;

public record Focus<V>(RecipeIngredientRole role, ITypedIngredient<V> value) implements IFocus<V> {

    public static <V> Focus<V> of(RecipeIngredientRole role, IIngredientType<V> type, V ingredient) {
        return new Focus<>(role, TypedIngredient.of(type, ingredient));
    }

    @Override
    public ITypedIngredient<V> getTypedValue() {
        return value;
    }

    @Override
    public RecipeIngredientRole getRole() {
        return role;
    }
}
