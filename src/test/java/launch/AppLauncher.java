package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a launcher would: the activity of the manifest's MAIN/LAUNCHER entry, with the
 * photo named by -DimagePath, then writes a PNG of the screen to -Dscreenshot (default screen.png).
 * Not part of the test suite; the README gives the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// Throws IndexOutOfBoundsException if the manifest has no MAIN/LAUNCHER activity; with
		// several, the first match is used.
		ResolveInfo launcher = context.getPackageManager().queryIntentActivities(intent, 0).get(0);
		intent.setClassName(context, launcher.activityInfo.name);
		// Without -DimagePath the extra is still put, with a null value.
		intent.putExtra("imagePath", System.getProperty("imagePath"));
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
		// setup() runs create, start, resume and visible, so the decor view is attached and laid
		// out.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// About three seconds of wall time, idling the main looper every 10 ms so that work posted
		// from other threads runs before the capture.
		for (int i = 0; i < 300; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View screen = activity.getWindow().getDecorView();
		// The qualifiers size this: 360 x 640 dp at xhdpi (2x) gives 720 x 1280 pixels. NATIVE
		// graphics mode is what makes the drawn pixels real.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		String out = System.getProperty("screenshot", "screen.png");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("Started " + launcher.activityInfo.name + "; screen written to " + out);
	}
}
