// Stand-in for the picture selector's callback of a sandbox copy (qe.l_2): the source path and
// the copy's path.
package qe;

public interface l_2 {

    void a(String path, String result);
}
