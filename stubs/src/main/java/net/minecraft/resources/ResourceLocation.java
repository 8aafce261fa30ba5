// Stand-in for Minecraft's ResourceLocation: a "namespace:path" id, checked as the game checks ids.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

/**
 * Namespace characters are a-z, 0-9, '_', '.' and '-'; the path may also hold '/'. Text without
 * a ':' (or with nothing before it) takes the "minecraft" namespace.
 */
public final class ResourceLocation implements Comparable<ResourceLocation> {
    private static final String DEFAULT_NAMESPACE = "minecraft";

    public static final Codec<ResourceLocation> CODEC = Codec.STRING.comapFlatMap(
            text -> {
                ResourceLocation id = tryParse(text);
                return id != null
                        ? DataResult.success(id)
                        : DataResult.error(() -> "Not a valid resource location: " + text);
            },
            ResourceLocation::toString
    );

    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        if (!isValidNamespace(namespace) || !isValidPath(path)) {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in resource location: " + namespace + ":" + path);
        }
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return fromNamespaceAndPath(DEFAULT_NAMESPACE, path);
    }

    public static ResourceLocation parse(String text) {
        ResourceLocation id = tryParse(text);
        if (id == null) {
            throw new IllegalArgumentException("Not a valid resource location: " + text);
        }
        return id;
    }

    /** Null when the text is null or not a valid id. */
    public static ResourceLocation tryParse(String text) {
        if (text == null) {
            return null;
        }
        int colon = text.indexOf(':');
        String namespace = colon > 0 ? text.substring(0, colon) : DEFAULT_NAMESPACE;
        String path = colon >= 0 ? text.substring(colon + 1) : text;
        if (!isValidNamespace(namespace) || !isValidPath(path)) {
            return null;
        }
        return new ResourceLocation(namespace, path);
    }

    private static boolean isValidNamespace(String namespace) {
        return namespace != null && !namespace.isEmpty() && namespace.chars().allMatch(c -> isIdChar(c));
    }

    private static boolean isValidPath(String path) {
        // An empty path is refused here, but Minecraft's check only tests each character, so it
        // accepts an empty path as in "minecraft:".
        return path != null && !path.isEmpty() && path.chars().allMatch(c -> c == '/' || isIdChar(c));
    }

    private static boolean isIdChar(int c) {
        return (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_' || c == '.' || c == '-';
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation id && namespace.equals(id.namespace) && path.equals(id.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public int compareTo(ResourceLocation other) {
        // This orders by the whole "namespace:path" text, while Minecraft compares the paths first
        // and the namespaces only on a tie, so sorted lists can differ: b:a sorts after a:z here
        // but before it in the game.
        return toString().compareTo(other.toString());
    }
}
