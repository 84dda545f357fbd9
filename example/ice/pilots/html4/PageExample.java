/*
 * Builds a small element tree and an image map, runs text and image boxes through
 * MacromediaCSSExtension onto one G2DLink, then prints what that context recorded and compares two
 * font providers. Every box shares the static layout, so main sets its document and zoom before
 * any painting. Each paint call sits between a translate and its inverse, so the G2DLink records
 * areas at the box's place on the page and later boxes start from the same origin.
 */
package ice.pilots.html4;

import coldfusion.document.G2DLink;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Map;

import org.apache.html.dom.HTMLDocumentImpl;

/**
 * Does the layout engine's part for a small page: builds its boxes, paints them onto a G2DLink
 * through MacromediaCSSExtension, and prints the links and alt texts that it kept; then asks both
 * font providers for a font and measures a sample with it.
 */
public class PageExample {

    /**
     * Shared by every box that box() makes; main must set doc and zoom on it before the first
     * paint call.
     */
    static final CSSLayout layout = new CSSLayout();

    public static void main(String[] args) throws Exception {
        layout.doc = new DDocument(new URL("http://example.test/docs/page.html"));
        // 512 in the layout's 1/256 units is 200%.
        layout.zoom = 512;
        DElement body = new DElement(null);
        // Attribute 50 is id, so this paragraph gives its anchors an enclosing id.
        DElement para = new DElement(body).setAttribute(50, "intro");
        DElement other = new DAnchorElement(para).setAttribute(46, "other.html");
        DElement usage = new DAnchorElement(para).setAttribute(46, "#usage");
        // Attribute 63 is name: a named anchor with no href.
        DElement named = new DAnchorElement(para).setAttribute(63, "usage");
        DElement logoLink = new DAnchorElement(body).setAttribute(46, "/index.html");
        // The logo's parent is the anchor, so the image sits inside a link; attribute 8 is its alt
        // text.
        DElement logo = new DElement(logoLink).setAttribute(8, "Home");
        // Width 200 and height 100 (ids 119 and 45) against the 100x50 picture painted below give
        // a factor of 2 on each axis, which applies to the map's coordinates.
        DElement plan = new DElement(body).setAttribute(8, "Site plan").setAttribute(119, "200").setAttribute(45, "100");

        HTMLDocumentImpl dom = new HTMLDocumentImpl();
        DMapElement map = new DMapElement(dom);
        map.setAttribute("name", "plan");
        area(dom, map, "rect", "0,0,20,10", "rooms.html", "Rooms");
        area(dom, map, "circle", "50,25,10", "#usage", "Usage");
        area(dom, map, "poly", "60,0,90,10,70,40", "http://other.test/garden.html", "Garden");
        // A null shape leaves the shape attribute unset, so the area reads its shape as null.
        area(dom, map, null, "10,30,30,45", "cellar.html", "Cellar");

        MacromediaCSSExtension extension = new MacromediaCSSExtension();
        G2DLink g = new G2DLink();
        // Each row is x, y, content width, content height and starting offset, for the anchor of
        // the same index.
        int[][] textPlaces = {{10, 20, 90, 12, 0}, {110, 20, 60, 12, 4}, {180, 20, 50, 12, 0}};
        DElement[] anchors = {other, usage, named};
        for (int i = 0; i < anchors.length; i++) {
            int[] p = textPlaces[i];
            TextBox text = box(new TextBox(), anchors[i]);
            // Moves the origin to the text's place and then back, so the next box starts from the
            // same transform.
            g.translate(p[0], p[1]);
            extension.addonTextProcessing(g, text, p[2], p[3], p[4]);
            g.translate(-p[0], -p[1]);
        }
        paintImage(extension, g, box(new ObjectBox(), logo), new Rectangle(10, 60, 64, 48), 32, 24, null);
        // Unlike the logo, this image has a map, so its areas can add links and alt texts.
        paintImage(extension, g, box(new ObjectBox(), plan), new Rectangle(100, 60, 400, 200), 100, 50, map);

        // link.type is used as an index into MacromediaCSSExtension.linkTypes.
        for (G2DLink.Link link : g.links)
            System.out.println("link type " + link.type + " [" + MacromediaCSSExtension.linkTypes[link.type]
                    + "] " + link.target + " at " + place(link.area.getBounds()));
        // The key is an Image for an image's alt text, or a Shape placed on the page for a map
        // area's.
        for (Map.Entry<Object, String> alt : g.altTexts)
            System.out.println("alt text \"" + alt.getValue() + "\" for " + (alt.getKey() instanceof Image
                    ? "image " + ((Image) alt.getKey()).getWidth(null) + "x" + ((Image) alt.getKey()).getHeight(null)
                    : "area at " + place(((Shape) alt.getKey()).getBounds())));

        fonts("HeadlessJavaFontProvider", new HeadlessJavaFontProvider());
        fonts("MacromediaFontAddon", new MacromediaFontAddon());
    }

    /**
     * Only a non-null shape is set, so a null shape reaches the map as an absent attribute.
     */
    static void area(HTMLDocumentImpl dom, DMapElement map, String shape, String coords, String href, String alt) {
        DAreaElement area = new DAreaElement(dom);
        if (shape != null) area.setAttribute("shape", shape);
        area.setAttribute("coords", coords);
        area.setAttribute("href", href);
        area.setAttribute("alt", alt);
        map.appendChild(area);
    }

    /** A box of the given kind inside a box for the element, as the layout nests them. */
    static <B extends CSSBox> B box(B box, DElement element) {
        // The element goes on a new parent box rather than on the box itself.
        box.parentBox = new CSSBox();
        box.parentBox.element = element;
        box.cssLayout = layout;
        return box;
    }

    static void paintImage(MacromediaCSSExtension extension, G2DLink g, ObjectBox box, Rectangle bounds,
            int imageWidth, int imageHeight, DMapElement map) {
        // Map coordinates refer to this image's pixel size, while bounds give the size it is drawn
        // at.
        box.objectPainter = new ImageObjectPainter(new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_RGB));
        box.bounds = bounds;
        box.usemap = map;
        g.translate(bounds.x, bounds.y);
        extension.addonImageProcessing(g, box);
        g.translate(-bounds.x, -bounds.y);
    }

    static String place(Rectangle r) {
        return r.x + "," + r.y + " size " + r.width + "x" + r.height;
    }

    static void fonts(String name, FontProvider provider) {
        Font font = provider.getFont("Serif", Font.BOLD, 14);
        FontMetrics metrics = provider.getFontMetrics(font);
        // "serif" is lower case, so the result shows whether the provider matches family names
        // regardless of case; the width depends on the render context of the provider's metrics.
        System.out.println(name + ": family \"serif\" supported: " + provider.isFamilySupported("serif")
                + ", \"NoSuchFamily\" supported: " + provider.isFamilySupported("NoSuchFamily")
                + "; font " + font + "; width of \"Linked PDF pages\": "
                + font.getStringBounds("Linked PDF pages", metrics.getFontRenderContext()).getWidth());
    }
}
