// Stand-in for the HTML layout engine's font provider over the JVM's own fonts.
package ice.pilots.html4;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

public class JavaFontProvider implements FontProvider {

    public Font getFont(String fontFamily, int fontStyle, int fontSize) {
        return new Font(fontFamily, fontStyle, fontSize);
    }

    public String[] getFontFamilies() {
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
    }

    public boolean isFamilySupported(String fontFamily) {
        for (String family : getFontFamilies())
            if (family.equalsIgnoreCase(fontFamily)) return true;
        return false;
    }

    @SuppressWarnings("deprecation")
    public FontMetrics getFontMetrics(Font font) {
        return Toolkit.getDefaultToolkit().getFontMetrics(font);
    }
}
