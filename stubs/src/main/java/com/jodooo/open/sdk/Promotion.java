// Stand-in for the cross-promotion SDK: no promotions; ExitApp ends the activity that shows the view.
package com.jodooo.open.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class Promotion {
	public static void InitService(Context context, String appKey) {}

	public static void ExitApp(View view) {
		((Activity) view.getContext()).finish();
	}
}
