/*
 * Reads and sets an activity's active flag; the setter also returns a boolean.
 */
package com.jalvaro.interfaces;

public interface ActivityStateManager {
    public boolean getActive();

    public boolean setActive(Boolean active);
}
