// Stand-in for the HTML layout engine's font provider interface.
package ice.pilots.html4;

import java.awt.Font;
import java.awt.FontMetrics;

public interface FontProvider {

    Font getFont(String fontFamily, int fontStyle, int fontSize);

    String[] getFontFamilies();

    boolean isFamilySupported(String fontFamily);

    FontMetrics getFontMetrics(Font font);
}
