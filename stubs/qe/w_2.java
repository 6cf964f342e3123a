// Stand-in for the picture selector's item filter (qe.w_2): true drops the item.
package qe;

import oe.a_2;

public interface w_2 {

    boolean a(a_2 media);
}
