// Replacement for the base integration mod's MillRecipeSetSlotEvent, written from its callers:
// posted on the game bus while one of its recipe pages lays out its slots, so listeners can add more.
package com.fendelin.millenairejeim.event;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;

import net.neoforged.bus.api.Event;

public class MillRecipeSetSlotEvent extends Event {

    private final Object recipe;
    private final IRecipeLayoutBuilder builder;

    public MillRecipeSetSlotEvent(Object recipe, IRecipeLayoutBuilder builder) {
        this.recipe = recipe;
        this.builder = builder;
    }

    public Object getRecipe() {
        return recipe;
    }

    public IRecipeLayoutBuilder getBuilder() {
        return builder;
    }
}
