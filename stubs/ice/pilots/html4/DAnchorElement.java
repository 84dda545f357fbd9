// Stand-in for the HTML layout engine's anchor element.
package ice.pilots.html4;

public class DAnchorElement extends DElement {

    public DAnchorElement(DNode parent) {
        super(parent);
    }
}
