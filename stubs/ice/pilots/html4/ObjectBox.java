// Stand-in for the HTML layout engine's box of a replaced object such as an image.
package ice.pilots.html4;

import java.awt.Rectangle;

public class ObjectBox extends CSSBox {

    public Object objectPainter;

    public DMapElement usemap;

    /** The box's place and size on the page. */
    public Rectangle bounds = new Rectangle();

    public Object getObjectPainter() {
        return objectPainter;
    }

    public DMapElement getUsemap() {
        return usemap;
    }

    public void findBoundingBox(Rectangle r) {
        r.setBounds(bounds);
    }
}
