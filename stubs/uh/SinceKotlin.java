// Stand-in for Kotlin's SinceKotlin annotation (uh.SinceKotlin); it carries no behaviour.
package uh;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SinceKotlin {
    String version();
}
