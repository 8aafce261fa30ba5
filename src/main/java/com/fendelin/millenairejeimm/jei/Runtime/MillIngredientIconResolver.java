/*
 * Builds slot icon data for four Millénaire types: building plan sets, cultures, village types and
 * villager types. resolve dispatches on the runtime type. Most of the type-specific resolvers
 * first look up the object's own icon ID through ItemHelper. When that fails, they fall back to
 * the travel book, then to a per-type item. Each type gets its own overlay item, badge initial and
 * colour. Any other object gets a barrier overlay, a "None" badge and a red colour.
 */
package com.fendelin.millenairejeimm.jei.Runtime;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.millenaire.building.BuildingPlanSet;
import org.millenaire.culture.Culture;
import org.millenaire.culture.VillageType;
import org.millenaire.culture.VillagerType;
import org.millenaire.item.ItemHelper;

public class MillIngredientIconResolver {

    /**
     * 角标渲染所需的完整信息
     */
    public record IngredientIconInfo(
            ItemStack mainIconStack,
            ItemStack overlayIconStack,
            String badgeText,
            int badgeColor
    ) {}

    /**
     * 获取统一的 fallback 图标.
     * 优先返回旅者之书; 如果无法解析, 则回退到 fallbackItem, 最终回退到原版书.
     */
    private static ItemStack getTravelBookOrDefault(Item fallbackItem) {
        // Looked up by ID on every call; both null and AIR count as missing.
        Item travelBook = ItemHelper.resolve("millenaire:travel_book");
        if (travelBook != null && travelBook != Items.AIR) {
            return new ItemStack(travelBook);
        }
        // A null fallbackItem falls back to a plain book.
        return new ItemStack(fallbackItem != null ? fallbackItem : Items.BOOK);
    }

    public static IngredientIconInfo resolve(Object ingredient) {
        if (ingredient instanceof BuildingPlanSet buildingPlan) {
            return resolveBuilding(buildingPlan);
        }
        if (ingredient instanceof Culture culture) {
            return resolveCulture(culture);
        }
        if (ingredient instanceof VillageType villageType) {
            return resolveVillage(villageType);
        }
        if (ingredient instanceof VillagerType villagerType) {
            return resolveVillager(villagerType);
        }

        // Reached for unknown types and for null, since instanceof is false for null.
        return new IngredientIconInfo(
                getTravelBookOrDefault(Items.BARRIER),
                new ItemStack(Items.BARRIER),
                "None",
                0xFF5555
        );
    }

    private static IngredientIconInfo resolveBuilding(BuildingPlanSet building) {
        ItemStack mainStack = ItemStack.EMPTY;

        if (building != null && building.icon() != null && !building.icon().isEmpty()) {
            Item item = ItemHelper.resolve(building.icon());
            // Only null is checked here. An AIR result gives an empty stack, which the isEmpty
            // check below replaces with the fallback.
            if (item != null) {
                mainStack = new ItemStack(item);
            }
        }
        if (mainStack.isEmpty()) {
            mainStack = getTravelBookOrDefault(Items.PAPER);
        }

        ItemStack overlayStack = new ItemStack(Items.IRON_INGOT);
        String badge = "B";
        int color = 0xFFDD55;

        // Town hall takes precedence over residential, which takes precedence over the native-name
        // initial. The name branch keeps the default colour 0xFFDD55; if nothing matches, the
        // badge stays "B".
        if (building != null) {
            if (building.isTownHall()) {
                badge = "T";
                color = 0xFFD700;
            } else if (building.isResidential()) {
                badge = "R";
                color = 0x55FF55;
            } else if (building.nativeName() != null && !building.nativeName().isEmpty()) {
                // The first character, upper-cased; for example, a native name starting with "k"
                // gives "K".
                badge = building.nativeName().substring(0, 1).toUpperCase();
            }
        }

        return new IngredientIconInfo(mainStack, overlayStack, badge, color);
    }

    private static IngredientIconInfo resolveCulture(Culture culture) {
        ItemStack mainStack = getTravelBookOrDefault(Items.WRITABLE_BOOK);
        ItemStack overlayStack = new ItemStack(Items.DIAMOND);

        String name = (culture != null && culture.displayName() != null) ? culture.displayName() : "";
        // For a non-empty name, Math.min(1, length) is always 1, so this takes the first
        // character. An empty or null name gives "C".
        String badge = name.isEmpty() ? "C" : name.substring(0, Math.min(1, name.length())).toUpperCase();

        return new IngredientIconInfo(mainStack, overlayStack, badge, 0x55FFFF);
    }

    private static IngredientIconInfo resolveVillage(VillageType village) {
        ItemStack mainStack = ItemStack.EMPTY;

        if (village != null && village.icon() != null && !village.icon().isEmpty()) {
            Item item = ItemHelper.resolve(village.icon());
            if (item != null) {
                mainStack = new ItemStack(item);
            }
        }
        if (mainStack.isEmpty()) {
            mainStack = getTravelBookOrDefault(Items.BELL);
        }

        ItemStack overlayStack = new ItemStack(Items.GOLD_INGOT);

        String name = (village != null && village.name() != null) ? village.name() : "";
        // An empty or null name gives "V".
        String badge = name.isEmpty() ? "V" : name.substring(0, 1).toUpperCase();

        return new IngredientIconInfo(mainStack, overlayStack, badge, 0xFFAA00);
    }

    private static IngredientIconInfo resolveVillager(VillagerType villager) {
        ItemStack mainStack = ItemStack.EMPTY;

        if (villager != null && villager.icon() != null && !villager.icon().isEmpty()) {
            Item item = ItemHelper.resolve(villager.icon());
            if (item != null) {
                mainStack = new ItemStack(item);
            }
        }
        if (mainStack.isEmpty()) {
            mainStack = getTravelBookOrDefault(Items.EMERALD);
        }

        ItemStack overlayStack = new ItemStack(Items.EMERALD);

        String name = (villager != null && villager.nativeName() != null) ? villager.nativeName() : "";
        // The two-letter fallback "Vr" keeps villagers apart from the village fallback "V".
        String badge = name.isEmpty() ? "Vr" : name.substring(0, Math.min(1, name.length())).toUpperCase();

        // Villager badges use the same green as residential buildings.
        return new IngredientIconInfo(mainStack, overlayStack, badge, 0x55FF55);
    }
}
