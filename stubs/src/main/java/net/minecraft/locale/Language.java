// Stand-in for Minecraft 1.21.1's Language: en_us, read from every assets/*/lang/en_us.json on the
// class path. A missing key shows the key itself.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import standin.host.ClassPathResources;

public class Language {
    private static Language instance;

    private final Map<String, String> entries = new HashMap<>();

    /**
     * Loaded once, English only, and never reloaded with resources.
     */
    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            for (String namespace : ClassPathResources.namespaces()) {
                instance.load("assets/" + namespace + "/lang/en_us.json");
            }
        }
        return instance;
    }

    private void load(String path) {
        try {
            Enumeration<URL> files = ClassLoader.getSystemClassLoader().getResources(path);
            while (files.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    // Placeholders are kept as written; the game turns %d and %f into %s on load.
                    json.entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }
}
