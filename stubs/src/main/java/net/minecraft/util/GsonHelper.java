// Stand-in for Minecraft 1.21.1's GsonHelper: typed member reads with a fallback.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class GsonHelper {
    private GsonHelper() {}

    /** The member as an array; the fallback when it is absent; an error when it is no array. */
    public static JsonArray getAsJsonArray(JsonObject object, String member, JsonArray fallback) {
        if (!object.has(member)) return fallback;
        JsonElement element = object.get(member);
        if (!element.isJsonArray()) throw new com.google.gson.JsonSyntaxException("Expected " + member + " to be a JsonArray, was " + element);
        return element.getAsJsonArray();
    }

    /** The member as a string; the fallback when it is absent; an error when it is no string. */
    public static String getAsString(JsonObject object, String member, String fallback) {
        if (!object.has(member)) return fallback;
        JsonElement element = object.get(member);
        if (!element.isJsonPrimitive()) throw new com.google.gson.JsonSyntaxException("Expected " + member + " to be a string, was " + element);
        return element.getAsString();
    }
}
