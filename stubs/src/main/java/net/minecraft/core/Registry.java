// Stand-in for Minecraft 1.21.1's registries: values by id, a default value for unknown ids, and
// tags read from data/<namespace>/tags/<registry>/<path>.json on the class path.
package net.minecraft.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import standin.host.ClassPathResources;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    /** The value under this id, or the default value when there is none. */
    public T get(ResourceLocation id) {
        T value = byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    public ResourceLocation getKey(T value) { return ids.get(value); }

    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }

    /** The tag's members, or empty when no data file defines it. */
    public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) {
        List<Holder<T>> members = new ArrayList<>();
        if (!collectTag(tag.location(), members, new HashSet<>())) {
            return Optional.empty();
        }
        return Optional.of(new HolderSet.Named<>(tag, members));
    }

    private boolean collectTag(ResourceLocation tagId, List<Holder<T>> out, Set<ResourceLocation> seen) {
        if (!seen.add(tagId)) return true;
        String path = "data/" + tagId.getNamespace() + "/tags/" + key.location().getPath() + "/" + tagId.getPath() + ".json";
        // Each call rereads the tag, and "replace" is ignored, which the game honours when it
        // merges tag files across packs.
        try (InputStream in = ClassPathResources.open(path)) {
            if (in == null) return false;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            // Unknown ids and missing nested tags are skipped silently, whereas the game refuses
            // to load a tag with missing required entries; object entries with "required" throw
            // here.
            for (JsonElement element : json.getAsJsonArray("values")) {
                String entry = element.getAsString();
                if (entry.startsWith("#")) {
                    collectTag(ResourceLocation.parse(entry.substring(1)), out, seen);
                } else if (byId.containsKey(ResourceLocation.parse(entry))) {
                    T value = byId.get(ResourceLocation.parse(entry));
                    out.add(Holder.direct(value));
                }
            }
            return true;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
