/*
 * Stand-in for the Baidu Frontia SDK's FrontiaSocialShare: a plain stand-in. It keeps the client
 * ids and the context it is given; share has no platform app to hand the content to, so it
 * reports onFailure (code 1, never -1, the signing-key failure) to the listener.
 */
package com.baidu.frontia.api;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class FrontiaSocialShare {
	private final Map<String, String> clientIds = new HashMap<String, String>();
	private Context context;
	private View parentView;

	public void setClientId(String mediaType, String clientId) {
		clientIds.put(mediaType, clientId);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setParentView(View parentView) {
		this.parentView = parentView;
	}

	public void share(FrontiaSocialShareContent content, String mediaType,
			FrontiaSocialShareListener listener, boolean editable) {
		if (listener != null) {
			listener.onFailure(1, "no " + mediaType + " client to share \"" + content.getTitle() + "\" with");
		}
	}
}
