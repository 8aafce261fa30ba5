// Stand-in for JEI's IIngredientAcceptor: takes typed ingredients into a slot (visible or not);
// THIS is the builder's own type, so calls chain.
package mezz.jei.api.gui.builder;

import java.util.List;

import mezz.jei.api.ingredients.IIngredientType;

public interface IIngredientAcceptor<THIS extends IIngredientAcceptor<THIS>> {

    <I> THIS addIngredient(IIngredientType<I> ingredientType, I ingredient);

    <I> THIS addIngredients(IIngredientType<I> ingredientType, List<I> ingredients);
}
