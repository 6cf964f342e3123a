// Stand-in for the picture selector's result engine: receives each result list.
package ne;

import java.util.List;

import oe.a_2;

public interface ResultCollectorEngine {

    void a(List<a_2> result);
}
