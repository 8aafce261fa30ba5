/*
 * Supplies JEI with the display names, identifiers, resource locations and tag lists for Culture
 * ingredients, all keyed on the culture's id. A null culture or a missing id falls back to the
 * fixed location millenaire:unknown_culture or to the translated unknown-culture label. getUid
 * delegates to getUniqueId, so both return the same string.
 */
package com.fendelin.millenairejeimm.jei.Runtime.cultureof.ingredient;

import com.fendelin.millenairejeimm.jei.MillIngredientTypes;
import com.fendelin.millenairejeimm.jei.MillenaireJeimmKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import mezz.jei.api.ingredients.IIngredientHelper;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.subtypes.UidContext;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;
import org.millenaire.culture.Culture;

/**
 * Helper for {@link Culture} ingredient operations in JEI.
 */
public class CultureIngredientHelper implements IIngredientHelper<Culture> {

    public IIngredientType<Culture> getIngredientType() {
        return MillIngredientTypes.CULTURE;
    }

    @Override
    public String getDisplayName(Culture ingredient) {
        if (ingredient == null)
            return MillenaireJeimmKeys.UnknownCultureIng.asComponent().getString();
        // Prefers the culture's display name and otherwise uses the path of its id, so an id of
        // millenaire:example would show as "example".
        return ingredient.displayName() != null ? ingredient.displayName() : ingredient.id().getPath();
    }

    @Override
    public String getUniqueId(Culture ingredient, UidContext context) {
        // The id string doubles as the JEI uid, so every culture without an id shares the one
        // fallback uid and compares equal to the others.
        return ingredient != null && ingredient.id() != null ? ingredient.id().toString()
                : "millenaire:unknown_culture";
    }

    @Override
    public Object getUid(Culture ingredient, UidContext context) {
        // Delegating keeps the object uid identical to the string uid for every context.
        return getUniqueId(ingredient, context);
    }

    @Override
    public ResourceLocation getResourceLocation(Culture ingredient) {
        if (ingredient != null && ingredient.id() != null) {
            return ingredient.id();
        }
        // Matches the fallback string in getUniqueId, so unknown cultures resolve the same way
        // everywhere.
        return ResourceLocation.fromNamespaceAndPath("millenaire", "unknown_culture");
    }

    @Override
    public Culture copyIngredient(Culture ingredient) {
        // Return the same reference.
        return ingredient;
    }

    @Override
    public String getErrorInfo(@Nullable Culture ingredient) {
        return ingredient == null ? "Culture is null" : "Culture: " + ingredient.id();
    }

    @Override
    public Stream<ResourceLocation> getTagStream(Culture ingredient) {
        // Every list starts with the shared millenaire:culture tag. For an id of millenaire:Foo,
        // the list then adds that id itself and millenaire:culture/foo, with the path lowercased
        // in the root locale.
        List<ResourceLocation> tags = new ArrayList<>();

        // Add global culture tag
        tags.add(ResourceLocation.fromNamespaceAndPath("millenaire", "culture"));

        // Add id-specific tags
        if (ingredient != null && ingredient.id() != null) {
            ResourceLocation id = ingredient.id();
            tags.add(id);
            tags.add(ResourceLocation.fromNamespaceAndPath("millenaire",
                    "culture/" + id.getPath().toLowerCase(Locale.ROOT)));
        }

        return tags.stream();
    }
}
