package ice.pilots.html4;

import static org.junit.Assert.assertEquals;

import coldfusion.document.G2DLink;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.html.dom.HTMLDocumentImpl;
import org.junit.Before;
import org.junit.Test;

public class MacromediaCSSExtensionTest {

    private final MacromediaCSSExtension extension = new MacromediaCSSExtension();
    private final CSSLayout layout = new CSSLayout();
    private final HTMLDocumentImpl dom = new HTMLDocumentImpl();
    private final G2DLink g = new G2DLink();

    @Before
    public void setUp() throws Exception {
        layout.doc = new DDocument(new URL("http://example.test/docs/page.html"));
    }

    private <B extends CSSBox> B box(B box, DElement element) {
        box.parentBox = new CSSBox();
        box.parentBox.element = element;
        box.cssLayout = layout;
        return box;
    }

    /**
     * Text sits at (x, 20) with a 90x12 content area.
     */
    private void text(DElement element, int x, int startingOffset) {
        g.translate(x, 20);
        extension.addonTextProcessing(g, box(new TextBox(), element), 90, 12, startingOffset);
        g.translate(-x, -20);
    }

    /**
     * Bounds start at (5,6) while the origin moves to (100,60); the tests expect anchor and map
     * links from 100,60 but id links at 105,66.
     */
    private ObjectBox image(DElement element, Object painter, DMapElement map) {
        ObjectBox box = box(new ObjectBox(), element);
        box.objectPainter = painter;
        box.usemap = map;
        box.bounds = new Rectangle(5, 6, 400, 200);
        g.translate(100, 60);
        extension.addonImageProcessing(g, box);
        g.translate(-100, -60);
        return box;
    }

    /**
     * Arguments come in triples of shape, coords and href; a null shape or href leaves that
     * attribute unset, and each area's alt is "alt " plus its triple index.
     */
    private DMapElement map(String... areas) {
        DMapElement map = new DMapElement(dom);
        for (int i = 0; i < areas.length; i += 3) {
            DAreaElement area = new DAreaElement(dom);
            if (areas[i] != null) area.setAttribute("shape", areas[i]);
            area.setAttribute("coords", areas[i + 1]);
            if (areas[i + 2] != null) area.setAttribute("href", areas[i + 2]);
            area.setAttribute("alt", "alt " + i / 3);
            map.appendChild(area);
        }
        return map;
    }

    private List<String> links() {
        List<String> out = new ArrayList<>();
        for (G2DLink.Link link : g.links) {
            Rectangle r = link.area.getBounds();
            out.add(link.type + " " + link.target + " " + r.x + "," + r.y + " " + r.width + "x" + r.height);
        }
        return out;
    }

    @Test
    public void textLinksForAnchorAndEnclosingId() {
        DElement para = new DElement(null).setAttribute(50, "intro");
        text(new DAnchorElement(para).setAttribute(46, "other.html"), 10, 0);
        // The id link of the enclosing paragraph (type 1) comes before the anchor's own link (type
        // 0, resolved against the base).
        assertEquals(List.of("1 intro 10,20 90x12", "0 http://example.test/docs/other.html 10,20 90x12"), links());
    }

    @Test
    public void linkTypeFromTarget() {
        // Type 2 is expected for same-page targets: a bare fragment, a relative page reference,
        // and a scheme and host differing only in case. Type 0 is expected for another host, path
        // or scheme, or an explicit port, even :80.
        String[] targets = {"#usage", "page.html#a", "HTTP://EXAMPLE.test/docs/page.html#a",
                "http://other.test/docs/page.html#a", "http://example.test/docs/other.html#a",
                "https://example.test/docs/page.html#a", "http://example.test:80/docs/page.html#a"};
        for (String target : targets) text(new DAnchorElement(null).setAttribute(46, target), 0, 0);
        text(new DAnchorElement(null).setAttribute(63, "usage"), 0, 0);
        assertEquals(List.of("2 #usage 0,20 90x12", "2 page.html#a 0,20 90x12",
                "2 HTTP://EXAMPLE.test/docs/page.html#a 0,20 90x12", "0 http://other.test/docs/page.html#a 0,20 90x12",
                "0 http://example.test/docs/other.html#a 0,20 90x12", "0 https://example.test/docs/page.html#a 0,20 90x12",
                "0 http://example.test:80/docs/page.html#a 0,20 90x12", "1 usage 0,20 90x12"), links());
    }

