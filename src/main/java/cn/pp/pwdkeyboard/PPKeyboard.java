/*
 * Owns a password-keyboard dialog. The constructor loads the encryption helper and library,
 * connects a KeyboardLayoutFactory to a KeyboardEventHandler, and builds a dialog whose listeners
 * route events back here. Entered digits stay in the digits vector between shows, so
 * pwdKeyboardShow rebuilds the layout and refills the PIN images each time. Every dismissal goes
 * through dismissWithCode, which reports to the IPwdKeyboard listener, so setOnPwdKeyboardListener
 * must be called before the dialog can be dismissed.
 */
package cn.pp.pwdkeyboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.pp.keyboard.KeyboardLayoutFactory;
import cn.pp.custom.PwdKeyboardException;

import java.util.Vector;

public class PPKeyboard
{
  private Activity activity;
  byte[] buffer;
  private AlertDialog dialog;
  IPwdKeyboard listener = null;
  KeyboardLayoutFactory keyboardView;
  InitKeyboard keyboardInit;
  Vector<byte[]> digits;
  int pinLength = 5;

  public String getCreditInfoEncrypt(String pwdCreditInfo)
  {
    return keyboardInit.encryptCreditInfo(pwdCreditInfo.getBytes());
  }

  public PPKeyboard(Activity activity)
  {
    // If initialization fails, activity, digits and buffer stay null, so no dialog is created and
    // pwdKeyboardShow later throws.
    initialize(activity);
    initView(activity);
    if (this.activity != null)
      createDialog();
  }

  private void createDialog()
  {
    this.dialog = new AlertDialog.Builder(this.activity).create();
    this.dialog.setCanceledOnTouchOutside(false);
    this.dialog.setOnDismissListener(new DismissListener(this));
    this.dialog.setOnShowListener(new ShowListener(this));
    this.dialog.setOnKeyListener(new KeyListener(this));
  }

  private void dismissWithCode(int cancelledCode)
  {
    // Fewer than six entries report an empty string along with the count. Only a full six-entry
    // PIN is passed through keyboardInit.encryptPin.
    if (this.digits.size() < 6)
      this.listener.onDismiss("", this.digits.size(), cancelledCode);
    else {
      this.listener.onDismiss(this.keyboardInit.encryptPin(getPinBytes()), this.digits.size(), cancelledCode);
    }
    this.dialog.dismiss();
  }

  private void initialize(Activity activity)
  {
    this.keyboardInit = new InitKeyboard();
    // The library is expected in the app's private files directory, and initLibrary runs only
    // after init returns 0.
    String libPath = "/data/data/" + activity.getPackageName() + "/files/libpp_encrypt.so";
    if (this.keyboardInit.init(libPath, activity) != 0)
    {
      Toast.makeText(activity, "密码键盘初始化错误，请重试！", Toast.LENGTH_LONG).show();
      return;
    }
    InitKeyboard.initLibrary(activity, libPath);
    this.activity = activity;
    this.digits = new Vector<byte[]>();
    this.buffer = new byte[6];
  }

  void dismissIfShowing(int cancelledCode)
  {
    if ((this.dialog != null) && (this.dialog.isShowing()))
      dismissWithCode(cancelledCode);
  }

  private void initView(Activity activity)
  {
    this.keyboardView = KeyboardLayoutFactory.getInstance();
    this.keyboardView.setCallback(new KeyboardEventHandler(this));
  }

  final byte[] getPinBytes()
  {
    int size = this.digits.size();
    // The array holds one byte per entry, and each entry is copied starting at its own index, in
    // entry order.
    byte[] pinBytes = new byte[size];
    int i = 0;
    while (i < size) {
      System.arraycopy(this.digits.get(i), 0, pinBytes, i, this.digits.get(i).length);
      i++;
    }
    return pinBytes;
  }

  public boolean isPwdKeyboardShowing()
  {
    return (this.dialog != null) && this.dialog.isShowing();
  }

  public void pwdKeyboardDismiss()
  {
    if ((this.dialog != null) && (this.dialog.isShowing()))
      dismissWithCode(4);
  }

  public void pwdKeyboardShow()
    throws PwdKeyboardException
  {
    boolean isLandscape = false;

    if (this.dialog == null) {
      throw new PwdKeyboardException("PPKeyboard is not initialized");
    }
    // A dialog that is already showing is dismissed first, which reports to the listener with code
    // 4, the same code pwdKeyboardDismiss uses.
    dismissIfShowing(4);

    int nOrientation = this.activity.getResources().getConfiguration().orientation;
    if (nOrientation == Configuration.ORIENTATION_LANDSCAPE) {
      isLandscape = true;
    } else if (nOrientation == Configuration.ORIENTATION_PORTRAIT) {
      isLandscape = false;
    }

    LinearLayout layout = this.keyboardView.createLayout(this.activity,isLandscape);
    if (layout == null)
      throw new PwdKeyboardException("PPKeyboard is not initialized");
    this.dialog.show();
    this.dialog.setContentView(layout);

    // A fresh layout starts with empty indicators, so one filled drawable is restored for each
    // entry kept from earlier input.
    int i = 0;
    while (i < this.digits.size())
    {
      this.keyboardView.pinImages[i].setImageDrawable(this.keyboardView.getFilledDrawable());
      i++;
    }
    if (this.digits.size() < 6)
      this.keyboardView.confirmButton.setEnabled(false);
  }

  public void setOnPwdKeyboardListener(IPwdKeyboard listener)
  {
    this.listener = listener;
  }
}
