package net.evnoria.pingpong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game on the host (see README): launches GameActivity, accepts the EULA, draws two
 * seconds of frames and prints the overlay that shows with the texts of its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() throws Exception {
		Host host = Host.launch();
		host.frames(2f);
		ViewGroup root = host.activity.findViewById(R.id.gameglsurfaceview).getRootView().findViewById(android.R.id.content);
		print(host, (ViewGroup) root.getChildAt(0));
	}

	private void print(Host host, ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof Button && child.isShown()) {
				System.out.println("  button: " + ((Button) child).getText());
			} else if (child instanceof ViewGroup && child.isShown() && child.getId() != View.NO_ID) {
				System.out.println("shows: " + host.activity.getResources().getResourceEntryName(child.getId()));
				print(host, (ViewGroup) child);
			}
		}
	}
}
