package com.jalvaro.previousyear.event;

/**
 * Posted when a board is chosen in the board dialog (the choice is also stored in SharedPref).
 */
public class BoardDialogEvent {

    private final String id;
    private final String name;

    public BoardDialogEvent(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
