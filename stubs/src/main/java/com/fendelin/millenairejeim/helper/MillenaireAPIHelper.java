// Replacement for the base integration mod's MillenaireAPIHelper, written from its callers: the
// loaded Millénaire content (cultures, village types, plan sets, villager types, goals), the
// relations between them computed from that content, and the JEI tags derived from their ids.
package com.fendelin.millenairejeim.helper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

import org.millenaire.building.BuildingPlanSet;
import org.millenaire.content.MillenaireContent;
import org.millenaire.culture.Culture;
import org.millenaire.culture.VillageType;
import org.millenaire.culture.VillagerType;
import org.millenaire.goal.GoalRegistry;

public final class MillenaireAPIHelper {

    private static final String NAMESPACE = "millenaire";

    public static final ResourceLocation TAG_CULTURE_BASE = ResourceLocation.fromNamespaceAndPath(NAMESPACE, "culture");
    public static final ResourceLocation TAG_BUILDING_BASE = ResourceLocation.fromNamespaceAndPath(NAMESPACE, "building");
    public static final ResourceLocation TAG_VILLAGE_BASE = ResourceLocation.fromNamespaceAndPath(NAMESPACE, "village");
    public static final ResourceLocation TAG_VILLAGER_BASE = ResourceLocation.fromNamespaceAndPath(NAMESPACE, "villager");

    private MillenaireAPIHelper() {
    }

    // ---- All content ----

    public static Map<ResourceLocation, Culture> getAllCultureType() {
        return orEmpty(MillenaireContent.cultures());
    }

    public static Map<ResourceLocation, VillageType> getAllVillageType() {
        return orEmpty(MillenaireContent.villages());
    }

    public static Map<ResourceLocation, BuildingPlanSet> getAllBuildingPlanSets() {
        return orEmpty(MillenaireContent.buildings());
    }

    public static Map<ResourceLocation, VillagerType> getAllVillagerType() {
        return orEmpty(MillenaireContent.villagers());
    }

    public static Collection<BuildingPlanSet> getAllBuildings() {
        return getAllBuildingPlanSets().values();
    }

    public static Collection<VillageType> getAllVillages() {
        return getAllVillageType().values();
    }

    public static Collection<VillagerType> getAllVillagers() {
        return getAllVillagerType().values();
    }

    public static GoalRegistry getGoalRegistry() {
        return MillenaireContent.goals();
    }

    // ---- Relations ----

    /** Village types of the culture, in content order. */
    public static List<VillageType> getVillageFormCulture(Culture culture) {
        List<VillageType> result = new ArrayList<>();
        if (culture == null || culture.id() == null) {
            return result;
        }
        for (VillageType village : getAllVillages()) {
            if (village != null && culture.id().equals(village.culture())) {
                result.add(village);
            }
        }
        return result;
    }

    /** The plan sets a village type lists, in its order; ids naming no plan set are left out. */
    public static List<BuildingPlanSet> getBuildingFormVillage(VillageType village) {
        if (village == null) {
            return new ArrayList<>();
        }
        return planSetsOf(village.culture(), village.buildings());
    }

    /** The residents of a village type's plan sets, each once, in the order first met. */
    public static List<VillagerType> getVillagerFormVillage(VillageType village) {
        Set<VillagerType> result = new LinkedHashSet<>();
        for (BuildingPlanSet building : getBuildingFormVillage(village)) {
            result.addAll(getVillagerFormBuilding(building));
        }
        return new ArrayList<>(result);
    }

    /** Village types listing the plan set. */
    public static List<VillageType> getVillageFormBuilding(BuildingPlanSet building) {
        List<VillageType> result = new ArrayList<>();
        if (building == null) {
            return result;
        }
        ResourceLocation buildingKey = keyOf(building);
        for (VillageType village : getAllVillages()) {
            if (village == null || village.buildings() == null) {
                continue;
            }
            for (String buildingId : village.buildings()) {
                if (Objects.equals(buildingKey, planSetId(village.culture(), buildingId))) {
                    result.add(village);
                    break;
                }
            }
        }
        return result;
    }

    /** The villager types living in the plan set, in its order; keys naming no villager are left out. */
    public static List<VillagerType> getVillagerFormBuilding(BuildingPlanSet building) {
        Set<VillagerType> result = new LinkedHashSet<>();
        if (building == null || building.residents() == null) {
            return new ArrayList<>(result);
        }
        Map<ResourceLocation, VillagerType> villagers = getAllVillagerType();
        for (String key : building.residents()) {
            ResourceLocation id = planSetId(building.culture(), key);
            VillagerType villager = id != null ? villagers.get(id) : null;
            if (villager != null) {
                result.add(villager);
            }
        }
        return new ArrayList<>(result);
    }

    /** Plan sets listing the villager type as a resident. */
    public static List<BuildingPlanSet> getBuildingFormVillager(VillagerType villager) {
        List<BuildingPlanSet> result = new ArrayList<>();
        if (villager == null || villager.id() == null) {
            return result;
        }
        for (BuildingPlanSet building : getAllBuildings()) {
            if (building == null || building.residents() == null) {
                continue;
            }
            for (String key : building.residents()) {
                if (villager.id().equals(planSetId(building.culture(), key))) {
                    result.add(building);
                    break;
                }
            }
        }
        return result;
    }

