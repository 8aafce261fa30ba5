// Replacement for the base integration mod's MillRecipeButtonRenderEvent, written from its callers:
// posted on the game bus before one of its recipe pages draws an extra button; listeners may hide it.
package com.fendelin.millenairejeim.event;

import net.neoforged.bus.api.Event;

public class MillRecipeButtonRenderEvent extends Event {

    private final Object recipe;
    private final String buttonId;
    private boolean shouldRender = true;

    public MillRecipeButtonRenderEvent(Object recipe, String buttonId) {
        this.recipe = recipe;
        this.buttonId = buttonId;
    }

    public Object getRecipe() {
        return recipe;
    }

    public String getButtonId() {
        return buttonId;
    }

    public void setShouldRender(boolean shouldRender) {
        this.shouldRender = shouldRender;
    }

    public boolean shouldRender() {
        return shouldRender;
    }
}
