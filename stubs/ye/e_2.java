// Stand-in for the picture selector's bottom bar and select style (ye.e_2).
package ye;

public class e_2 extends Style {
    public void W0(boolean value) { put("W0", value); }
    public void J0(boolean value) { put("J0", value); }
    public void G0(boolean value) { put("G0", value); }
    public void B0(boolean value) { put("B0", value); }
    public void K0(boolean value) { put("K0", value); }
    public void o0(boolean value) { put("o0", value); }
    public void P0(int drawableRes) { put("P0", drawableRes); }
    public void H0(int drawableRes) { put("H0", drawableRes); }
    public void R0(int drawableRes) { put("R0", drawableRes); }
    public void q0(int drawableRes) { put("q0", drawableRes); }
    public void Q0(int drawableRes) { put("Q0", drawableRes); }
    public void S0(int textRes) { put("S0", textRes); }
    public void L0(int textRes) { put("L0", textRes); }
    public void X0(int textRes) { put("X0", textRes); }
    public void U0(int color) { put("U0", color); }
    public void N0(int color) { put("N0", color); }
    public void Z0(int color) { put("Z0", color); }
    public void D0(int color) { put("D0", color); }
    public void s0(int px) { put("s0", px); }
    public void I0(int px) { put("I0", px); }
    public void O0(int textSize) { put("O0", textSize); }
}
