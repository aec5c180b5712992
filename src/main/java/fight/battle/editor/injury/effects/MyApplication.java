package fight.battle.editor.injury.effects;

import android.app.Application;

/**
 * The static flag lasts for the process and is false again after a restart.
 */
public class MyApplication extends Application {

	// Set after the interstitial is shown, so the app-open ad does not follow it on return.
	public static boolean suppressAppOpenAd = false;
}
