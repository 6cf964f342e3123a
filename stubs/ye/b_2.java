// Stand-in for the picture selector's preview bar style (ye.b_2): colours, texts and sizes.
package ye;

public class b_2 {
    public void I(int color) { }
    public void J(int textRes) { }
    public void L(int color) { }
    public void M(int textSize) { }
    public void T(boolean value) { }
    public void N(int textRes) { }
    public void P(int color) { }
}
