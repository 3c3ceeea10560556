// Stand-in for the cocos2d-x engine's activity, which is not served here: it keeps the instance for
// getContext() and shows onCreateView()'s view. The native game itself is not part of this project.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

	private static Context sContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		// cocos2d-x instead wraps this view in its own FrameLayout.
		setContentView(onCreateView());
	}

	public static Context getContext() {
		return sContext;
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();
}
