// Stand-in for the HTML layout engine's character helpers, written from its callers.
package ice.util.alg;

import java.util.Locale;

public class CharKit {

    public static String toLowerCase(String s) {
        return s.toLowerCase(Locale.ROOT);
    }
}
