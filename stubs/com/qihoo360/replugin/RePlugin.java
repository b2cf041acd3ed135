// Small working replacement for the RePlugin plug-in framework, which no registry serves; written from GMPlug's calls.
// install reads the plug-in's package name from the plain-text AndroidManifest.xml in its archive and records it;
// the class loader loads the archive's (JVM) classes, with the app's loader as parent.
package com.qihoo360.replugin;

import com.qihoo360.replugin.model.PluginInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class RePlugin {

    private static final Pattern PACKAGE = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");
    private static final Map<String, ClassLoader> loaders = new HashMap<>();

    /**
     * This stub finds only a package attribute written as text, unlike RePlugin, which reads the
     * compiled binary manifest of an APK.
     */
    public static synchronized PluginInfo install(String path) {
        File archive = new File(path);
        String name = packageName(archive);
        if (name == null) {
            return null;
        }
        try {
            URL[] urls = {archive.toURI().toURL()};
            loaders.put(name, new URLClassLoader(urls, RePlugin.class.getClassLoader()));
        } catch (MalformedURLException e) {
            return null;
        }
        return new PluginInfo(name);
    }

    public static synchronized boolean preload(PluginInfo info) {
        return info != null && loaders.containsKey(info.getName());
    }

    public static synchronized boolean isPluginInstalled(String name) {
        return loaders.containsKey(name);
    }

    public static synchronized ClassLoader fetchClassLoader(String name) {
        return loaders.get(name);
    }

    public static synchronized void uninstall(String name) {
        loaders.remove(name);
    }

    private static String packageName(File archive) {
        try (ZipFile zip = new ZipFile(archive)) {
            ZipEntry manifest = zip.getEntry("AndroidManifest.xml");
            if (manifest == null) {
                return null;
            }
            try (InputStream in = zip.getInputStream(manifest)) {
                Matcher m = PACKAGE.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                return m.find() ? m.group(1) : null;
            }
        } catch (IOException e) {
            return null;
        }
    }
}
