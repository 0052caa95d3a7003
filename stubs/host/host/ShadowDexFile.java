/*
 * Ignores the cookie and, unlike a real DexFile, which lists every class in its own dex, returns
 * only the route-table class names found in each jar and directory on the class path, each name
 * once.
 */
package host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import dalvik.system.DexFile;

/**
 * Host stand-in (stubs/): the JVM has no APK dex file for ARouter to scan, so this Robolectric
 * shadow answers a DexFile's class list with the ARouter route tables found on the class path.
 * ARouter.init then loads them as it would on a device.
 */
@Implements(value = DexFile.class, isInAndroidSdk = false)
public class ShadowDexFile {
    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    @Implementation
    protected static String[] getClassNameList(Object cookie) throws IOException {
        List<String> names = new ArrayList<>();
        Enumeration<URL> places = ShadowDexFile.class.getClassLoader().getResources(ROUTES);
        while (places.hasMoreElements()) {
            URL place = places.nextElement();
            if ("jar".equals(place.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) place.openConnection()).getJarFile()) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        addClass(names, entries.nextElement().getName());
                    }
                }
            } else {
                String[] files = new File(toUri(place)).list();
                for (String file : files == null ? new String[0] : files) {
                    addClass(names, ROUTES + "/" + file);
                }
            }
        }
        return names.toArray(new String[0]);
    }

    private static java.net.URI toUri(URL url) throws IOException {
        try {
            return url.toURI();
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
    }

    private static void addClass(List<String> names, String path) {
        if (path.startsWith(ROUTES + "/") && path.endsWith(".class")) {
            String name = path.substring(0, path.length() - ".class".length()).replace('/', '.');
            if (!names.contains(name)) {
                names.add(name);
            }
        }
    }
}
