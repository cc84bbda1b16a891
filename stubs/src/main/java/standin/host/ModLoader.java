// Part of the stand-in host: loads the mods on the class path as NeoForge's loader does. For each
// META-INF/neoforge.mods.toml it constructs the mod's @Mod class with its own event bus, registers
// its @EventBusSubscriber classes on the bus they name (client ones only in a client), found by
// reading class files without loading them, and posts the start-up events on the mod bus.
package standin.host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.server.packs.resources.ResourceProvider;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

/**
 * Every mod is constructed and its subscribers registered before any start-up event is posted, and
 * each event then goes to each mod bus in manifest order. Unlike NeoForge, no other lifecycle
 * events, such as common setup or registry events, are posted here.
 */
public final class ModLoader {
    private static final String MOD = Type.getDescriptor(net.neoforged.fml.common.Mod.class);
    private static final String SUBSCRIBER = Type.getDescriptor(net.neoforged.fml.common.EventBusSubscriber.class);
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"");

    private ModLoader() {}

    /** Loads every mod and posts the start-up events; returns the mods' containers. */
    public static List<ModContainer> load(Dist dist) {
        List<ModContainer> mods = new ArrayList<>();
        try {
            for (URL toml : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                String modId = readModId(toml);
                IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
                ModContainer container = new ModContainer(modId, modBus);
                for (ClassNode type : readClasses(toml)) {
                    constructOrRegister(type, container, dist);
                }
                mods.add(container);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (ModContainer mod : mods) {
            mod.getEventBus().post(new RegisterPayloadHandlersEvent());
        }
        if (dist.isClient()) {
            for (ModContainer mod : mods) {
                mod.getEventBus().post(new RegisterShadersEvent(ResourceProvider.CLASS_PATH));
                mod.getEventBus().post(new FMLClientSetupEvent());
            }
        }
        return mods;
    }

    /** The modId of the file's [[mods]] table. */
    private static String readModId(URL toml) throws IOException {
        // This is not a TOML parser: only the first modId line after a [[mods]] header is taken,
        // so a file listing several mods yields just the first, and a value written in any other
        // TOML form is not matched.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8))) {
            String section = "";
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.trim().startsWith("[")) section = line.trim();
                Matcher matcher = MOD_ID.matcher(line);
                if (section.equals("[[mods]]") && matcher.find()) return matcher.group(1);
            }
        }
        throw new IllegalStateException("No [[mods]] modId in " + toml);
    }

    /** The class files beside the toml, in its folder or jar, read but not loaded. */
    private static List<ClassNode> readClasses(URL toml) throws IOException {
        List<ClassNode> classes = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                for (var entry : Collections.list(jar.entries())) {
                    if (entry.getName().endsWith(".class")) {
                        try (InputStream in = jar.getInputStream(entry)) {
                            classes.add(read(in));
                        }
                    }
                }
            }
        } else {
            Path root;
            try {
                root = Paths.get(toml.toURI()).getParent().getParent();
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    try (InputStream in = Files.newInputStream(file)) {
                        classes.add(read(in));
                    }
                }
            }
        }
        return classes;
    }

    private static ClassNode read(InputStream in) throws IOException {
        ClassNode node = new ClassNode();
        new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        return node;
    }

    private static void constructOrRegister(ClassNode type, ModContainer container, Dist dist) {
        if (type.visibleAnnotations == null) return;
        for (AnnotationNode annotation : type.visibleAnnotations) {
            if (annotation.desc.equals(MOD) && container.getModId().equals(value(annotation, "value", null))) {
                construct(load(type), container, dist);
            } else if (annotation.desc.equals(SUBSCRIBER) && onSide(annotation, dist)) {
                String[] bus = value(annotation, "bus", null);
                boolean modBus = bus != null && bus[1].equals("MOD");
                (modBus ? container.getEventBus() : NeoForge.EVENT_BUS).register(load(type));
            }
        }
    }

    private static boolean onSide(AnnotationNode subscriber, Dist dist) {
        List<String[]> sides = value(subscriber, "value", null);
        return sides == null || sides.stream().anyMatch(side -> side[1].equals(dist.name()));
    }

    @SuppressWarnings("unchecked")
    private static <T> T value(AnnotationNode annotation, String name, T fallback) {
        if (annotation.values == null) return fallback;
        for (int i = 0; i < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals(name)) return (T) annotation.values.get(i + 1);
        }
        return fallback;
    }

    private static Class<?> load(ClassNode type) {
        try {
            return Class.forName(type.name.replace('/', '.'), true, ClassLoader.getSystemClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the constructor whose parameters are among IEventBus, ModContainer and Dist. */
    private static void construct(Class<?> modClass, ModContainer container, Dist dist) {
        for (Constructor<?> constructor : modClass.getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            Object[] args = new Object[types.length];
            boolean fits = true;
            for (int i = 0; i < types.length; i++) {
                if (types[i] == IEventBus.class) args[i] = container.getEventBus();
                else if (types[i] == ModContainer.class) args[i] = container;
                else if (types[i] == Dist.class) args[i] = dist;
                else fits = false;
            }
            if (fits) {
                try {
                    constructor.newInstance(args);
                    return;
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Mod " + container.getModId() + " failed to construct", e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("No usable constructor in " + modClass);
    }
}
