package org.syravan.tools.common.component;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.AccessControlContext;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Lazy class loader.
 *
 * @param <C> the super class type
 */
public class LazyComponentLoader<C> implements ComponentLoader<C> {

    /**
     * Configuration files are looked up under this prefix followed by the service type's full
     * name.
     */
    private static final String PREFIX = "META-INF/services/";

    // The class or interface representing the service being loaded
    private final Class<C> type;

    // Already loaded components, in instantiation order
    private final LinkedHashMap<String, Component<C>> components = new LinkedHashMap<>();

    // The access control context taken when the loader is created
    private final AccessControlContext acc = (System.getSecurityManager() != null)
            ? AccessController.getContext()
            : null;

    // The class loader used to locate, load, and instantiate providers
    private final ClassLoader cl;

    // The current lazy lookup iterator
    private Iterator<Component<C>> lazyIterator;

    public LazyComponentLoader(Class<C> type, ClassLoader cl) {
        this.type = type;
        this.cl = cl;
        // Starts with an empty cache and a fresh lazy iterator; no file is read until iteration.
        reload();
    }

    @Override
    public void reload() {
        // Clearing the cache lets previously loaded names be parsed and instantiated again.
        components.clear();
        lazyIterator = new LazyIterator(type, cl);
    }

    private static void fail(Class<?> type, String msg)
            throws ComponentException {
        throw new ComponentException(type, msg);
    }

    private static void fail(Class<?> type, String msg, Throwable cause)
            throws ComponentException {
        throw new ComponentException(type, msg, cause);
    }

    private static void fail(Class<?> service, URL url, int line, String msg)
            throws ComponentException {
        fail(service, url + ":" + line + ": " + msg);
    }

    // Parse a single line from the given configuration file, adding the name
    // on the line to the names list iff the name is neither a loaded component
    // nor already in the list. Returns -1 at end of file, else the next line number.
    //
    private int parseLine(Class<?> service, URL url, BufferedReader br, int lc,
                          List<String> names)
            throws IOException, ComponentException
    {
        String ln = br.readLine();
        if (ln == null) {
            return -1;
        }
        // Text after '#' is a comment; a line with only a comment or only blanks is skipped.
        int ci = ln.indexOf('#');
        if (ci >= 0) {
            ln = ln.substring(0, ci);
        }
        ln = ln.trim();
        int n = ln.length();
        if (n != 0) {
            // Blanks left after trimming mean more than one token on a line, which is rejected.
            if ((ln.indexOf(' ') >= 0) || (ln.indexOf('\t') >= 0)) {
                fail(service, url, lc, "Illegal configuration-file syntax");
            }
            int cp = ln.codePointAt(0);
            if (!Character.isJavaIdentifierStart(cp)) {
                fail(service, url, lc, "Illegal Component-class name: " + ln);
            }
            // Steps by code point, not char, so supplementary characters are checked whole; dots
            // are allowed for package names.
            for (int i = Character.charCount(cp); i < n; i += Character.charCount(cp)) {
                cp = ln.codePointAt(i);
                if (!Character.isJavaIdentifierPart(cp) && (cp != '.')) {
                    fail(service, url, lc, "Illegal Component-class name: " + ln);
                }
            }
            // Names already loaded or already listed are dropped, so a name repeated across files
            // is instantiated once.
            if (!components.containsKey(ln) && !names.contains(ln)) {
                names.add(ln);
            }
        }
        // The line count is advanced even for blank lines, so error messages give the real line
        // number.
        return lc + 1;
    }

