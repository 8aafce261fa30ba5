/*
 * Tells JEI how to identify, name and tag Millenaire building plan sets used as ingredients. Each
 * identity method builds its value from the plan's culture path and building ID, and uses
 * "unknown" for either part when it is null. getUid returns the same string as getUniqueId. The
 * tag stream holds fixed base tags plus the culture, building, village and villager tags looked up
 * through MillenaireAPIHelper.
 */
package com.fendelin.millenairejeimm.jei.Runtime.buildingof.ingredient;

import com.fendelin.millenairejeim.helper.MillenaireAPIHelper;
import com.fendelin.millenairejeim.helper.MillenaireLocalizeHelper;
import com.fendelin.millenairejeimm.jei.MillIngredientTypes;
import com.fendelin.millenairejeimm.jei.MillenaireJeimmKeys;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Stream;

import mezz.jei.api.ingredients.IIngredientHelper;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.subtypes.UidContext;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;
import org.millenaire.building.BuildingPlanSet;
import org.millenaire.culture.VillageType;
import org.millenaire.culture.VillagerType;

public class BuildingIngredientHelper implements IIngredientHelper<BuildingPlanSet> {

    private static final String MOD_ID = "millenaire";

    private static final String UNKNOWN_BUILDING_ID = "unknown_building";
    private static final String UNKNOWN_PATH = "unknown";

    private static final String ERR_NULL_INGREDIENT = "BuildingPlanSet is null";
    private static final String ERR_BUILDING_PREFIX = "Building: ";

    @Override
    public IIngredientType<BuildingPlanSet> getIngredientType() {
        return MillIngredientTypes.BUILDING;
    }

    /**
     * Returns the plan's name as it is shown in game.
     */
    @Override
    public String getDisplayName(BuildingPlanSet ingredient) {
        // A null plan still gets a readable name, taken from the translated unknown-building key,
        // instead of going through the localizer.
        if (ingredient == null) {
            return MillenaireJeimmKeys.UnknownBuildingIng.asComponent().getString();
        }

        return MillenaireLocalizeHelper.getBuildingName(ingredient).getString();
    }

    @Override
    public String getUniqueId(BuildingPlanSet ingredient, UidContext context) {
        // All null plans share one ID, millenaire:unknown_building, so JEI sees them as a single
        // entry.
        if (ingredient == null) return MOD_ID + ":" + UNKNOWN_BUILDING_ID;

        // For example, culture path abc and building ID Tower_A give abc:Tower_A. Case is kept
        // here, unlike in the resource location, and no mod namespace is added.
        String culture = ingredient.culture() != null ? ingredient.culture().getPath() : UNKNOWN_PATH;
        String building = ingredient.buildingId() != null ? ingredient.buildingId() : UNKNOWN_PATH;

        return culture + ":" + building;
    }

    @Override
    public Object getUid(BuildingPlanSet ingredient, UidContext context) {
        // Delegating keeps the UID that JEI compares identical to the unique ID string.
        return getUniqueId(ingredient, context);
    }

    @Override
    public ResourceLocation getResourceLocation(BuildingPlanSet ingredient) {
        if (ingredient == null) return ResourceLocation.fromNamespaceAndPath(MOD_ID, UNKNOWN_BUILDING_ID);

        String culturePath = ingredient.culture() != null ? ingredient.culture().getPath() : UNKNOWN_PATH;
        String buildingId = ingredient.buildingId() != null ? ingredient.buildingId() : UNKNOWN_PATH;

        // Builds an ID of the form millenaire:<culture>/<building>
        String fullPath = (culturePath + "/" + buildingId).toLowerCase(Locale.ROOT);

        // With the same example the result is millenaire:abc/tower_a. Lowercasing with Locale.ROOT
        // makes the path independent of the system locale.
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, fullPath);
    }

    @Override
    public BuildingPlanSet copyIngredient(BuildingPlanSet ingredient) {
        // Returns the same instance, so JEI and this plugin share one object per plan.
        return ingredient;
    }

    /**
     * Describes the ingredient for error reports.
     */
    @Override
    public String getErrorInfo(@Nullable BuildingPlanSet ingredient) {
        // String concatenation turns a null building ID into the text "Building: null" rather than
        // throwing.
        return ingredient == null ? ERR_NULL_INGREDIENT : ERR_BUILDING_PREFIX + ingredient.buildingId();
    }

    @Override
    public Stream<ResourceLocation> getTagStream(BuildingPlanSet ingredient) {
        if (ingredient == null) {
            // Without a plan only the two base tags are reported, which are also the first two
            // entries of a full stream.
            return Stream.of(
                    MillenaireAPIHelper.TAG_CULTURE_BASE,
                    MillenaireAPIHelper.TAG_BUILDING_BASE);
        }

        // LinkedHashSet keeps insertion order and drops duplicates
        Set<ResourceLocation> tags = new LinkedHashSet<>();

        // 1. Base tags
        tags.add(MillenaireAPIHelper.TAG_CULTURE_BASE);
        tags.add(MillenaireAPIHelper.TAG_BUILDING_BASE);

        // 2. Culture tag
        if (ingredient.culture() != null) {
            // Skipped when the culture is null, so such plans carry no culture tag.
            tags.add(MillenaireAPIHelper.getCultureTag(ingredient.culture()));
        }

        // 3. Building tag
        tags.add(MillenaireAPIHelper.getBuildingTag(ingredient));

        // 4. Village tags
        List<VillageType> villages = MillenaireAPIHelper.getVillageFormBuilding(ingredient);
        // A village or villager tag is added only when its lookup returns non-null. Adding a tag
        // that is already present leaves the set unchanged.
        for (VillageType vt : villages) {
            ResourceLocation rl = MillenaireAPIHelper.getVillageTag(vt);
            if (rl != null) tags.add(rl);
        }

        // 5. Villager tags
        List<VillagerType> villagers = MillenaireAPIHelper.getVillagerFormBuilding(ingredient);
        for (VillagerType vt : villagers) {
            ResourceLocation rl = MillenaireAPIHelper.getVillagerTag(vt);
            if (rl != null) tags.add(rl);
        }

        // Drop any null tag
        tags.remove(null);

        // The stream follows insertion order: base tags, then culture, building, villages and
        // villagers. The earlier removal of null covers the culture and building lookups, which
        // are added without a null check.
        return tags.stream();
    }
}
