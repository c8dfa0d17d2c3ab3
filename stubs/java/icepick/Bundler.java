// Stand-in for the icepick library (not served by any registry): only what this app calls.
package icepick;

/**
 * A custom way to put a value of type T into a Bundle. The generated injectors of this app only
 * declare an empty map of these, so no member is needed.
 */
public interface Bundler<T> {
}
