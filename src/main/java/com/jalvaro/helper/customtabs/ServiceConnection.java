/*
 * Forwards Custom Tabs service connect and disconnect events to a ServiceConnectionCallback that
 * it holds only weakly, so the connection does not keep the callback reachable. If the callback
 * has been garbage-collected before an event arrives, that event is dropped without notice.
 */
package com.jalvaro.helper.customtabs;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

public class ServiceConnection extends CustomTabsServiceConnection {
	
	private WeakReference<ServiceConnectionCallback> mConnectionCallback ;
	
	
	public ServiceConnection(ServiceConnectionCallback connectionCallback) {
		mConnectionCallback = new WeakReference<>(connectionCallback);
	}
	
	@Override
	public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
		// The reference is read once into a local so the null check and the call use the same
		// object.
		ServiceConnectionCallback connectionCallback = mConnectionCallback.get();
		if(connectionCallback != null) {
			connectionCallback.onServiceConnected(client);
		}
		
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name) {
		ServiceConnectionCallback connectionCallback = mConnectionCallback.get();
		if(connectionCallback != null) {
			connectionCallback.onServiceDisconnected();
		}
	}
}
