// Stand-in for the picture selector's title bar style (ye.f_2).
package ye;

public class f_2 extends Style {
    public void y(boolean value) { put("y", value); }
    public void w(boolean value) { put("w", value); }
    public void D(int drawableRes) { put("D", drawableRes); }
    public void O(int drawableRes) { put("O", drawableRes); }
    public void C(int drawableRes) { put("C", drawableRes); }
}
