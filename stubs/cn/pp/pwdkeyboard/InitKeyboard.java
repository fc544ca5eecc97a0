package cn.pp.pwdkeyboard;

import android.app.Activity;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Working replacement for the Java face of PP's native encryption library, libpp_encrypt.so,
 * which can't be had. Each keyboard gets its own AES key; there is no native library to load.
 */
public class InitKeyboard
{
  private SecretKey key;

  /** Returns 0 when the cipher is ready, -1 otherwise; libPath names the absent native library. */
  public int init(String libPath, Activity activity)
  {
    try
    {
      this.key = KeyGenerator.getInstance("AES").generateKey();
      return 0;
    }
    catch (Exception e)
    {
      return -1;
    }
  }

  public static void initLibrary(Activity activity, String libPath)
  {
  }

  private byte[] encrypt(byte[] data)
  {
    try
    {
      Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
      cipher.init(Cipher.ENCRYPT_MODE, this.key);
      return cipher.doFinal(data);
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** Encrypts the whole buffer and returns the first n bytes of the result. */
  public byte[] encryptBuffer(byte[] buffer, int n)
  {
    byte[] result = new byte[n];
    System.arraycopy(encrypt(buffer), 0, result, 0, n);
    return result;
  }

  public String encryptPin(byte[] pin)
  {
    return Base64.encodeToString(encrypt(pin), Base64.NO_WRAP);
  }

  public String encryptCreditInfo(byte[] creditInfo)
  {
    return Base64.encodeToString(encrypt(creditInfo), Base64.NO_WRAP);
  }
}