    /** Village types holding at least one plan set the villager type lives in. */
    public static List<VillageType> getVillageFormVillager(VillagerType villager) {
        List<VillageType> result = new ArrayList<>();
        Set<ResourceLocation> homes = new LinkedHashSet<>();
        for (BuildingPlanSet building : getBuildingFormVillager(villager)) {
            homes.add(keyOf(building));
        }
        if (homes.isEmpty()) {
            return result;
        }
        for (VillageType village : getAllVillages()) {
            if (village == null || village.buildings() == null) {
                continue;
            }
            for (String buildingId : village.buildings()) {
                if (homes.contains(planSetId(village.culture(), buildingId))) {
                    result.add(village);
                    break;
                }
            }
        }
        return result;
    }

    /** The plan sets a plan set names as sub-buildings, in its order. */
    public static List<BuildingPlanSet> getBuildingSubBuildings(BuildingPlanSet building) {
        if (building == null) {
            return new ArrayList<>();
        }
        return planSetsOf(building.culture(), building.subBuildings());
    }

    /** The plan set's tags, each once, blanks left out. */
    public static List<String> getBuildingAllTags(BuildingPlanSet building) {
        Set<String> result = new LinkedHashSet<>();
        if (building != null && building.tags() != null) {
            for (String tag : building.tags()) {
                if (tag != null && !tag.isBlank()) {
                    result.add(tag.trim());
                }
            }
        }
        return new ArrayList<>(result);
    }

    public static boolean buildingHasTag(BuildingPlanSet building, String tag) {
        if (tag == null || tag.isBlank()) {
            return false;
        }
        for (String own : getBuildingAllTags(building)) {
            if (own.equalsIgnoreCase(tag.trim())) {
                return true;
            }
        }
        return false;
    }

    /** Plan sets of the culture ("norman" or "millenaire:norman") whose shop is the given id. */
    public static List<BuildingPlanSet> getBuildingPlanSetsByShopId(String cultureId, String shopId) {
        List<BuildingPlanSet> result = new ArrayList<>();
        ResourceLocation culture = cultureIdOf(cultureId);
        if (culture == null || shopId == null || shopId.isBlank()) {
            return result;
        }
        for (BuildingPlanSet building : getAllBuildings()) {
            if (building != null && culture.equals(building.culture()) && shopId.equals(building.shop())) {
                result.add(building);
            }
        }
        return result;
    }

    // ---- Tags ----

    public static ResourceLocation getCultureTag(ResourceLocation cultureId) {
        return cultureId == null ? null : tag("culture", cultureId.getPath());
    }

    public static ResourceLocation getBuildingTag(BuildingPlanSet building) {
        ResourceLocation key = building == null ? null : keyOf(building);
        return key == null ? null : tag("building", key.getPath());
    }

    public static ResourceLocation getVillageTag(VillageType village) {
        return village == null || village.id() == null ? null : tag("village", village.id().getPath());
    }

    public static ResourceLocation getVillagerTag(VillagerType villager) {
        return villager == null || villager.id() == null ? null : tag("villager", villager.id().getPath());
    }

    // ---- Internals ----

    private static <K, V> Map<K, V> orEmpty(Map<K, V> map) {
        return map != null ? map : Map.of();
    }

    /** millenaire:<culture path>/<key>, or null when either part is missing or invalid. */
    private static ResourceLocation planSetId(ResourceLocation culture, String key) {
        if (culture == null || key == null || key.isBlank()) {
            return null;
        }
        return ResourceLocation.tryParse(NAMESPACE + ":" + culture.getPath() + "/" + key.trim());
    }

    private static ResourceLocation keyOf(BuildingPlanSet building) {
        return building.id() != null ? building.id() : planSetId(building.culture(), building.buildingId());
    }

    private static List<BuildingPlanSet> planSetsOf(ResourceLocation culture, List<String> buildingIds) {
        Set<BuildingPlanSet> result = new LinkedHashSet<>();
        if (buildingIds == null) {
            return new ArrayList<>(result);
        }
        Map<ResourceLocation, BuildingPlanSet> buildings = getAllBuildingPlanSets();
        for (String buildingId : buildingIds) {
            ResourceLocation id = planSetId(culture, buildingId);
            BuildingPlanSet building = id != null ? buildings.get(id) : null;
            if (building != null) {
                result.add(building);
            }
        }
        return new ArrayList<>(result);
    }

    private static ResourceLocation cultureIdOf(String cultureId) {
        if (cultureId == null || cultureId.isBlank()) {
            return null;
        }
        String text = cultureId.trim().toLowerCase(Locale.ROOT);
        return ResourceLocation.tryParse(text.contains(":") ? text : NAMESPACE + ":" + text);
    }

    private static ResourceLocation tag(String base, String path) {
        return ResourceLocation.tryParse(NAMESPACE + ":" + base + "/" + path);
    }
}
