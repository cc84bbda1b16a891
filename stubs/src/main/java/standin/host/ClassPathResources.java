// Part of the stand-in host: finds resources on the class path, as the game's resource manager
// would find them in its packs.
package standin.host;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class ClassPathResources {
    private ClassPathResources() {}

    /** Every namespace that has a folder under assets/ in some class path entry. */
    public static Set<String> namespaces() {
        Set<String> found = new TreeSet<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File file = new File(entry);
            if (file.isDirectory()) {
                String[] names = new File(file, "assets").list();
                if (names != null) found.addAll(Set.of(names));
            } else if (file.isFile() && entry.endsWith(".jar")) {
                try (JarFile jar = new JarFile(file)) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        if (name.startsWith("assets/") && name.indexOf('/', 7) > 7) {
                            found.add(name.substring(7, name.indexOf('/', 7)));
                        }
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return found;
    }

    /** The resource at this path of the system class loader, or null. */
    public static InputStream open(String path) {
        return ClassLoader.getSystemClassLoader().getResourceAsStream(path);
    }
}
