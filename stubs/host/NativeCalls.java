package host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the game's native (C++) side: the shadows of the project's native methods record
 * each call here, one line "name(args)", and print it as "[native] name(args)".
 */
public final class NativeCalls {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    private NativeCalls() {
    }

    public static void record(String name, Object... args) {
        StringBuilder line = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                line.append(", ");
            }
            Object arg = args[i];
            line.append(arg instanceof Object[] ? Arrays.deepToString((Object[]) arg) : String.valueOf(arg));
        }
        String call = line.append(')').toString();
        calls.add(call);
        System.out.println("[native] " + call);
    }

    /** The recorded calls of that name, oldest first. */
    public static List<String> named(String name) {
        List<String> found = new ArrayList<>();
        synchronized (calls) {
            for (String call : calls) {
                if (call.startsWith(name + "(")) {
                    found.add(call);
                }
            }
        }
        return found;
    }
}
