// Stand-in for the picture selector's bottom bar and select style (ye.e_2).
package ye;

/**
 * Each setter has an empty body, so calls here store nothing and change nothing.
 */
public class e_2 {
    public void W0(boolean value) { }
    public void J0(boolean value) { }
    public void G0(boolean value) { }
    public void B0(boolean value) { }
    public void K0(boolean value) { }
    public void o0(boolean value) { }
    public void P0(int drawableRes) { }
    public void H0(int drawableRes) { }
    public void R0(int drawableRes) { }
    public void q0(int drawableRes) { }
    public void Q0(int drawableRes) { }
    public void S0(int textRes) { }
    public void L0(int textRes) { }
    public void X0(int textRes) { }
    public void U0(int color) { }
    public void N0(int color) { }
    public void Z0(int color) { }
    public void D0(int color) { }
    public void s0(int px) { }
    public void I0(int px) { }
    public void O0(int textSize) { }
}
