package com.jalvaro.helper;

/**
 * Priority levels for jobs.
 */
public class JobPriority {

    public static int HIGH = 1000;
    public static int MID = 500;
    public static int LOW = 0;
}
