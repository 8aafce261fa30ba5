/*
 * Holds shared constants for the JEI integration: category path strings, four ingredient types for
 * Millenaire cultures, building plan sets, villager types and village types, and Codecs that turn
 * each of these into a string id and back. Each category path starts with a two-letter prefix
 * whose first letter is shared by one group (a culture, b building, c village, d villager).
 * Culture, village and villager codecs use ResourceLocation ids and exact lookups, while the
 * building codec takes a plain string and tries several matches. A failed lookup yields a
 * DataResult error rather than an exception.
 */
package com.fendelin.millenairejeimm.jei;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.fendelin.millenairejeim.helper.MillenaireAPIHelper;

import java.util.Locale;
import java.util.Map;

import mezz.jei.api.ingredients.IIngredientType;

import net.minecraft.resources.ResourceLocation;

import org.millenaire.building.BuildingPlanSet;
import org.millenaire.culture.Culture;
import org.millenaire.culture.ModCultures;
import org.millenaire.culture.VillageType;
import org.millenaire.culture.VillagerType;

public final class MillIngredientTypes {

    /**
     * Namespace the building codec puts in front of cleaned paths and encoded ids.
     */
    public static final String MOD_ID = "millenaire";

    public static final String CultureCategoryPath = "aa_culture_category";
    public static final String CultureVillagesCategoryPath = "ab_culture_villages_category";
    public static final String BuildingCategoryPath = "ba_building_category";
    public static final String BuildingVillageCategoryPath = "bb_building_village_category";
    public static final String BuildingVillagerCategoryPath = "bc_building_villager_category";
    public static final String BuildingCostCategoryPath = "bd_building_cost_category";
    public static final String VillageCategoryPath = "ca_village_category";
    public static final String VillageBuildingsCategoryPath = "cb_village_buildings_category";
    public static final String VillageVillagersCategoryPath = "cc_village_villagers_category";
    public static final String VillagerCategoryPath = "da_villager_category";
    public static final String VillagerVillageCategoryPath = "db_villager_village_category";
    public static final String VillagerBuildingCategoryPath = "dc_villager_building_category";
    public static final String VillagerBringBackHomeCategoryPath = "dd_villager_bring_back_home_category";
    public static final String VillagerCollectCategoryPath = "de_villager_collect_category";
    public static final String VillagerRequiredCategoryPath = "df_villager_required_category";
    public static final String VillagerMerchantStockCategoryPath = "dg_villager_merchant_stock_category";

    /**
     * Each type is a lambda returning the ingredient class, which is the only method
     * IIngredientType needs here.
     */
    public static final IIngredientType<Culture> CULTURE = () -> Culture.class;
    public static final IIngredientType<BuildingPlanSet> BUILDING = () -> BuildingPlanSet.class;
    public static final IIngredientType<VillagerType> VILLAGER = () -> VillagerType.class;
    public static final IIngredientType<VillageType> VILLAGE = () -> VillageType.class;

    private MillIngredientTypes() {
    }

    /**
     * Decoding looks the id up in ModCultures and fails for unknown ids; encoding writes
     * Culture::id.
     */
    public static final Codec<Culture> CULTURE_CODEC = ResourceLocation.CODEC.comapFlatMap(
            id -> {
                Culture culture = ModCultures.getCulture(id);
                return culture != null
                        ? DataResult.success(culture)
                        : DataResult.error(() -> "Unknown Culture ingredient: " + id);
            },
            Culture::id
    );

    public static final Codec<VillageType> VILLAGE_CODEC = ResourceLocation.CODEC.comapFlatMap(
            id -> {
                // The village map is fetched again on every decode.
                VillageType village = MillenaireAPIHelper.getAllVillageType().get(id);
                return village != null
                        ? DataResult.success(village)
                        : DataResult.error(() -> "Unknown VillageType ingredient: " + id);
            },
            VillageType::id
    );

    /**
     * Uses a plain string so loosely written ids can still be resolved.
     */
    public static final Codec<BuildingPlanSet> BUILDING_CODEC = Codec.STRING.comapFlatMap(
            id -> {
                if (id == null || id.isEmpty()) {
                    return DataResult.error(() -> "Building ID is null or empty");
                }
                
                Map<ResourceLocation, BuildingPlanSet> allBuildings = MillenaireAPIHelper.getAllBuildingPlanSets();
                
                // Example: "millenaire:Norman:Fort" loses its prefix, colons become slashes and
                // case is lowered, giving "norman/fort", looked up as "millenaire:norman/fort".
                String cleanPath = id;
                if (id.startsWith("millenaire:")) {
                    cleanPath = id.substring("millenaire:".length());
                }
                
                cleanPath = cleanPath.replace(':', '/').toLowerCase(Locale.ROOT);
                
                // tryParse gives null for invalid characters, and that lookup is then skipped.
                ResourceLocation targetRl = ResourceLocation.tryParse(MOD_ID + ":" + cleanPath);
                BuildingPlanSet building = targetRl != null ? allBuildings.get(targetRl) : null;
                if (building == null) {
                    // Second attempt: the raw id as written, which covers other namespaces.
                    ResourceLocation parsedRl = ResourceLocation.tryParse(id);
                    if (parsedRl != null) {
                        building = allBuildings.get(parsedRl);
                    }
                }
                
                // Fall back to a path match anywhere in the registry
                if (building == null) {
                    // Matches a path equal to cleanPath ignoring case, or ending in "/" plus the
                    // lowercased id, so "fort" matches "norman/fort"; the first match in map order
                    // wins.
                    String lowerId = id.toLowerCase(Locale.ROOT);
                    for (Map.Entry<ResourceLocation, BuildingPlanSet> entry : allBuildings.entrySet()) {
                        ResourceLocation key = entry.getKey();
                        if (key.getPath().equalsIgnoreCase(cleanPath) || key.getPath().endsWith("/" + lowerId)) {
                            building = entry.getValue();
                            break;
                        }
                    }
                }
                
                return building != null
                        ? DataResult.success(building)
                        : DataResult.error(() -> "Unknown BuildingPlanSet ingredient: " + id);
            },
            building -> {
                if (building == null) {
                    return "millenaire:unknown/unknown";
                }
                String culturePath = building.culture() != null ? building.culture().getPath() : "unknown";
                String buildingId = building.buildingId() != null ? building.buildingId() : "unknown";
                return "millenaire:" + culturePath + "/" + buildingId;
            }
    );

    /**
     * Same pattern as the village codec, using the villager type map.
     */
    public static final Codec<VillagerType> VILLAGER_CODEC = ResourceLocation.CODEC.comapFlatMap(
            id -> {
                VillagerType villager = MillenaireAPIHelper.getAllVillagerType().get(id);
                return villager != null
                        ? DataResult.success(villager)
                        : DataResult.error(() -> "Unknown VillagerType ingredient: " + id);
            },
            VillagerType::id
    );
}
