// Stand-in for the picture selector's preview bar style (ye.b_2): colours, texts and sizes.
package ye;

public class b_2 extends Style {
    public void I(int color) { put("I", color); }
    public void J(int textRes) { put("J", textRes); }
    public void L(int color) { put("L", color); }
    public void M(int textSize) { put("M", textSize); }
    public void T(boolean value) { put("T", value); }
    public void N(int textRes) { put("N", textRes); }
    public void P(int color) { put("P", color); }
}
