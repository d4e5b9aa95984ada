// Stand-in for the cocos2d-x engine's Java activity: it builds the game view and sets the content;
// nothing renders, since the game's scenes are native.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateUserView(onCreateView()));
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	public View onCreateUserView(View gameView) {
		return gameView;
	}
}
