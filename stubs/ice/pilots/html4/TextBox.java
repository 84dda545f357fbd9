// Stand-in for the HTML layout engine's box of a run of text.
package ice.pilots.html4;

public class TextBox extends CSSBox {
}
