// Stand-in for JEI's typed ingredient value (its ITypedIngredient implementation): an ingredient
// with its type. Two types are the same when they name the same ingredient class.
package mezz.jei.standin;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.ITypedIngredient;

public record TypedIngredient<T>(IIngredientType<T> type, T ingredient) implements ITypedIngredient<T> {

    public static <T> TypedIngredient<T> of(IIngredientType<T> type, T ingredient) {
        return new TypedIngredient<>(type, ingredient);
    }

    public static boolean sameType(IIngredientType<?> a, IIngredientType<?> b) {
        if (a == b) {
            return true;
        }
        return a != null && b != null && a.getIngredientClass() == b.getIngredientClass();
    }

    @Override
    public IIngredientType<T> getType() {
        return type;
    }

    @Override
    public T getIngredient() {
        return ingredient;
    }

    @Override
    public String toString() {
        return type.getIngredientClass().getSimpleName() + " " + ingredient;
    }
}
