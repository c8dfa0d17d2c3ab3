/*
 * Stateless marker event that carries no data; its type alone is the signal.
 */
package com.jalvaro.eventbus;

public class GroupListUpdated {

    public GroupListUpdated() {
    }
}
