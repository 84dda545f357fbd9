// Stand-in for the HTML layout engine's hook that lets an add-on work on boxes as they are painted.
package ice.pilots.html4;

import java.awt.Graphics;

public interface ExternalCSSBoxAssist {

    void addonTextProcessing(Graphics g, TextBox textBox, int contentWidth, int contentHeight, int startingOffset);

    void addonImageProcessing(Graphics g, ObjectBox objectBox);
}
