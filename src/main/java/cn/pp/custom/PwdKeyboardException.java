/*
 * Checked exception that carries only a message, handed straight to Exception's constructor.
 */
package cn.pp.custom;

public class PwdKeyboardException
  extends Exception
{
  public PwdKeyboardException(String message)
  {
    super(message);
  }
}
