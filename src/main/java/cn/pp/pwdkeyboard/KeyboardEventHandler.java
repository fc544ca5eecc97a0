/*
 * Keeps a PPKeyboard's digits vector, six-byte buffer, PIN indicator images and confirm button in
 * step with the keyboard's callbacks. Every count change is reported to the listener as (old
 * count, new count). A digit stores the array returned by keyboardInit.encryptBuffer, and
 * backspace removes the last entry and rebuilds the buffer from the rest.
 */
package cn.pp.pwdkeyboard;

class KeyboardEventHandler
  implements PwdKeyboardCallback
{
  final PPKeyboard keyboard;

  KeyboardEventHandler(PPKeyboard ppKeyboard)
  {
    this.keyboard = ppKeyboard;
  }

  public void onBackspace()
  {
    this.keyboard.keyboardView.confirmButton.setEnabled(false);
    int i = this.keyboard.digits.size();
    if (i > 0)
    {
      this.keyboard.keyboardView.pinImages[i - 1].setImageDrawable(null);
      if (this.keyboard.digits.size() > 1)
      {
        this.keyboard.digits.remove(this.keyboard.digits.size() - 1);
        System.arraycopy(new byte[6], 0, this.keyboard.buffer, 0, 6);
        System.arraycopy(this.keyboard.getPinBytes(), 0, this.keyboard.buffer, 0, this.keyboard.getPinBytes().length);
      }
      else if (this.keyboard.digits.size() == 1)
      {
        this.keyboard.digits.clear();
      }
      // The old count is size + 1 because the entry has already been removed, so deleting from 3
      // entries reports (3, 2).
      this.keyboard.listener.onPwdChange(this.keyboard.digits.size() + 1, this.keyboard.digits.size());
    }
  }

  public void onDigitEntered(String digit)
  {
    int i = this.keyboard.digits.size();
    if (i < 6)
    {
      this.keyboard.keyboardView.confirmButton.setEnabled(false);
      if (i == 0)
        System.arraycopy(new byte[6], 0, this.keyboard.buffer, i, 6);
      System.arraycopy(digit.getBytes(), 0, this.keyboard.buffer, i, digit.getBytes().length);
      byte[] encrypted = this.keyboard.keyboardInit.encryptBuffer(this.keyboard.buffer, 1);
      System.arraycopy(encrypted, 0, this.keyboard.buffer, i, encrypted.length);
      this.keyboard.digits.add(encrypted);
      this.keyboard.keyboardView.pinImages[i].setImageDrawable(this.keyboard.keyboardView.getFilledDrawable());
      this.keyboard.listener.onPwdChange(this.keyboard.digits.size() - 1, this.keyboard.digits.size());
      // Confirm is enabled only once the sixth entry is stored. A digit typed after that stores
      // nothing and only re-enables the button.
      if (this.keyboard.digits.size() == 6)
        this.keyboard.keyboardView.confirmButton.setEnabled(true);
    }
    else
    {
      this.keyboard.keyboardView.confirmButton.setEnabled(true);
    }
  }

  public void onDismissRequest(int i)
  {
    this.keyboard.dismissIfShowing(i);
  }
}
