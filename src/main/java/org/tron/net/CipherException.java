/*
 * Checked exception for a failed keystore decryption that keeps the library's cause.
 */
package org.tron.net;

public class CipherException extends Exception {
  public CipherException(String message, Throwable cause) { super(message, cause); }
}
