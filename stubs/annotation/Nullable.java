// Stand-in for the nullable annotation annotation.Nullable of the original build; it carries no behaviour.
package annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
