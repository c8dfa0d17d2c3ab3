package com.jalvaro.tokenSecurity;

public interface OnSuccessfulMethodListener {
    /**
     * To run the method when its get the ack from the server
     */
    public void run();
}
