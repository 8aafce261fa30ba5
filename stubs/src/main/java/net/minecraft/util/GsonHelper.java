// Stand-in for Minecraft's GsonHelper: typed reads of JSON members with fallbacks.
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    private GsonHelper() {
    }

    /** The member as a string, the fallback when absent; a member that is not a primitive throws. */
    public static String getAsString(JsonObject json, String member, String fallback) {
        if (!json.has(member)) {
            return fallback;
        }
        JsonElement value = json.get(member);
        if (!value.isJsonPrimitive()) {
            throw new JsonSyntaxException("Expected " + member + " to be a string, was " + value);
        }
        return value.getAsString();
    }

    /** The member as an int, the fallback when absent; a member that is not a number throws. */
    public static int getAsInt(JsonObject json, String member, int fallback) {
        if (!json.has(member)) {
            return fallback;
        }
        JsonElement value = json.get(member);
        if (!value.isJsonPrimitive() || !value.getAsJsonPrimitive().isNumber()) {
            throw new JsonSyntaxException("Expected " + member + " to be an int, was " + value);
        }
        return value.getAsInt();
    }
}
