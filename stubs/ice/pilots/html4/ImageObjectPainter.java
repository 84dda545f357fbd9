// Stand-in for the HTML layout engine's painter of an image object.
package ice.pilots.html4;

import java.awt.Image;

public class ImageObjectPainter {

    private final Image image;

    public ImageObjectPainter(Image image) {
        this.image = image;
    }

    public Image getImage() {
        return image;
    }
}
