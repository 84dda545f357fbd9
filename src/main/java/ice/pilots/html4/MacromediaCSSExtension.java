/*
 * Turns anchors, element ids and client-side image maps of laid-out HTML into link regions and alt
 * text on a G2DLink graphics context, and does nothing for any other Graphics. Each public entry
 * point takes one box, finds its nearest enclosing anchor, and when a target is found records a
 * rectangle in the current graphics coordinates as type 0, 1 or 2. Every ancestor carrying
 * attribute 50 also gets a type-1 link over that rectangle. An image with no enclosing anchor
 * falls back to its usemap, whose areas are scaled by the layout zoom and the image's
 * declared-to-intrinsic size ratio.
 */
package ice.pilots.html4;

import coldfusion.document.G2DLink;

import ice.debug.Debug;
import ice.util.alg.CharKit;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.w3c.dom.html.HTMLCollection;

/** 
 * This implementation of the ExternalCSSBoxAssist interface handles
 * Image and Text Anchors in the input html document
 * and turns them into links on a G2DLink graphics context.
 *
 */
public class MacromediaCSSExtension implements ExternalCSSBoxAssist 
{

     /** Display names of the link types, indexed by link type
     */
    public static final String [] linkTypes = new String [] 
    {"External Link", "Internal reference Anchor", "Internal reference target"};

    public MacromediaCSSExtension ()
    {
    }
         
    /**
     * Marks the text's content area, contentWidth by contentHeight at the current origin, as a
     * link; startingOffset shifts the origin right only for the length of the call.
     */
    public void addonTextProcessing(Graphics g, TextBox textBox, int contentWidth, int contentHeight, int startingOffset )
    {
        if ( !(g instanceof G2DLink) ) return; 
        Rectangle rt = new Rectangle ();
        rt.width = contentWidth;
        rt.height = contentHeight;
        DNode node = getAnchorParent (textBox);
       
        if ( startingOffset != 0 ) g.translate (startingOffset, 0);
        // Id links go in first and are added even when the text has no enclosing anchor.
        handleNodeParentIdLinks((G2DLink) g, textBox.parentBox.element, rt);
        if ( node != null) {
            DAnchorElement aNode = (DAnchorElement) node;
            // Attribute 46 is classified by getTypeFromTarget; only when it is absent is attribute
            // 63 used, always as type 1. For example, #top resolving to the document's own page
            // gives 2, while page.html, having no hash, gives 0.
            String target = aNode.getAttribute(46);
            int linkType = 1;
            if ( target == null) {
                target = aNode.getAttribute(63); 
            } else{
                     linkType = getTypeFromTarget(textBox, target);
            }
            if ( target != null ){
                    Debug.trace ("Text Anchor found:\"" + target + "\",\n    type = " + linkType
                            + ", [" + linkTypes[linkType] + "]");
                    addLinkToContext (textBox, g, linkType, target, rt);
            }
        }    
        // Undoes the earlier shift so the graphics transform is the same on return as on entry.
        if ( startingOffset != 0 ) g.translate (-startingOffset, 0);
    }

    /**
     * Climbs from node through every parent to the root; each DElement with a non-empty attribute
     * 50 gets a type-1 link named by that value over rt, so nested elements each add a link over
     * the same rectangle. rt is used as it stands, so in the image path these links keep the
     * bounding-box origin that addLinkToContext zeroes afterwards.
     */
    private void handleNodeParentIdLinks(G2DLink g, DNode node, Rectangle rt)
    {
        AffineTransform at = new AffineTransform ();
        for (DNode n = node; n != null; n = n.parent) {
            if (n instanceof DElement)
            {
                String id = ((DElement)n).getAttribute(50);
                if (id != null && !"".equalsIgnoreCase(id))
                    g.addLink(id, 1, at, rt);
            }
        }
    }
    
    /**
     * Handles only boxes painted by an ImageObjectPainter. Alt text, attribute 8 or an empty
     * string, is registered only for a non-null image; then come id links and either the anchor's
     * link or, with no anchor, the usemap's area links, so an anchor wins over a usemap.
     */
    public void addonImageProcessing(Graphics g, ObjectBox objectBox)
    {
        if ( !(g instanceof G2DLink) ) return;
        G2DLink pdfG = (G2DLink) g;
        Object painter = objectBox.getObjectPainter();
        if ( !(painter instanceof ImageObjectPainter) ) return;
        ImageObjectPainter imagePainter = (ImageObjectPainter)painter;
        Image image = imagePainter.getImage ();
        String altText = objectBox.parentBox.element.getAttribute(8);
        if ( image != null) {
            Debug.trace (" Image Alt Text found: [" 
                    + (altText==null ? "" : altText)
                    + "]");
            pdfG.addAltText (image, (altText == null ? "" : altText));
        }
                
        DNode node = getAnchorParent (objectBox);  
        Rectangle rt = new Rectangle ();
        objectBox.findBoundingBox(rt);
        handleNodeParentIdLinks(pdfG, objectBox.parentBox.element, rt);
        if ( node == null){
            DMapElement usemap = objectBox.getUsemap();
            if ( usemap != null )handleUsemap (usemap, objectBox, pdfG, image);
        }else{
            DAnchorElement aNode = (DAnchorElement) node;
            String target = aNode.getAttribute(46);
            int linkType = 1;
            if ( target == null) {
                target = aNode.getAttribute(63); 
            } else{
                linkType = getTypeFromTarget(objectBox, target);        
            }
            if ( target != null ){
                Debug.trace ("Image Anchor found:\"" 
                        + "\", ALT=\""
                        + altText
                        + "\", text = " + target + "\",\n    type = " + linkType
                                + ", [" + linkTypes[linkType] + "]"); 
                addLinkToContext (objectBox, g, linkType, target, rt);
            }
        } 
    }

