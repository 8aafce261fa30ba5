// Stand-in for Millénaire's GatheringGoal: a goal run by a gathering handler, described by its
// GatheringType.
package org.millenaire.goal.gathering;

import org.millenaire.goal.VillagerGoal;

public class GatheringGoal extends VillagerGoal {

    private final GatheringType gatheringType;

    public GatheringGoal(GatheringType gatheringType, String name) {
        super(gatheringType.id(), name);
        this.gatheringType = gatheringType;
    }

    public GatheringType getGatheringType() {
        return gatheringType;
    }
}
