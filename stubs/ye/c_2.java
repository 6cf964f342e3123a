// Stand-in for the picture selector's style set (ye.c_2): title, preview and bottom bar styles.
package ye;

public class c_2 {
    public void i(f_2 style) {
    }

    public void g(b_2 style) {
    }

    public void h(e_2 style) {
    }
}
