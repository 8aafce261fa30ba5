// Stand-in for Millénaire's JsonLoaderUtils: the shared Gson that reads the content files and
// writes content records back out as JSON (the JEI plug-in's raw dump screen uses it).
package org.millenaire.culture;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class JsonLoaderUtils {

    /**
     * Pretty-printed. A ResourceLocation writes as "namespace:path", an Item as its registry id,
     * and an Optional as its value or null.
     */
    public static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .registerTypeAdapter(ResourceLocation.class, (JsonSerializer<ResourceLocation>) (id, type, context) ->
                    new JsonPrimitive(id.toString()))
            .registerTypeHierarchyAdapter(Item.class, (JsonSerializer<Item>) (item, type, context) ->
                    new JsonPrimitive(BuiltInRegistries.ITEM.getKey(item).toString()))
            .registerTypeAdapter(Optional.class, (JsonSerializer<Optional<?>>) (optional, type, context) ->
                    optional.isPresent() ? context.serialize(optional.get()) : JsonNull.INSTANCE)
            .create();

    private JsonLoaderUtils() {
    }
}
