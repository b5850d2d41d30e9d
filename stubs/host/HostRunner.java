package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import com.cyvebex.all.RedActivity;
import com.sun.management.OperatingSystemMXBean;

import java.lang.management.ManagementFactory;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Host runner (stand-in for the game's part): starts RedActivity under Robolectric (create,
 * start, resume), then runs the script named by -Dscript, one call a line:
 * {@code <class> <static method> [args...]}, as the game's C++ side would. A parameter of type
 * Activity or Context gets the running activity; the other arguments are given in order (arrays
 * comma-separated, "quoted" text may hold spaces, "{local}" in text is the address of
 * LocalServer; "host.HostRunner set <class> <field> <value>" sets a public static field; native
 * methods, the game's own side, are refused). After each call the main looper and the background
 * work are left to finish; the native calls print as they come and a return value prints as
 * "=> value". Lines starting with # are comments.
 */
@RunWith(RobolectricTestRunner.class)
public class HostRunner {
    static Activity activity;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(HostRunner.class);
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        activity = Robolectric.buildActivity(RedActivity.class).create().start().resume().visible().get();
        settle();
        System.out.println("started " + activity.getClass().getName() + " (create, start, resume)");
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script", "example.script")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            List<String> tokens = tokenize(line);
            Object result = call(Class.forName(tokens.get(0)), tokens.get(1), tokens.subList(2, tokens.size()));
            settle();
            if (result != VOID) {
                System.out.println("=> " + show(result));
            }
        }
    }

    /**
     * The device's available memory, in megabytes, and its total memory, that of this machine
     * (Robolectric's device reports none).
     */
    public static void setAvailableMemory(long megabytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = megabytes * 1024 * 1024;
        info.totalMem = ((OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getTotalMemorySize();
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    /** Sets a public static field of the program, as the game's side sets one (image sizes, key names...). */
    public static void set(String className, String fieldName, String value) throws Exception {
        java.lang.reflect.Field field = Class.forName(className).getField(fieldName);
        field.set(null, convert(field.getType(), value));
    }

    private static final Object VOID = new Object();

    private static Object call(Class<?> type, String name, List<String> args) throws Exception {
        Exception failure = new NoSuchMethodException(type.getName() + "." + name + " with " + args.size() + " arguments");
        Method[] methods = type.getMethods();
        // Calls without an injected activity come first, so the plain overload wins.
        Arrays.sort(methods, (a, b) -> a.getParameterCount() - b.getParameterCount());
        for (Method method : methods) {
            if (!method.getName().equals(name) || !Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            long given = Arrays.stream(params).filter(p -> !Context.class.isAssignableFrom(p)).count();
            if (given != args.size()) {
                continue;
            }
            Object[] values = new Object[params.length];
            try {
                int next = 0;
                for (int i = 0; i < params.length; i++) {
                    values[i] = Context.class.isAssignableFrom(params[i]) ? activity : convert(params[i], args.get(next++));
                }
            } catch (IllegalArgumentException e) {
                failure = e;
                continue;
            }
            if (isNative(method)) {
                throw new IllegalAccessException(type.getName() + "." + name + " is native: the game's own side");
            }
            Object result = method.invoke(null, values);
            return method.getReturnType() == void.class ? VOID : result;
        }
        throw failure;
    }

    /** Robolectric's instrumentation takes "native" off a method, so the class as compiled is asked. */
    private static boolean isNative(Method method) throws ClassNotFoundException {
        Class<?> compiled = Class.forName(method.getDeclaringClass().getName(), false, ClassLoader.getSystemClassLoader());
        return Arrays.stream(compiled.getDeclaredMethods()).anyMatch(m -> Modifier.isNative(m.getModifiers())
                && m.getName().equals(method.getName()) && m.getParameterCount() == method.getParameterCount());
    }

    private static Object convert(Class<?> type, String text) {
        if (text.equals("null") && !type.isPrimitive()) {
            return null;
        }
        if (type.isArray()) {
            String[] parts = text.isEmpty() ? new String[0] : text.split(",");
            Object array = Array.newInstance(type.getComponentType(), parts.length);
            for (int i = 0; i < parts.length; i++) {
                Array.set(array, i, convert(type.getComponentType(), parts[i]));
            }
            return array;
        }
        if (type == String.class) {
            return text.contains("{local}") ? text.replace("{local}", localAddress()) : text;
        }
        if (type == int.class || type == Integer.class) {
            return Integer.parseInt(text);
        }
        if (type == byte.class || type == Byte.class) {
            return Byte.parseByte(text);
        }
        if (type == long.class || type == Long.class) {
            return Long.parseLong(text);
        }
        if (type == float.class || type == Float.class) {
            return Float.parseFloat(text);
        }
        if (type == double.class || type == Double.class) {
            return Double.parseDouble(text);
        }
        if (type == boolean.class || type == Boolean.class) {
            if (!text.equals("true") && !text.equals("false")) {
                throw new IllegalArgumentException("not a boolean: " + text);
            }
            return Boolean.parseBoolean(text);
        }
        throw new IllegalArgumentException("no conversion to " + type.getName());
    }

    private static String localAddress() {
        try {
            return LocalServer.address();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> tokenize(String line) {
        List<String> tokens = new ArrayList<>();
        StringBuilder token = null;
        boolean quoted = false;
        for (char c : line.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
                if (token == null) {
                    token = new StringBuilder();
                }
            } else if (Character.isWhitespace(c) && !quoted) {
                if (token != null) {
                    tokens.add(token.toString());
                    token = null;
                }
            } else {
                if (token == null) {
                    token = new StringBuilder();
                }
                token.append(c);
            }
        }
        if (token != null) {
            tokens.add(token.toString());
        }
        return tokens;
    }

    private static String show(Object value) {
        if (value != null && value.getClass().isArray()) {
            Object[] items = new Object[Array.getLength(value)];
            for (int i = 0; i < items.length; i++) {
                items[i] = Array.get(value, i);
            }
            return Arrays.deepToString(items);
        }
        return String.valueOf(value);
    }

    /**
     * Runs the main looper until it stays idle and no native call arrives for a while, so that
     * work on background threads can post its results back.
     */
    public static void settle() throws InterruptedException {
        int quiet = 0;
        int seen = NativeCalls.calls.size();
        for (int round = 0; round < 400 && quiet < 8; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            quiet = idle && NativeCalls.calls.size() == seen ? quiet + 1 : 0;
            seen = NativeCalls.calls.size();
        }
    }
}
