// Replacement for the base integration mod's MillRecipeButtonClickEvent, written from its callers:
// posted on the game bus when an extra button on one of its recipe pages is clicked.
package com.fendelin.millenairejeim.event;

import net.neoforged.bus.api.Event;

public class MillRecipeButtonClickEvent extends Event {

    private final Object recipe;
    private final String buttonId;

    public MillRecipeButtonClickEvent(Object recipe, String buttonId) {
        this.recipe = recipe;
        this.buttonId = buttonId;
    }

    public Object getRecipe() {
        return recipe;
    }

    public String getButtonId() {
        return buttonId;
    }
}
