// Stand-in for Kotlin's MatchNamedGroupCollection (hj.o_2): groups that can be found by name.
package hj;

public interface o_2 extends n_2 {

    /** The group captured under name, or null when it took part in no match. */
    m_2 f(String name);
}
