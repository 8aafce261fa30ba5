/*
 * A record that pairs a slot position with an ingredient type and the ingredients shown there;
 * isValid rejects a null or empty list.
 */
package com.fendelin.millenairejeimm.jei.event.linkageslot;

import java.util.List;

import mezz.jei.api.ingredients.IIngredientType;

public record SlotBinding<T>(
        int x,
        int y,
        IIngredientType<T> ingredientType,
        List<T> ingredients
) {
    public boolean isValid() {
        return ingredients != null && !ingredients.isEmpty();
    }
}
