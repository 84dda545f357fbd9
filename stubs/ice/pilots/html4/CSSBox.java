// Stand-in for the HTML layout engine's layout box.
package ice.pilots.html4;

public class CSSBox {

    public CSSBox parentBox;

    public DElement element;

    public CSSLayout cssLayout;
}
