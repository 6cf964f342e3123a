// Stand-in for the picture selector's result item engine: makes the item that the result holds
// from a picked item and its copy's path.
package ne;

import oe.a_2;

public interface ResultBuilderEngine {

    a_2 a(a_2 media, String sandboxPath);
}
