/*
 * Declares top-level string constants shared across the com.jalvaro package.
 */
package com.jalvaro

const val ONE_SIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"

const val CONSTANT_V_CODE = "829102"
