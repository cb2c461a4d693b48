// Stand-in for the Cocos2d-x engine's host activity: a plain view where the game's surface would be.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
	private static Context sContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		FrameLayout surface = new FrameLayout(this);
		surface.setBackgroundColor(Color.rgb(0, 90, 160));
		setContentView(surface);
	}

	public static Context getContext() {
		return sContext;
	}
}
