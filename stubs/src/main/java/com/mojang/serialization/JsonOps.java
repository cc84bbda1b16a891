// Stand-in for Mojang DataFixerUpper's JsonOps: the JSON format itself.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {}

    @Override
    public JsonElement fromJson(JsonElement json) { return json; }
}
