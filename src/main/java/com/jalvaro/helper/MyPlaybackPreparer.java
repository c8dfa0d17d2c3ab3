/*
 * Empty public class with no fields, methods or behavior.
 */
package com.jalvaro.helper;

public class MyPlaybackPreparer {
}
