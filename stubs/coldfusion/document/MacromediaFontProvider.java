// Stand-in for the PDF document renderer's font registry, over the fonts installed on this machine.
package coldfusion.document;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

public class MacromediaFontProvider {

    public static String[] getFontFamilies() {
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
    }

    public static Font getFont(String family, int size, int style) {
        return new Font(family, style, size);
    }
}
