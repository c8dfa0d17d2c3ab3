/*
 * Receiver that ServiceConnection notifies with the connected client and on disconnection.
 */
package com.jalvaro.helper.customtabs;

import androidx.browser.customtabs.CustomTabsClient;

public interface ServiceConnectionCallback {
	
	void onServiceConnected(CustomTabsClient client);
	
	void onServiceDisconnected();
}
