/*
 * Checked exception carrying a failed gRPC call's status text and cause.
 */
package org.tron.walletserver;

public class ConnectErrorException extends Exception {
  public ConnectErrorException(String message, Throwable cause) { super(message, cause); }
}
