// Stand-in for Millénaire's SpotGatheringGoal: a goal that harvests marked spots in buildings
// carrying a tag and stocks what it gathers. Its settings are private; the JEI plug-in reads
// them by field name.
package org.millenaire.goal.impl;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import org.millenaire.goal.VillagerGoal;
import org.millenaire.item.ItemHelper;

public class SpotGatheringGoal extends VillagerGoal {

    /** Where the gathered goods are stocked. */
    public enum StockSource {
        BUILDING,
        TOWNHALL
    }

    private final String buildingTag;
    private final StockSource stockSource;
    private final int townhallLimit;
    private final Supplier<Item> stockItem;

    /** stockItemId is resolved each time stockItem is asked, so it may name an item registered later. */
    public SpotGatheringGoal(ResourceLocation id, String name, String buildingTag, StockSource stockSource,
                             int townhallLimit, String stockItemId) {
        super(id, name);
        this.buildingTag = buildingTag;
        this.stockSource = stockSource;
        this.townhallLimit = townhallLimit;
        this.stockItem = () -> ItemHelper.resolve(stockItemId);
    }
}
