// Stand-in for Millénaire's VillagerGoal: the base of every goal a villager type can pursue.
package org.millenaire.goal;

import net.minecraft.resources.ResourceLocation;

public class VillagerGoal {

    private final ResourceLocation id;
    private final String name;

    public VillagerGoal(ResourceLocation id, String name) {
        this.id = id;
        this.name = name;
    }

    public ResourceLocation getId() {
        return id;
    }

    /** The readable name, or null when the content gives none. */
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + id + "]";
    }
}
