// Stand-in for the package-wide non-null annotation util.NonNullApi of the original build; it carries no behaviour.
package util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NonNullApi {
}
