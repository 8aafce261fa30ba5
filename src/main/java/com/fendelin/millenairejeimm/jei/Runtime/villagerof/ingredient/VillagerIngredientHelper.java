/*
 * Adapts villager types into JEI ingredients by supplying display names, stable ids, resource
 * locations and search tags for them. Null ingredients and null ids fall back to fixed placeholder
 * values instead of failing. The uid and resource-location methods both derive from the villager's
 * id, so an ingredient resolves to the same key in both. The tag stream merges base tags, the
 * culture and villager tags, and tags from buildings and villages linked to the villager.
 */
package com.fendelin.millenairejeimm.jei.Runtime.villagerof.ingredient;

import com.fendelin.millenairejeim.helper.MillenaireAPIHelper;
import com.fendelin.millenairejeim.helper.MillenaireLocalizeHelper;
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

import org.jetbrains.annotations.Nullable;
import org.millenaire.building.BuildingPlanSet;
import org.millenaire.culture.VillageType;
import org.millenaire.culture.VillagerType;

public class VillagerIngredientHelper implements IIngredientHelper<VillagerType> {

    @Override
    public IIngredientType<VillagerType> getIngredientType() {
        return MillIngredientTypes.VILLAGER;
    }

    @Override
    public String getDisplayName(VillagerType ingredient) {
        if (ingredient == null) {
            return MillenaireJeimmKeys.UnknownVillagerIng.asComponent().getString();
        }

        return MillenaireLocalizeHelper.getVillagerName(ingredient).getString();
    }

    @Override
    public String getUniqueId(VillagerType ingredient, UidContext context) {
        // A null ingredient and an ingredient with a null id both map to the same fixed string, so
        // all such entries share one uid.
        return ingredient != null && ingredient.id() != null
                ? ingredient.id().toString()
                : "millenaire:unknown_villager";
    }

    @Override
    public Object getUid(VillagerType ingredient, UidContext context) {
        // Delegating keeps the object uid identical to the string uid for the same ingredient and
        // context.
        return getUniqueId(ingredient, context);
    }

    @Override
    public ResourceLocation getResourceLocation(VillagerType ingredient) {
        if (ingredient != null && ingredient.id() != null) {
            return ingredient.id();
        }

        // The fallback location matches the fallback string in getUniqueId, so unknown villagers
        // stay consistent across both keys.
        return ResourceLocation.fromNamespaceAndPath("millenaire", "unknown_villager");
    }

    @Override
    public VillagerType copyIngredient(VillagerType ingredient) {
        // Returns the same instance without copying, so JEI holds shared references to the
        // villager type.
        return ingredient;
    }

    @Override
    public String getErrorInfo(@Nullable VillagerType ingredient) {
        return ingredient == null
                ? "VillagerType is null"
                : "Villager: " + ingredient.id();
    }

    @Override
    public Stream<ResourceLocation> getTagStream(VillagerType ingredient) {
        if (ingredient == null) {
            // Without an ingredient only the two type-level base tags can be given.
            return Stream.of(
                    MillenaireAPIHelper.TAG_CULTURE_BASE,
                    MillenaireAPIHelper.TAG_VILLAGER_BASE
            );
        }

        // The LinkedHashSet drops duplicates, for example when two linked buildings yield the same
        // tag, and keeps the base tags first in stream order.
        Set<ResourceLocation> tags = new LinkedHashSet<>();
        // Base type-level semantic tags.
        tags.add(MillenaireAPIHelper.TAG_CULTURE_BASE);
        tags.add(MillenaireAPIHelper.TAG_VILLAGER_BASE);

        // Runtime instance/culture scoped tags.
        if (ingredient.culture() != null) {
            tags.add(MillenaireAPIHelper.getCultureTag(ingredient.culture()));
        }
        tags.add(MillenaireAPIHelper.getVillagerTag(ingredient));

        // Context associations for smarter filtering/search.
        List<BuildingPlanSet> associatedBuildings = MillenaireAPIHelper.getBuildingFormVillager(ingredient);
        // Buildings whose tag lookup returns null add nothing.
        for (BuildingPlanSet building : associatedBuildings) {
            ResourceLocation tag = MillenaireAPIHelper.getBuildingTag(building);
            if (tag != null) {
                tags.add(tag);
            }
        }
        List<VillageType> associatedVillages = MillenaireAPIHelper.getVillageFormVillager(ingredient);
        for (VillageType village : associatedVillages) {
            ResourceLocation tag = MillenaireAPIHelper.getVillageTag(village);
            if (tag != null) {
                tags.add(tag);
            }
        }

        // Removes any null added by getCultureTag or getVillagerTag, whose results are not checked
        // before insertion.
        tags.remove(null);
        return tags.stream();
    }
}
