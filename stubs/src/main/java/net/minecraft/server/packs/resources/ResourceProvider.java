// Stand-in for Minecraft 1.21.1's ResourceProvider: opens a resource pack file by location,
// namespace and path under assets/.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;
import standin.host.ClassPathResources;

@FunctionalInterface
public interface ResourceProvider {
    /** The client's resources as the host has them: assets/<namespace>/<path> on the class path. */
    ResourceProvider CLASS_PATH = location -> {
        String path = "assets/" + location.getNamespace() + "/" + location.getPath();
        InputStream in = ClassPathResources.open(path);
        if (in == null) throw new FileNotFoundException(location.toString());
        return in;
    };

    /** Throws FileNotFoundException when there is no such resource. */
    InputStream open(ResourceLocation location) throws IOException;

    default BufferedReader openAsReader(ResourceLocation location) throws IOException {
        return new BufferedReader(new InputStreamReader(open(location), StandardCharsets.UTF_8));
    }
}