    /**
     * Starts at the element of the box's parent box, which may itself be the anchor, and climbs
     * parents until a DAnchorElement is met; returns null at the root.
     */
    private DNode getAnchorParent(CSSBox box)
    {
        DNode node = box.parentBox.element;
        while ( (node != null) && !(node instanceof DAnchorElement) )
        node = node.parent;
        return node;
    }

    /**
     * Zeroes rt's origin and passes an identity transform, so the link has rt's size at the origin
     * of the current graphics coordinates. Only type-0 targets without a colon are resolved by the
     * document, turning a relative page.html into a full URL; type 1 and 2 targets such as #top
     * are passed on as written.
     */
    private void addLinkToContext (CSSBox box, Graphics g, int linkType, String target, Rectangle rt)
    {
        rt.x = 0;
        rt.y = 0;

        AffineTransform transform = new AffineTransform ();
        
        if (target.indexOf(':') == -1 && linkType == 0)
            target = box.cssLayout.doc.resolveUrl(target);

        if(Debug.trace)
            System.out.println("    Shape:" + rt
                        + ", Gtransform: " + ((Graphics2D)g).getTransform()
                        + ", target: " + target + "\n");

        ((G2DLink) g).addLink(target, linkType, transform, rt);
    } 

    /**
     * Adds one link per area that has an href. Coordinates are scaled by zoom divided by 256, so a
     * zoom of 256 leaves them as is and 512 doubles them, then by the declared-to-intrinsic size
     * ratio. Each area is placed by translating to its corner, adding a shape at the origin, and
     * restoring the saved transform before the next area.
     */
    private void handleUsemap (DMapElement map, ObjectBox box, G2DLink g, Image img)
    {
        HTMLCollection areas  = map.getAreas();
        AffineTransform identity = new AffineTransform ();
        AffineTransform save = (AffineTransform) g.getTransform().clone();
        
        Rectangle rt = new Rectangle ();
        box.findBoundingBox(rt);
        float xScale = Math.abs(box.cssLayout.zoom)/256.0f;
        float yScale = Math.abs(box.cssLayout.zoom)/256.0f;

        if(Debug.trace)
            System.out.println("MAP Found (A): CSSScale = " + xScale);
        
        int height = img == null ? 0 : img.getHeight(null);
        int width =  img == null ? 0 : img.getWidth(null);
        int boxWidth = width;
        int boxHeight = height;
        String sizeAttribute = box.parentBox.element.getAttribute(119);
        if (sizeAttribute != null) {
            try {
                boxWidth = Integer.parseInt(sizeAttribute);
            } catch (NumberFormatException nfe) {
                // A percentage or a length with units keeps the image's own width.
            }
        }

        sizeAttribute = box.parentBox.element.getAttribute(45);
        if(sizeAttribute != null) {
            try {
                boxHeight = Integer.parseInt(sizeAttribute);
            } catch (NumberFormatException nfe) {
                // A percentage or a length with units keeps the image's own height.
            }
        }

        // Also scales from the intrinsic image size to the size in attributes 119 and 45. A
        // 100-pixel-wide image with 119 set to "200" doubles xScale. An image not loaded yet has
        // no size of its own, so only the zoom scales its coords.
        if (img != null) {
            xScale *= (float) boxWidth / width;
            yScale *= (float) boxHeight / height; 
        }
        
        if(Debug.trace)
        System.out.println("MAP Found: " + map.getName() + ", scaleX: " + xScale + ", scaleY: " + yScale);
        
        Shape areaShape = null;
        
        // Walks areas from last to first; a return inside the loop stops the walk, so areas
        // earlier in the collection then get no links.
        for ( int idx = areas.getLength() -1; idx >= 0; idx--){
            DAreaElement area = (DAreaElement) areas.item(idx);
            String alt = area.getAlt ();
            // Even-indexed values use xScale and odd ones yScale, so a circle's radius, at index
            // 2, uses xScale.
            int [] coords = coordsToInts (area.getCoords(), xScale, yScale);
            String target = area.getHref();
            if ( target != null ) {
               int linkType = getTypeFromTarget(box, target);
               String shape = area.getShape ();
               if ( shape == null) { //use the number of coords
                if( coords.length == 4 ) {
                    shape = "rect";
                } else if( coords.length == 3 ) {
                    shape = "circle";
                } else if( coords.length > 4 ) {
                    shape = "poly";
                } else {
                    return;
                }
               }
               // Names match by substring after lowercasing, so rectangle, circle and polygon are
               // all accepted.
               shape = CharKit.toLowerCase (shape);
               
               if( shape.indexOf("rect") != -1 ) {
                 if(coords.length != 4) continue;
                 // Rectangle x1,y1,x2,y2 becomes a size-only rectangle placed by the translate:
                 // 10,20,50,60 gives a 40x40 box at 10,20.
                 areaShape = new Rectangle (0, 0, coords[2] - coords[0], coords[3] - coords[1]);
                 g.translate(coords[0], coords[1]);
               } else if( shape.indexOf("circ") != -1 ) {
                 if(coords.length != 3) continue;
                 // A circle cx,cy,r becomes its bounding square: 50,50,10 gives a 20x20 ellipse
                 // translated to 40,40.
                 areaShape = new Ellipse2D.Float (0, 0, 2*coords[2], 2*coords[2]);
                 g.translate(coords[0] - coords[2], coords[1] - coords[2]);
               } else if( shape.indexOf("poly") != -1 ) {
                 if(coords.length < 6) continue;
                 // use the bounding box of the polygon
                 int minX = Integer.MAX_VALUE;
                 int maxX = Integer.MIN_VALUE;
                 int minY = Integer.MAX_VALUE;
                 int maxY = Integer.MIN_VALUE;
                 // Coords alternate x,y, and the loop advances cdx twice per pass. For example,
                 // 0,0,10,5,4,20 gives a 10x20 box at 0,0. A last x without its y is ignored.
                 for ( int cdx = 0; cdx + 1 < coords.length; ++cdx)
                 {
                    if ( coords [cdx] < minX )
                        minX = coords [cdx];
                    if ( coords [cdx] > maxX )
                        maxX = coords [cdx];
                    ++cdx;
                    if ( coords [cdx] < minY )
                        minY = coords [cdx];
                    if ( coords [cdx] > maxY )
                        maxY = coords [cdx];                    
                 }
                 Rectangle r = new Rectangle ();
                 r.x = 0;
                 r.y = 0;
                 r.width = maxX - minX;
                 r.height = maxY - minY;
                 areaShape = r;
                 g.translate(minX, minY);
               } else {
                 Debug.p("Unsupported Shape type in Map: "+shape);
                 return;
               }
               
               // The shape sits at the origin with an identity transform; only the translate above
               // carries the area's position, and the same shape is tagged with the area's alt
               // text.
               g.addLink(target, linkType, identity, areaShape);
               g.addAltText(areaShape, alt);

               if (Debug.trace){
                   System.out.println("    Map : " + shape + ", Target: " + target + ", ALT TEXT: "+ alt);
                   System.out.println("    Shape: " + areaShape
                           + ", AffineXform: " + g.getTransform()
                           + "\n");
               }

               g.setTransform(save);
           }
       }
    }
    
