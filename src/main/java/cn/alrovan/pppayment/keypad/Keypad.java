package cn.alrovan.pppayment.keypad;

import android.app.Activity;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.pp.pwdkeyboard.InitKeyboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Six-digit PIN keypad built in code; each digit is kept only as the array returned by
 * encryptBuffer, and the caller shows panel and reads the PIN through getPinBytes.
 */
public class Keypad
{
  public final Panel panel;
  TextView display;
  final Vector<byte[]> digits = new Vector<byte[]>();
  final byte[] buffer = new byte[6];
  final InitKeyboard keyboardInit = new InitKeyboard();

  public Keypad(Activity activity)
  {
    // The library path is this app's files folder plus the library name, for example
    // /data/data/<package>/files/libpp_encrypt.so.
    this.keyboardInit.init("/data/data/" + activity.getPackageName() + "/files/libpp_encrypt.so", activity);
    this.panel = new Panel(activity);
  }

  /** Joins the stored digit arrays into one array, as PPKeyboard.getPinBytes does. */
  public byte[] getPinBytes()
  {
    // Sized by digit count and written at offset i, so each stored digit array must hold exactly
    // one byte. Three digits give three bytes. No digits give an empty array.
    byte[] pinBytes = new byte[this.digits.size()];
    for (int i = 0; i < this.digits.size(); i++)
      System.arraycopy(this.digits.get(i), 0, pinBytes, i, this.digits.get(i).length);
    return pinBytes;
  }

  /** The on-screen panel: the display, the key grid and the done button. */
  public class Panel
    extends LinearLayout
  {
    final Button doneButton;

    Panel(Activity activity)
    {
      super(activity);
      setOrientation(VERTICAL);
      // The display is child 0 and the grid child 1; tests reach the grid by that index.
      display = new TextView(activity);
      addView(display);

      List<Map<String, String>> keys = new ArrayList<Map<String, String>>();
      // This order fixes the grid positions: 0-8 are 1-9, 9 is Del, 10 is 0 and 11 is 完成. Tests
      // tap by these positions.
      for (String key : new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "Del", "0", "完成" })
      {
        Map<String, String> item = new HashMap<String, String>();
        item.put("key", key);
        keys.add(item);
      }
      GridView grid = new GridView(activity);
      // Three columns lay the twelve keys out in four rows, with Del, 0 and 完成 in the last row.
      grid.setNumColumns(3);
      grid.setAdapter(new SimpleAdapter(activity, keys, android.R.layout.simple_list_item_1,
          new String[] { "key" }, new int[] { android.R.id.text1 }));
      grid.setOnItemClickListener(new KeypadItemListener(Keypad.this));
      addView(grid);

      this.doneButton = new Button(activity);
      this.doneButton.setText("完成");
      addView(this.doneButton);
    }
  }
}
