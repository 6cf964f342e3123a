// Stand-in for the non-null annotation h.o0_2 of the original build; it carries no behaviour.
package h;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface o0_2 {
}