    // Parse the content of the given URL as a provider-configuration file.
    //
    // @param  type
    //         The service type for which providers are being sought;
    //         used to construct error detail strings
    //
    // @param  url
    //         The URL naming the configuration file to be parsed
    //
    // @return A (possibly empty) iterator that will yield the provider-class
    //         names in the given configuration file that are not yet loaded
    //
    // @throws ComponentException
    //         If an I/O error occurs while reading from the given URL, or
    //         if a configuration-file format error is detected
    //
    private Iterator<String> parse(Class<?> type, URL url) throws ComponentException {
        InputStream in = null;
        BufferedReader br = null;
        ArrayList<String> names = new ArrayList<>();
        try {
            in = url.openStream();
            br = new BufferedReader(new InputStreamReader(in, "utf-8"));
            int lc = 1;
            while ((lc = parseLine(type, url, br, lc, names)) >= 0);
        } catch (IOException x) {
            fail(type, "Error reading configuration file", x);
        } finally {
            try {
                // Closing errors are reported too, and one raised here replaces any exception
                // thrown in the try block.
                if (br != null) br.close();
                if (in != null) in.close();
            } catch (IOException y) {
                fail(type, "Error closing configuration file", y);
            }
        }
        return names.iterator();
    }

    private class LazyIterator implements Iterator<Component<C>> {

        Class<C> type;
        ClassLoader loader;
        Enumeration<URL> configs = null;
        Iterator<String> pending = null;
        String nextName = null;

        private LazyIterator(Class<C> type, ClassLoader loader) {
            this.type = type;
            this.loader = loader;
        }

        private boolean hasNextService() {
            if (nextName != null) {
                return true;
            }
            // Resources are located on first use only, so building the loader does no lookup.
            if (configs == null) {
                try {
                    String fullName = PREFIX + type.getName();
                    // A null loader falls back to the system class loader.
                    if (loader == null)
                        configs = ClassLoader.getSystemResources(fullName);
                    else
                        configs = loader.getResources(fullName);
                } catch (IOException x) {
                    fail(type, "Error locating configuration files", x);
                }
            }
            // Files that yield no names are skipped until one has a pending name or none remain.
            while ((pending == null) || !pending.hasNext()) {
                if (!configs.hasMoreElements()) {
                    return false;
                }
                pending = parse(type, configs.nextElement());
            }
            // The fetched name is kept in nextName so repeated hasNext calls do not consume more
            // names.
            nextName = pending.next();
            return true;
        }

        private Component<C> nextService() {
            if (!hasNextService()) {
                throw new NoSuchElementException();
            }
            String cn = nextName;
            // Cleared before instantiation, so a failed name is not retried on the next call.
            nextName = null;
            try {
                Component<C> component = Component.newComponent(cn, type, cl);
                // Cached only after success; later iterators then return it from the cache, not
                // the files.
                components.put(cn, component);
                return component;
            } catch (Throwable x) {
                fail(type, "Component " + cn + " could not be instantiated", x);
                // fail always throws; this line only lets the compiler see that the method cannot
                // complete normally.
                throw new Error();          // This cannot happen
            }
        }

        @Override
        public boolean hasNext() {
            // With a security manager, lookup and instantiation run under the context captured
            // when the loader was built.
            if (acc == null) {
                return hasNextService();
            } else {
                PrivilegedAction<Boolean> action = this::hasNextService;
                return AccessController.doPrivileged(action, acc);
            }
        }

        @Override
        public Component<C> next() {
            if (acc == null) {
                return nextService();
            } else {
                PrivilegedAction<Component<C>> action = this::nextService;
                return AccessController.doPrivileged(action, acc);
            }
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

    }

    @Override
    public Iterator<Component<C>> iterator() {
        return new Iterator<Component<C>>() {

            // Cached components come first in load order, then the shared lazy iterator continues;
            // every iterator shares it, so each name is produced once.
            Iterator<Map.Entry<String,Component<C>>> knownComponents = components.entrySet().iterator();

            @Override
            public boolean hasNext() {
                return knownComponents.hasNext() || lazyIterator.hasNext();
            }

            @Override
            public Component<C> next() {
                if (knownComponents.hasNext()) {
                    return knownComponents.next().getValue();
                }
                return lazyIterator.next();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

        };
    }

}
