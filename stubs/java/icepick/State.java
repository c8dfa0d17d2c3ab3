// Stand-in for the icepick library (not served by any registry): only what this app calls.
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field whose value is saved into and restored from the instance state. The checked-in
 * {@code X$$Icepick} classes do the work; no annotation processor runs.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface State {
}
