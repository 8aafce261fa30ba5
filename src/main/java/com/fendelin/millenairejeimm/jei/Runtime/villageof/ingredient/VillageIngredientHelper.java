/*
 * Adapts Millénaire VillageType records to JEI's ingredient helper, keying each village on its id.
 * A null village or a village without an id maps to one fixed fallback location, so all such
 * villages share a single uid. Display names come from the village name, then the id path, and a
 * null village gets a localized unknown-village string. getTagStream gathers an ordered,
 * duplicate-free set of tags from MillenaireAPIHelper: two base tags, then the village's culture,
 * village, building and villager tags.
 */
package com.fendelin.millenairejeimm.jei.Runtime.villageof.ingredient;

import com.fendelin.millenairejeim.helper.MillenaireAPIHelper;
import com.fendelin.millenairejeimm.jei.MillIngredientTypes;
import com.fendelin.millenairejeimm.jei.MillenaireJeimmKeys;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import mezz.jei.api.ingredients.IIngredientHelper;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.subtypes.UidContext;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.millenaire.building.BuildingPlanSet;
import org.millenaire.culture.VillageType;
import org.millenaire.culture.VillagerType;

public class VillageIngredientHelper implements IIngredientHelper<VillageType> {

    private static final String DEFAULT_NAMESPACE = "millenaire";
    private static final String DEFAULT_UNKNOWN_PATH = "unknown_village";

    /**
     * Fallback id shared by getUniqueId and getResourceLocation, so a village with a null id
     * resolves to "millenaire:unknown_village".
     */
    private static final ResourceLocation UNKNOWN_RESOURCE_LOCATION =
            ResourceLocation.fromNamespaceAndPath(DEFAULT_NAMESPACE, DEFAULT_UNKNOWN_PATH);

    @Override
    public IIngredientType<VillageType> getIngredientType() {
        return MillIngredientTypes.VILLAGE;
    }

    @Override
    public @NotNull String getDisplayName(VillageType ingredient) {
        if(ingredient == null)
            return MillenaireJeimmKeys.UnknownVillageIng.asComponent().getString();

        // Only a null name falls back, so a village named null with id ns:hamlet displays
        // "hamlet", while an empty name is returned unchanged.
        return ingredient.name() != null ? ingredient.name(): ingredient.id().getPath();
    }

    @Override
    public @NotNull String getUniqueId(@NotNull VillageType ingredient, @NotNull UidContext context) {
        // The context is ignored, so every UidContext yields the same string for a given village.
        return ingredient != null && ingredient.id() != null ? ingredient.id().toString() : UNKNOWN_RESOURCE_LOCATION.toString();
    }

    @Override
    public @NotNull Object getUid(VillageType ingredient, UidContext context) {
        // Delegating keeps the Object uid identical to the string uid.
        return getUniqueId(ingredient, context);
    }

    @Override
    public @NotNull ResourceLocation getResourceLocation(@NotNull VillageType ingredient) {
        if(ingredient != null && ingredient.id() != null) {
            return ingredient.id();
        }

        return UNKNOWN_RESOURCE_LOCATION;
    }

    @Override
    public @NotNull VillageType copyIngredient(@NotNull VillageType ingredient) {
        // Returns the same instance rather than a copy, so every holder shares one VillageType.
        return ingredient;
    }

    @Override
    public @NotNull String getErrorInfo(@Nullable VillageType ingredient) {
        return ingredient == null ? "VillageType is null" : "Village: " + ingredient.id();
    }

    @Override
    public Stream<ResourceLocation> getTagStream(VillageType ingredient) {

        // A null village still reports the two base tags, so it stays grouped with the rest.
        if (ingredient == null) {
            return Stream.of(
                    MillenaireAPIHelper.TAG_CULTURE_BASE,
                    MillenaireAPIHelper.TAG_VILLAGE_BASE
            );
        }

        // LinkedHashSet keeps insertion order, with the base tags first, and collapses a tag
        // repeated across several buildings or villagers into one entry.
        Set<ResourceLocation> tags = new LinkedHashSet<>();

        tags.add(MillenaireAPIHelper.TAG_CULTURE_BASE);
        tags.add(MillenaireAPIHelper.TAG_VILLAGE_BASE);

        if (ingredient.culture() != null) {
            tags.add(MillenaireAPIHelper.getCultureTag(ingredient.culture()));
        }

        tags.add(MillenaireAPIHelper.getVillageTag(ingredient));

        // Building tags are added before villager tags, and a null tag for any single building or
        // villager is skipped.
        List<BuildingPlanSet> buildings = MillenaireAPIHelper.getBuildingFormVillage(ingredient);
        for (BuildingPlanSet building : buildings) {
            ResourceLocation tag = MillenaireAPIHelper.getBuildingTag(building);

            if (tag != null) {
                tags.add(tag);
            }
        }

        List<VillagerType> villagers = MillenaireAPIHelper.getVillagerFormVillage(ingredient);
        for (VillagerType villager : villagers) {
            ResourceLocation tag = MillenaireAPIHelper.getVillagerTag(villager);

            if (tag != null) {
                tags.add(tag);
            }
        }

        // Removes a null that getCultureTag or getVillageTag may have added, since those two
        // results are added without a check.
        tags.remove(null);
        return tags.stream();
    }
}