    /**
     * Splits on commas, skipping empty tokens so 1,,2 yields two values, then trims, parses as an
     * int, scales and rounds. With xScale 1.5 and yScale 2, 10, 20 becomes 15, 40. A non-integer
     * token such as 10.5 becomes 0, and null coords give an empty array.
     */
    private int [] coordsToInts(String coords, float xScale, float yScale)
    {
       if(coords == null) return new int[0];
       
       StringTokenizer tokenizer = new StringTokenizer(coords,",");
       ArrayList stringCoords = new ArrayList();
       while(tokenizer.hasMoreTokens()) {
           stringCoords.add(tokenizer.nextToken());
       }
       
       int[] returnVal = new int[stringCoords.size()];
       for(int idx=0; idx < stringCoords.size() ; idx++) {
           try
           {
             String item = (String)stringCoords.get(idx);
             returnVal[idx] = Math.round(Integer.parseInt(item.trim()) * (idx % 2 == 0 ? xScale : yScale));
           }
           catch (NumberFormatException nfe)
           {
               returnVal[idx] = 0;
           }
       }
       
       return returnVal;
    }

    /**
     * Returns 2 only when the target has a hash and, after a relative target is resolved by the
     * document, its host, path and protocol match the base URL ignoring case and its port is
     * equal; otherwise 0, including for a malformed URL, and never 1. With a base path of
     * /doc.html, other.html#sec fails the path check and gives 0.
     */
    private int getTypeFromTarget (CSSBox box, String target)
    {
       int hashIndex = target.indexOf("#"); 

       if (hashIndex == -1)
       return 0;

       if (target.indexOf(':') == -1)
       target = box.cssLayout.doc.resolveUrl(target);

       URL currentUrl = box.cssLayout.doc.getBaseURL();
                try {
                    URL url = new URL(target);
                    if (!url.getHost().equalsIgnoreCase(currentUrl.getHost()))
                       return 0;
                    if (!url.getPath().equalsIgnoreCase(currentUrl.getPath()))
                        return 0;
                    if (!url.getProtocol().equalsIgnoreCase(currentUrl.getProtocol()))
                      return 0;
                     if ( url.getPort() == currentUrl.getPort())
                        return 2;  
                     else
                        return 0;
                    } 
         catch (MalformedURLException mfu) {
         }
      return 0;
   }
}
