// Stand-in for the Kotlin non-null annotation ok.NotNull of the original build; it carries no behaviour.
package ok;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NotNull {
}
