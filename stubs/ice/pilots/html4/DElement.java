// Stand-in for the HTML layout engine's DOM element, with attributes by numeric id
// (8 alt, 45 height, 46 href, 50 id, 63 name, 119 width).
package ice.pilots.html4;

import java.util.HashMap;
import java.util.Map;

public class DElement extends DNode {

    private final Map<Integer, String> attributes = new HashMap<>();

    public DElement(DNode parent) {
        this.parent = parent;
    }

    /** The attribute's value, or null when it is absent. */
    public String getAttribute(int id) {
        return attributes.get(id);
    }

    public DElement setAttribute(int id, String value) {
        attributes.put(id, value);
        return this;
    }
}
