/*
 * Keeps a pool of Jython interpreters that callers borrow with resolveInterpreter and give back
 * with releaseInterpreter. When the pool is empty, a new interpreter is built with the registered
 * bundle locations on sys.path and with yaml and artixds.domain imported. The Jython runtime is
 * initialized once, when the class loads. Bundle locations reach sys.path only when an interpreter
 * is created, so they must be added before that.
 */
package su.obvaza.loyaltylib.convertor.discountsystem;

import java.util.List;
import java.util.Properties;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.LinkedBlockingQueue;

import org.python.core.Py;
import org.python.core.PyString;
import org.python.core.PySystemState;
import org.python.util.PythonInterpreter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Фабрика инициализации Jython интерпретаторов
 * Должен быть проинициализирован извне, с помощью {@link #addBundleLocations(java.util.List)} (пути, добавляемые в sys.path)
 */
public abstract class PythonInterpreterFactory {

    private static final Logger log = LoggerFactory.getLogger(PythonInterpreterFactory.class);
    /**
     * A set without duplicates, so registering the same location twice adds it once.
     */
    private static Set<String> bundleLocations = new ConcurrentSkipListSet<>();

    /**
     * Holds only idle interpreters; if each one is released, it grows to the largest number
     * borrowed at the same time.
     */
    private final static Queue<PythonInterpreter> interpreters = new LinkedBlockingQueue<>();

    static {
        Properties postProperties = new Properties();
        // The cache directory path is relative, so it resolves against the process working
        // directory.
        postProperties.setProperty("python.cachedir", "../cachedir");
        PythonInterpreter.initialize(System.getProperties(), postProperties, null);
    }

    private PythonInterpreterFactory() {
    }

    public static void clearInterpreters() {
        // Drops only idle interpreters; ones currently borrowed rejoin the pool when released.
        interpreters.clear();
    }

    public static PythonInterpreter resolveInterpreter() {
        // poll does not block, so an empty pool leads to a new interpreter rather than a wait.
        PythonInterpreter interpreter = interpreters.poll();
        if (interpreter == null) {
            interpreter = createNewInterpreter();
        }

        log.info("Using Python interpreter: {}", interpreter);
        return interpreter;
    }

    private static PySystemState getPySystemState() {
        PySystemState systemState = Py.getSystemState();

        for (String location : bundleLocations) {
            PyString path = new PyString(location);
            // The check keeps sys.path free of duplicate entries when the same system state serves
            // several interpreters.
            if (!systemState.path.contains(path)) {
                systemState.path.append(path);
            }
        }

        if (!systemState.getdefaultencoding().getString().equals("utf-8")) {
            systemState.setdefaultencoding("utf-8");
        }

        return systemState;
    }

    private static PythonInterpreter createNewInterpreter() {
        long startTime = System.currentTimeMillis();
        PythonInterpreter interpreter = new PythonInterpreter(null, getPySystemState());
        try {
            interpreter.exec("import sys");
            interpreter.exec("print(sys.path)");
            interpreter.exec("import yaml");
            interpreter.exec("import artixds.domain");
        } catch (Exception e) {
            log.error("Failed to initialize Python interpreter", e);
            throw new RuntimeException("Python interpreter init failed", e);
        }
        log.info("Python interpreter created in {} ms", System.currentTimeMillis() - startTime);

        return interpreter;
    }

    public static void addBundleLocations(List<String> bundleLocations) {
        PythonInterpreterFactory.bundleLocations.addAll(bundleLocations);
    }

    public static void releaseInterpreter(PythonInterpreter interpreter) {
        log.info("Releasing Python interpreter: {}", interpreter);
        // null is skipped because the queue does not accept null elements, and a null from poll
        // already means an empty pool.
        if (interpreter != null) {
            interpreters.offer(interpreter);
        }
    }
}
