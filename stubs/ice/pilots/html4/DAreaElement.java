// Stand-in for the HTML layout engine's image-map area, on the Xerces HTML DOM; a missing href or
// shape reads as null.
package ice.pilots.html4;

import org.apache.html.dom.HTMLDocumentImpl;
import org.apache.html.dom.HTMLAreaElementImpl;

public class DAreaElement extends HTMLAreaElementImpl {

    public DAreaElement(HTMLDocumentImpl owner) {
        super(owner, "AREA");
    }

    public String getHref() {
        return hasAttribute("href") ? super.getHref() : null;
    }

    public String getShape() {
        return hasAttribute("shape") ? super.getShape() : null;
    }
}
