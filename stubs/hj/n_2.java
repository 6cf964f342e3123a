// Stand-in for Kotlin's MatchGroupCollection (hj.n_2): the captured groups of a match.
package hj;

public interface n_2 {
}
