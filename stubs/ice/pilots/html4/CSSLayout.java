// Stand-in for the HTML layout engine's layout of a document.
package ice.pilots.html4;

public class CSSLayout {

    public DDocument doc;

    /** Zoom in 1/256 units: 256 is 100%, 512 doubles. */
    public int zoom = 256;
}
