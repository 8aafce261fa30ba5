// Stand-in for JEI's focus group (its IFocusGroup implementation): the focuses a page is laid out
// with; getFocuses keeps those of one ingredient type.
package mezz.jei.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.IFocusGroup;

public final class FocusGroup implements IFocusGroup {

    public static final FocusGroup EMPTY = new FocusGroup(List.of());

    private final List<IFocus<?>> focuses;

    public FocusGroup(List<? extends IFocus<?>> focuses) {
        List<IFocus<?>> kept = new ArrayList<>();
        if (focuses != null) {
            for (IFocus<?> focus : focuses) {
                if (focus != null) {
                    kept.add(focus);
                }
            }
        }
        this.focuses = Collections.unmodifiableList(kept);
    }

    public static FocusGroup of(List<? extends IFocus<?>> focuses) {
        return focuses == null || focuses.isEmpty() ? EMPTY : new FocusGroup(focuses);
    }

    @Override
    public boolean isEmpty() {
        return focuses.isEmpty();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V> Stream<IFocus<V>> getFocuses(IIngredientType<V> ingredientType) {
        return focuses.stream()
                .filter(focus -> TypedIngredient.sameType(focus.getTypedValue().getType(), ingredientType))
                .map(focus -> (IFocus<V>) focus);
    }

    @Override
    public String toString() {
        return focuses.toString();
    }
}
