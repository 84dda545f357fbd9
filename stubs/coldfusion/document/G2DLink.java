// Stand-in for the PDF document renderer's page context: a Graphics2D that keeps links and alt
// texts with their place on the page, for the caller to read back.
package coldfusion.document;

import de.erichseifert.vectorgraphics2d.VectorGraphics2D;

import java.awt.Image;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class G2DLink extends VectorGraphics2D {

    /** A kept link: its target, its type and its area on the page. */
    public static class Link {
        public final String target;
        public final int type;
        public final Shape area;

        Link(String target, int type, Shape area) {
            this.target = target;
            this.type = type;
            this.area = area;
        }
    }

    public final List<Link> links = new ArrayList<>();

    /** Alt texts with what they label: an Image, or a Shape placed on the page. */
    public final List<Map.Entry<Object, String>> altTexts = new ArrayList<>();

    public void addLink(String target, int type, AffineTransform at, Shape shape) {
        links.add(new Link(target, type, onPage(at, shape)));
    }

    public void addAltText(Image image, String text) {
        altTexts.add(new SimpleEntry<>(image, text));
    }

    public void addAltText(Shape shape, String text) {
        altTexts.add(new SimpleEntry<>(onPage(new AffineTransform(), shape), text));
    }

    /** The shape through the context's transform, then the given one. */
    private Shape onPage(AffineTransform at, Shape shape) {
        AffineTransform t = getTransform();
        t.concatenate(at);
        return t.createTransformedShape(shape);
    }
}
