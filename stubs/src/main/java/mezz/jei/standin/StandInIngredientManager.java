// Stand-in for JEI's ingredient manager (its IIngredientManager implementation): each registered
// ingredient type with its ingredients, helper, renderer and codec; ids, names and look-ups by id
// for the host.
package mezz.jei.standin;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.ingredients.IIngredientHelper;
import mezz.jei.api.ingredients.IIngredientRenderer;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.runtime.IIngredientManager;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class StandInIngredientManager implements IIngredientManager {

    /** One registered ingredient type. */
    public record Registered<V>(IIngredientType<V> type, List<V> ingredients, IIngredientHelper<V> helper,
            IIngredientRenderer<V> renderer, Codec<V> codec) {
    }

    // Keyed by ingredient class: a type is known by the class it names.
    private final Map<Class<?>, Registered<?>> byClass = new LinkedHashMap<>();

    public <V> Registered<V> register(IIngredientType<V> type, Collection<V> ingredients, IIngredientHelper<V> helper,
            IIngredientRenderer<V> renderer, Codec<V> codec) {
        if (type == null || helper == null || renderer == null) {
            throw new IllegalArgumentException("An ingredient type needs a type, a helper and a renderer");
        }
        Class<?> key = type.getIngredientClass();
        if (byClass.containsKey(key)) {
            throw new IllegalArgumentException("Ingredient type already registered: " + key.getName());
        }
        List<V> copy = Collections.unmodifiableList(new ArrayList<>(ingredients == null ? List.of() : ingredients));
        Registered<V> registered = new Registered<>(type, copy, helper, renderer, codec);
        byClass.put(key, registered);
        return registered;
    }

    /** The item stack type the runtime registers itself: every registered item but air. */
    public Registered<ItemStack> registerItemStacks() {
        List<ItemStack> stacks = new ArrayList<>();
        // Lists one plain stack for each registry item except air, in registry order. JEI instead
        // builds its item list from the creative tabs' contents.
        for (ResourceLocation id : BuiltInRegistries.ITEM.keySet()) {
            Item item = BuiltInRegistries.ITEM.get(id);
            if (item != null && item != Items.AIR) {
                stacks.add(new ItemStack(item));
            }
        }
        return register(VanillaTypes.ITEM_STACK, stacks, new ItemStackHelper(), new ItemStackRenderer(), ItemStackHelper.CODEC);
    }

    /** All registered types, in registration order. */
    public List<Registered<?>> registered() {
        return List.copyOf(byClass.values());
    }

    /** Null when the type is not registered. */
    @SuppressWarnings("unchecked")
    public <V> Registered<V> get(IIngredientType<V> type) {
        return type == null ? null : (Registered<V>) byClass.get(type.getIngredientClass());
    }

    @Override
    public <V> IIngredientRenderer<V> getIngredientRenderer(IIngredientType<V> ingredientType) {
        Registered<V> registered = get(ingredientType);
        return registered == null ? null : registered.renderer();
    }

    private <V> IIngredientHelper<V> getIngredientHelper(IIngredientType<V> ingredientType) {
        Registered<V> registered = get(ingredientType);
        return registered == null ? null : registered.helper();
    }

    public <V> String uniqueId(ITypedIngredient<V> ingredient, UidContext context) {
        IIngredientHelper<V> helper = getIngredientHelper(ingredient.getType());
        return helper != null ? helper.getUniqueId(ingredient.getIngredient(), context) : String.valueOf(ingredient.getIngredient());
    }

    public <V> String displayName(ITypedIngredient<V> ingredient) {
        IIngredientHelper<V> helper = getIngredientHelper(ingredient.getType());
        return helper != null ? helper.getDisplayName(ingredient.getIngredient()) : String.valueOf(ingredient.getIngredient());
    }

    /** Same type and same unique id (in the recipe context, as look-ups compare). */
    public boolean matches(ITypedIngredient<?> a, ITypedIngredient<?> b) {
        if (a == null || b == null || !TypedIngredient.sameType(a.getType(), b.getType())) {
            return false;
        }
        return uniqueId(a, UidContext.Recipe).equals(uniqueId(b, UidContext.Recipe));
    }

    /**
     * Finds an ingredient of any type by unique id: the plug-ins' types first (in registration
     * order), then item stacks by item id, then the plug-ins' types by resource location.
     */
    public Optional<ITypedIngredient<?>> findByUid(String uid) {
        if (uid == null) {
            return Optional.empty();
        }
        for (Registered<?> registered : byClass.values()) {
            if (!isItemStacks(registered)) {
                Optional<? extends ITypedIngredient<?>> found = findByUniqueId(registered, uid);
                if (found.isPresent()) {
                    return Optional.of(found.get());
                }
            }
        }
        Optional<ItemStack> item = findItem(uid);
        if (item.isPresent()) {
            return Optional.of(TypedIngredient.of(VanillaTypes.ITEM_STACK, item.get()));
        }
        for (Registered<?> registered : byClass.values()) {
            if (!isItemStacks(registered)) {
                Optional<? extends ITypedIngredient<?>> found = findByLocation(registered, uid);
                if (found.isPresent()) {
                    return Optional.of(found.get());
                }
            }
        }
        return Optional.empty();
    }

    private static boolean isItemStacks(Registered<?> registered) {
        return TypedIngredient.sameType(registered.type(), VanillaTypes.ITEM_STACK);
    }

    private static <V> Optional<ITypedIngredient<V>> findByUniqueId(Registered<V> registered, String uid) {
        for (V value : registered.ingredients()) {
            if (uid.equals(registered.helper().getUniqueId(value, UidContext.Ingredient))) {
                return Optional.of(TypedIngredient.of(registered.type(), value));
            }
        }
        return Optional.empty();
    }

    private static <V> Optional<ITypedIngredient<V>> findByLocation(Registered<V> registered, String uid) {
        for (V value : registered.ingredients()) {
            ResourceLocation location = registered.helper().getResourceLocation(value);
            if (location != null && uid.equals(location.toString())) {
                return Optional.of(TypedIngredient.of(registered.type(), value));
            }
        }
        return Optional.empty();
    }

    private static Optional<ItemStack> findItem(String uid) {
        ResourceLocation id = ResourceLocation.tryParse(uid);
        if (id == null) {
            return Optional.empty();
        }
        return BuiltInRegistries.ITEM.getOptional(id)
                .filter(item -> item != Items.AIR)
                .map(ItemStack::new);
    }
}
