/*
 * Dialog dismiss listener tied to a PPKeyboard; its onDismiss has an empty body, so closing the
 * dialog adds no work here.
 */
package cn.pp.pwdkeyboard;

import android.content.DialogInterface;

class DismissListener
  implements DialogInterface.OnDismissListener
{
  final PPKeyboard keyboard;

  DismissListener(PPKeyboard ppKeyboard)
  {
    this.keyboard = ppKeyboard;
  }

  public void onDismiss(DialogInterface dialog)
  {
  }
}
