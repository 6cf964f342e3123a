// Stand-in for the picture selector's result callback (qe.c0_2).
package qe;

import java.util.ArrayList;

public interface c0_2<T> {

    void a(ArrayList<T> result);
}
