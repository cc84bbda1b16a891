// Stand-in for Mojang DataFixerUpper's DynamicOps: a data format values are encoded into. The
// stand-in codecs encode through JSON, so a format only says how it takes a JSON tree.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface DynamicOps<T> {
    T fromJson(JsonElement json);
}
