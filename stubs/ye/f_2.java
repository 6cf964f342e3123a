// Stand-in for the picture selector's title bar style (ye.f_2).
package ye;

public class f_2 {
    public void y(boolean value) { }
    public void w(boolean value) { }
    public void D(int drawableRes) { }
    public void O(int drawableRes) { }
    public void C(int drawableRes) { }
}
