/*
 * Exposes MacromediaFontProvider's static font lookups through the FontProvider interface. The
 * constructor probes that provider once; if the probe throws, the font methods answer null, an
 * empty array or false without calling it. Metrics always come from a 2x2 off-screen image's
 * graphics, which the probe does not affect.
 */
package ice.pilots.html4;

import coldfusion.document.MacromediaFontProvider;

import ice.debug.Debug;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class MacromediaFontAddon implements FontProvider {

    private boolean isValid;

    private Graphics metricsProvider;
    
    public MacromediaFontAddon() 
    {
        try {
            // Throwable, not Exception, is caught so that a NoClassDefFoundError from an absent
            // provider class also just leaves isValid false.
            MacromediaFontProvider.getFontFamilies();
            isValid = true;
            if(Debug.trace) Debug.p("MacromediaFontProvider successfully loaded");
        } catch (Throwable e) {
            if(Debug.trace) Debug.p("Exception caught loading MacromediaFontProvider: "+e);
	}

        try {
            metricsProvider = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB).getGraphics();
        } catch (Exception e) {
	}
    }

    public Font getFont(String fontFamily, int fontStyle, int fontSize)
    {
        if(!isValid) return null;
        // The provider takes size before style, the reverse of this method's parameter order.
        return MacromediaFontProvider.getFont(fontFamily, fontSize, fontStyle);
    }

    public String [] getFontFamilies()
    {
        if(!isValid) return new String[0];
        return MacromediaFontProvider.getFontFamilies();
    }

    public boolean isFamilySupported(String fontFamily)
    {
        if(!isValid) return false;
        
        String[] families = getFontFamilies();
        for ( int idx = 0; idx < families.length; ++idx)
        {
            if ( families[idx].equalsIgnoreCase(fontFamily) )
                return true;
        }
        return false;
    }

    public FontMetrics getFontMetrics(Font font)
    {
       return metricsProvider.getFontMetrics(font);
    }
}
