// Stand-in for Minecraft 1.21.1's ShaderInstance: a core shader loaded from its json, with the
// uniforms the json declares. No GL here: the program files are only checked to exist, and
// uniform values are kept for the host to read back.
package net.minecraft.client.renderer;

import java.io.IOException;
import java.io.Reader;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.shaders.AbstractUniform;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance {
    private static final AbstractUniform DUMMY_UNIFORM = new AbstractUniform();

    private final String name;
    private final Map<String, Uniform> uniforms = new LinkedHashMap<>();

    /**
     * Reads assets/<ns>/shaders/core/<path>.json; its "vertex" and "fragment" name programs as
     * "ns:path" (no namespace: minecraft) at shaders/core/path.vsh and .fsh. Throws
     * FileNotFoundException when the json or a program is missing, IOException for a bad json.
     */
    public ShaderInstance(ResourceProvider provider, ResourceLocation location, VertexFormat vertexFormat) throws IOException {
        this.name = location.getNamespace().equals(ResourceLocation.DEFAULT_NAMESPACE) ? location.getPath() : location.toString();
        ResourceLocation jsonLocation = ResourceLocation.fromNamespaceAndPath(
                location.getNamespace(), "shaders/core/" + location.getPath() + ".json");
        JsonObject json;
        try (Reader reader = provider.openAsReader(jsonLocation)) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
            checkProgram(provider, json.get("vertex").getAsString(), ".vsh");
            checkProgram(provider, json.get("fragment").getAsString(), ".fsh");
            JsonArray declared = json.has("uniforms") ? json.getAsJsonArray("uniforms") : new JsonArray();
            for (JsonElement element : declared) {
                JsonObject u = element.getAsJsonObject();
                String uniformName = u.get("name").getAsString();
                int count = u.get("count").getAsInt();
                Uniform uniform = new Uniform(count);
                JsonArray values = u.getAsJsonArray("values");
                float[] initial = new float[values.size()];
                for (int i = 0; i < initial.length; i++) initial[i] = values.get(i).getAsFloat();
                uniform.setValues(initial);
                uniforms.put(uniformName, uniform);
            }
        } catch (JsonParseException | IllegalStateException | NullPointerException | UnsupportedOperationException e) {
            throw new IOException("Invalid shader json " + jsonLocation + ": " + e, e);
        }
    }

    /** A shader the game builds in, without files. */
    ShaderInstance(String name) {
        this.name = name;
    }

    private static void checkProgram(ResourceProvider provider, String id, String extension) throws IOException {
        ResourceLocation program = ResourceLocation.parse(id);
        ResourceLocation file = ResourceLocation.fromNamespaceAndPath(
                program.getNamespace(), "shaders/core/" + program.getPath() + extension);
        provider.open(file).close(); // only its presence matters here
    }

    public String getName() { return name; }

    /** The declared uniform, or one that ignores every set. */
    public AbstractUniform safeGetUniform(String name) {
        Uniform uniform = uniforms.get(name);
        return uniform != null ? uniform : DUMMY_UNIFORM;
    }

    /** Host: every declared uniform's current values, in declaration order (copies). */
    public Map<String, float[]> uniformValues() {
        Map<String, float[]> values = new LinkedHashMap<>();
        uniforms.forEach((key, uniform) -> values.put(key, uniform.getValues()));
        return Collections.unmodifiableMap(values);
    }
}
