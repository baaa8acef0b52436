/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.base;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;

public final class PackageUtils {

	private PackageUtils() {
	}

	/** The names of the classes in package a.b and below, for "a.b.*", from classpath folders and jars. */
	public static String[] findClassesInPackage(String packageName) {
		String path = packageName.replaceAll("\\.?\\*$", "").replace('.', '/');
		List<String> classNames = new ArrayList<String>();
		try {
			Enumeration<URL> urls = Thread.currentThread().getContextClassLoader().getResources(path);
			while (urls.hasMoreElements()) {
				URL url = urls.nextElement();
				if ("jar".equals(url.getProtocol())) {
					Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
					while (entries.hasMoreElements()) {
						addClass(entries.nextElement().getName(), path, classNames);
					}
				} else {
					findInFolder(new File(url.toURI()), path, classNames);
				}
			}
		} catch (IOException | URISyntaxException e) {
			throw new IllegalStateException("cannot list the classes of " + packageName, e);
		}
		return classNames.toArray(new String[classNames.size()]);
	}

	private static void findInFolder(File folder, String path, List<String> classNames) {
		for (File file : folder.listFiles()) {
			String name = path + "/" + file.getName();
			if (file.isDirectory()) {
				findInFolder(file, name, classNames);
			} else {
				addClass(name, path, classNames);
			}
		}
	}

	private static void addClass(String entry, String path, List<String> classNames) {
		if (entry.startsWith(path + "/") && entry.endsWith(".class")) {
			classNames.add(entry.substring(0, entry.length() - ".class".length()).replace('/', '.'));
		}
	}
}