    @Test
    public void idLinksStartingOffsetAndOtherGraphics() {
        DElement outer = new DElement(null).setAttribute(50, "outer");
        // The middle element's empty id gives no link; only inner and outer do, both at 14, which
        // is x 10 plus starting offset 4.
        DElement inner = new DElement(new DElement(outer).setAttribute(50, "")).setAttribute(50, "inner");
        AffineTransform before = g.getTransform();
        text(inner, 10, 4);
        assertEquals(List.of("1 inner 14,20 90x12", "1 outer 14,20 90x12"), links());
        assertEquals(before, g.getTransform());

        // A Graphics2D that is not a G2DLink must leave its transform as it was.
        Graphics2D plain = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
        extension.addonTextProcessing(plain, box(new TextBox(), inner), 90, 12, 4);
        extension.addonImageProcessing(plain, box(new ObjectBox(), inner));
        assertEquals(new AffineTransform(), plain.getTransform());
    }

    @Test
    public void imageAltTextAnchorLinkAndIdLinks() {
        DElement anchor = new DAnchorElement(new DElement(null).setAttribute(50, "top")).setAttribute(46, "/index.html");
        BufferedImage picture = new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB);
        image(new DElement(anchor).setAttribute(8, "Home"), new ImageObjectPainter(picture), null);
        // The alt text's key is the picture itself.
        assertEquals(List.of("1 top 105,66 400x200", "0 http://example.test/index.html 100,60 400x200"), links());
        assertEquals(picture, g.altTexts.get(0).getKey());
        assertEquals("Home", g.altTexts.get(0).getValue());

        // An image without alt still records an empty alt text, but a painter that is not an
        // ImageObjectPainter records none, so the total is 2.
        image(new DElement(null), new ImageObjectPainter(picture), null);
        image(new DElement(null).setAttribute(8, "Not an image"), "applet painter", null);
        assertEquals(2, g.altTexts.size());
        assertEquals("", g.altTexts.get(1).getValue());
    }

    @Test
    public void imageMapLinksScaledByZoomAndWidth() {
        // Width 200 on a 100-pixel image is a factor of 2, and zoom doubles it again. So rect
        // 0,0,20,10 becomes 80x40 at 100,60, and circle 50,25,10 becomes centre 300,160 with
        // radius 40, bounds 260,120 80x80. "Circle" in mixed case still counts as a circle. The
        // links come out in reverse area order.
        layout.zoom = 512;
        DElement img = new DElement(null).setAttribute(119, "200").setAttribute(45, "100");
        AffineTransform before = g.getTransform();
        image(img, new ImageObjectPainter(new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB)),
                map("rect", "0,0,20,10", "rooms.html", "Circle", "50,25,10", "#usage",
                        "poly", "60,0,90,10,70,40", "http://other.test/g.html", null, "10,30,30,45", "cellar.html"));
        assertEquals(List.of("0 cellar.html 140,180 80x60", "0 http://other.test/g.html 340,60 120x160",
                "2 #usage 260,120 80x80", "0 rooms.html 100,60 80x40"), links());
        assertEquals("alt 3", g.altTexts.get(1).getValue());
        assertEquals(new Rectangle(140, 180, 80, 60), ((Shape) g.altTexts.get(1).getKey()).getBounds());
        assertEquals(5, g.altTexts.size());
        assertEquals(before, g.getTransform());
    }

    @Test
    public void imageMapShapeRules() {
        // Height alone doubles only y: circle 50,25,10 gives 140,100 20x20, with its radius
        // unscaled. "star", a three-number rect and an area without href give no link. The
        // expected list also has no link for first.html.
        DElement img = new DElement(null).setAttribute(45, "100");
        BufferedImage picture = new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB);
        image(img, new ImageObjectPainter(picture), map("rect", "0,0,20,10", "first.html", "star", "1,2,3", "star.html",
                null, "0,0,10,5,4,20", "poly.html", null, "50,25,10", "circle.html", "rect", "1,2,3", "short.html",
                "rect", "x,5,20,10", "nan.html", "rect", "0,0,20,10", null));
        assertEquals(List.of("0 nan.html 100,70 20x10", "0 circle.html 140,100 20x20", "0 poly.html 100,60 10x40"), links());
        assertEquals(4, g.altTexts.size());
    }

    @Test
    public void imageMapWithUnloadedImageOrNonPixelSize() {
        // With no image loaded, coordinates stay unscaled (20x10). A percent width is not used, so
        // only height 100 doubles y (20x20).
        image(new DElement(null).setAttribute(119, "200"), new ImageObjectPainter(null), map("rect", "0,0,20,10", "a.html"));
        image(new DElement(null).setAttribute(119, "50%").setAttribute(45, "100"),
                new ImageObjectPainter(new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB)), map("rect", "0,0,20,10", "b.html"));
        assertEquals(List.of("0 a.html 100,60 20x10", "0 b.html 100,60 20x20"), links());
    }
}
