package app.owl.detectghost;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: does the launcher's part under Robolectric, the host here. It lets the host's media
 * player accept the app's raw sounds, launches MainActivity and prints the title it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void launch() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		TextView title = (TextView) activity.findViewById(R.id.textView_appName);
		System.out.println(title.getText());
	}
}
