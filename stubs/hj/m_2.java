// Stand-in for Kotlin's MatchGroup (hj.m_2): one captured group of a match.
package hj;

public final class m_2 {
    public final String value;

    public m_2(String value) {
        this.value = value;
    }
}
