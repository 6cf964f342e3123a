// Stand-in for the picture selector's style set (ye.c_2): title, preview and bottom bar styles.
package ye;

public class c_2 {
    public f_2 titleStyle;
    public b_2 previewStyle;
    public e_2 selectStyle;

    public void i(f_2 style) {
        titleStyle = style;
    }

    public void g(b_2 style) {
        previewStyle = style;
    }

    public void h(e_2 style) {
        selectStyle = style;
    }
}
