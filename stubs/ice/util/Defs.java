// Stand-in for the HTML layout engine's defaults helper, written from its callers.
package ice.util;

public class Defs {

    /** The system property's value, or null when it is unset or can't be read. */
    public static String sysProperty(String name) {
        try {
            return System.getProperty(name);
        } catch (SecurityException e) {
            return null;
        }
    }
}
