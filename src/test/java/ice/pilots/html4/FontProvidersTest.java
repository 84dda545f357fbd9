/*
 * Checks two font providers against the local graphics environment. The headless provider's
 * metrics follow the system property macromedia.fractionalMetrics. The renderer-backed addon lists
 * registry families and builds fonts from them.
 */
package ice.pilots.html4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.util.Arrays;

import org.junit.Test;

public class FontProvidersTest {

    @Test
    public void headlessMetricsFollowMacromediaProperties() {
        // With the property unset, integer metrics are expected.
        assertFalse(new HeadlessJavaFontProvider().getFontMetrics(new Font("Serif", Font.PLAIN, 14))
                .getFontRenderContext().usesFractionalMetrics());
        // Set before the provider is built and cleared in finally, so later tests see it unset
        // again.
        System.setProperty("macromedia.fractionalMetrics", "false");
        try {
            HeadlessJavaFontProvider provider = new HeadlessJavaFontProvider();
            Font font = provider.getFont("Serif", Font.BOLD, 14);
            assertTrue(provider.getFontMetrics(font).getFontRenderContext().usesFractionalMetrics());
            assertEquals(font, provider.getFontMetrics(font).getFont());
            assertTrue(provider.isFamilySupported("serif"));
        } finally {
            System.clearProperty("macromedia.fractionalMetrics");
        }
    }

    @Test
    public void rendererFontsFromTheRegistry() {
        MacromediaFontAddon addon = new MacromediaFontAddon();
        assertTrue(Arrays.asList(addon.getFontFamilies()).contains("Serif"));
        // Upper case still matches, so lookup ignores case.
        assertTrue(addon.isFamilySupported("SERIF"));
        assertFalse(addon.isFamilySupported("NoSuchFamily"));
        // MacromediaFontProvider.getFont takes size before style; the style and size checks show
        // the addon passes them in the right order.
        Font font = addon.getFont("Serif", Font.ITALIC, 17);
        assertEquals(Font.ITALIC, font.getStyle());
        assertEquals(17, font.getSize());
        assertEquals(font, addon.getFontMetrics(font).getFont());
    }
}
