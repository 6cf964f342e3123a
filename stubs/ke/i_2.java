// Stand-in for the picture selector's media kinds (ke.i_2).
package ke;

public class i_2 {

    /** All kinds. */
    public static int a() {
        return 0;
    }

    /** Images. */
    public static int c() {
        return 1;
    }

    /** Videos. */
    public static int d() {
        return 2;
    }
}
