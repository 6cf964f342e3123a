// Stand-in for the nullable annotation h.Nullable of the original build; it carries no behaviour.
package h;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
