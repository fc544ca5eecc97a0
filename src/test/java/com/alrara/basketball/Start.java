package com.alrara.basketball;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game: runs slamdunk in Robolectric, the Android host here, from create to destroy
 * and prints what came up. Run it with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() {
		// setup runs create, start and resume, so the activity is resumed here.
		ActivityController<slamdunk> game = Robolectric.buildActivity(slamdunk.class).setup();
		ViewGroup content = game.get().findViewById(android.R.id.content);
		System.out.println("slamdunk resumed, content view: " + content.getChildAt(0));
		System.out.println("version code: " + slamdunk.getVersionCode());
		System.out.println("external root: " + slamdunk.getExternalRoot());
		// The lifecycle has to be unwound in order: pause, then stop, then destroy.
		game.pause().stop().destroy();
		System.out.println("slamdunk destroyed");
	}
}
