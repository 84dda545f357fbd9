// Stand-in for the HTML layout engine's image-map element, on the Xerces HTML DOM.
package ice.pilots.html4;

import org.apache.html.dom.HTMLDocumentImpl;
import org.apache.html.dom.HTMLMapElementImpl;

public class DMapElement extends HTMLMapElementImpl {

    public DMapElement(HTMLDocumentImpl owner) {
        super(owner, "MAP");
    }
}
