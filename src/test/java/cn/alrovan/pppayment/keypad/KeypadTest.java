/*
 * Robolectric tests that drive Keypad by clicking grid positions and check the dot display, the
 * stored digit arrays and the done button.
 */
package cn.alrovan.pppayment.keypad;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeypadTest {

	private Keypad keypad;
	private GridView grid;

	@Before
	public void show() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		keypad = new Keypad(activity);
		activity.setContentView(keypad.panel);
		// Child 1 is the key grid, because Panel adds the display first, then the grid, then the
		// done button.
		grid = (GridView) keypad.panel.getChildAt(1);
	}

	/** Taps the key at position: 0-8 are 1-9, then Del, 0 and 完成. */
	private void tap(int... positions) {
		for (int position : positions)
			grid.performItemClick(null, position, position);
	}

	@Test
	public void sixDigitsGiveARepeatablePin() {
		// Seven digits with 0 at position 10; the test expects the display to stop at six dots, so
		// the seventh tap adds nothing.
		tap(0, 1, 2, 3, 4, 10, 8);
		assertEquals(" • • • • • •", keypad.display.getText().toString());
		byte[] pin = keypad.getPinBytes();
		assertEquals(6, pin.length);
		// Six Del taps empty the display; entering the same six digits again must give equal bytes
		// within this one Keypad.
		tap(9, 9, 9, 9, 9, 9);
		assertEquals("", keypad.display.getText().toString());
		tap(0, 1, 2, 3, 4, 10);
		assertArrayEquals(pin, keypad.getPinBytes());
	}

	@Test
	public void delRemovesOneDigitAndDoneHidesTheButton() {
		tap(9);
		assertEquals("", keypad.display.getText().toString());
		// Positions 4 and 5 enter 5 and 6, then Del removes one, leaving one dot and one stored
		// array.
		tap(4, 5, 9);
		assertEquals(" •", keypad.display.getText().toString());
		assertEquals(1, keypad.digits.size());
		// Position 11 is 完成, which is expected to hide the panel's done button.
		tap(11);
		assertEquals(View.GONE, keypad.panel.doneButton.getVisibility());
	}
}
