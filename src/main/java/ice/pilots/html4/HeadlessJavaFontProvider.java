/*
 * Measures fonts without a screen by reading metrics from the graphics context of a 1x1 off-screen
 * image. The constructor creates that context once and applies rendering hints chosen from system
 * properties, and every getFontMetrics call then reads from that same context, so those hints
 * shape the reported widths. If creating the context throws, the exception is only traced and the
 * field is left null.
 */
package ice.pilots.html4;

import ice.debug.Debug;
import ice.util.Defs;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

public class HeadlessJavaFontProvider extends JavaFontProvider {

    /**
     * Single shared measuring context, assigned only in the constructor.
     */
    private Graphics2D metricsProvider;

    public HeadlessJavaFontProvider() {
        try {
            metricsProvider = (Graphics2D)new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();
            // Set before any metrics are read, because text antialiasing and fractional metrics
            // change the advances a Graphics2D reports through its FontMetrics.
            metricsProvider.setRenderingHints(getGraphicsContextFlags());
        } catch (Exception e) {
            if (Debug.trace) Debug.trace("Exception loading HeadlessFontProvider: " + e);
        }
    }

    public FontMetrics getFontMetrics(Font font) {
        return metricsProvider.getFontMetrics(font);
    }


    /**
     * Only whether a property exists is checked, never its value, so even a value of false turns
     * the hint on; with none set the map is empty and setRenderingHints leaves the context on
     * default hints.
     */
    private Map getGraphicsContextFlags() {
        // Each rendering hint is only enabled when its
        // system property is set.
        Map returnVal = new HashMap();

        String antiAlias = Defs.sysProperty("macromedia.antiAliasing");
        String textAntiAlias = Defs.sysProperty("macromedia.textAntiAliasing");
        String renderQuality = Defs.sysProperty("macromedia.renderQuality");
        String alphaInterpolation = Defs.sysProperty("macromedia.alphaInterpolation");
        String dithering = Defs.sysProperty("macromedia.dithering");
        String fractionalMetrics = Defs.sysProperty("macromedia.fractionalMetrics");
        String interpolation = Defs.sysProperty("macromedia.interpolation");
        String strokeControl = Defs.sysProperty("macromedia.strokeControl");

        if(antiAlias != null)
            returnVal.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if(textAntiAlias != null)
            returnVal.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        if(renderQuality != null)
            returnVal.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        if(alphaInterpolation != null)
            returnVal.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
        if(dithering != null)
            returnVal.put(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);
        if(fractionalMetrics != null)
            returnVal.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        if(interpolation != null)
            returnVal.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        if(strokeControl != null)
            returnVal.put(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);

        return returnVal;
    }

}
