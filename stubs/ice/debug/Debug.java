// Stand-in for the HTML layout engine's debug output, written from its callers.
package ice.debug;

public class Debug {

    /** Tracing switch, off unless the system property ice.debug.trace is "true". */
    public static boolean trace = Boolean.getBoolean("ice.debug.trace");

    public static void trace(String line) {
        if (trace) p(line);
    }

    public static void p(String line) {
        System.out.println(line);
    }
}
