// Stand-in for Minecraft's defaulted registry: ids to values, answering a default value for unknown ids.
package net.minecraft.core;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class DefaultedRegistry<T> {
    private final ResourceLocation defaultKey;
    private final Supplier<T> defaultValue;
    private final Map<ResourceLocation, T> byKey = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

    /**
     * The default value is read lazily: reading it first in every method makes sure the class
     * that registers the built-in values (and the default) has run before any answer is given.
     */
    public DefaultedRegistry(ResourceLocation defaultKey, Supplier<T> defaultValue) {
        this.defaultKey = defaultKey;
        this.defaultValue = defaultValue;
    }

    /** Registers the value under the id; registering an id again replaces its value. */
    public T register(ResourceLocation id, T value) {
        defaultValue.get();
        T previous = byKey.put(id, value);
        if (previous != null && previous != value) {
            keys.remove(previous);
        }
        ResourceLocation previousKey = keys.put(value, id);
        if (previousKey != null && !previousKey.equals(id)) {
            byKey.remove(previousKey);
        }
        return value;
    }

    /** The value for the id, or the default value for a null or unknown id. */
    public T get(ResourceLocation id) {
        T fallback = defaultValue.get();
        T value = id != null ? byKey.get(id) : null;
        return value != null ? value : fallback;
    }

    /** The id of the value, or the default id for a value never registered. */
    public ResourceLocation getKey(T value) {
        defaultValue.get();
        ResourceLocation key = value != null ? keys.get(value) : null;
        return key != null ? key : defaultKey;
    }

    public Optional<T> getOptional(ResourceLocation id) {
        defaultValue.get();
        return Optional.ofNullable(id != null ? byKey.get(id) : null);
    }

    public boolean containsKey(ResourceLocation id) {
        defaultValue.get();
        return byKey.containsKey(id);
    }

    /** Ids in registration order. */
    public Set<ResourceLocation> keySet() {
        defaultValue.get();
        return Collections.unmodifiableSet(byKey.keySet());
    }
}
