// Stand-in for the HTML layout engine's DOM node.
package ice.pilots.html4;

public class DNode {

    public DNode parent;
}
