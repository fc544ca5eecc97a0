/*
 * Handles taps on a PIN keypad whose items are maps carrying a "key" string, and updates the
 * shared Keypad's digits vector, six-byte buffer and display text. A digit key writes its bytes
 * into the buffer, overwrites them with the array returned by keyboardInit.encryptBuffer, and
 * stores that array as a new entry in digits. "Del" drops the last entry, and the done key only
 * hides the done button.
 */
package cn.alrovan.pppayment.keypad;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class KeypadItemListener
  implements AdapterView.OnItemClickListener
{
  final Keypad pad;

  KeypadItemListener(Keypad keypad)
  {
    this.pad = keypad;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    String key = ((Map)parent.getItemAtPosition(position)).get("key").toString();
    if (key.equals("Del"))
    {
      int j = this.pad.display.getText().length();
      if (j > 0)
      {
        char[] chars = this.pad.display.getText().toString().toCharArray();
        // With more than one entry, the buffer is zeroed and refilled from the remaining entries.
        // With exactly one, digits is cleared and the buffer is left as it is, because the next
        // digit typed at position 0 zeroes it anyway.
        if (this.pad.digits.size() > 1)
        {
          this.pad.digits.remove(this.pad.digits.size() - 1);
          System.arraycopy(new byte[6], 0, this.pad.buffer, 0, 6);
          System.arraycopy(this.pad.getPinBytes(), 0, this.pad.buffer, 0, this.pad.getPinBytes().length);
          // Each digit was shown as " •", two characters, so trimming two removes exactly one
          // bullet; with 3 digits the text " • • •" goes from 6 to 4 chars.
          this.pad.display.setText(chars, 0, j - 2);
        }
        else if (this.pad.digits.size() == 1)
        {
          this.pad.digits.clear();
          this.pad.display.setText("");
        }
      }
    }
    else
    {
      if (key.equals("完成"))
      {
        this.pad.panel.doneButton.setVisibility(View.GONE);
        return;
      }
      // At most six digits are kept, so further digit keys are ignored.
      if (this.pad.digits.size() < 6)
      {
        int i = this.pad.digits.size();
        if (i == 0)
          System.arraycopy(new byte[6], 0, this.pad.buffer, i, 6);
        System.arraycopy(key.getBytes(), 0, this.pad.buffer, i, key.getBytes().length);
        byte[] encrypted = this.pad.keyboardInit.encryptBuffer(this.pad.buffer, 1);
        System.arraycopy(encrypted, 0, this.pad.buffer, i, encrypted.length);
        this.pad.digits.add(encrypted);
        this.pad.display.append(" •");
      }
    }
  }
}
