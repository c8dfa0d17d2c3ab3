/*
 * Stateless marker event; its type alone signals that the profile list changed.
 */
package com.jalvaro.eventbus;

public class ProfileListChangedEvent {

    public ProfileListChangedEvent() {

    }
}
