/*
 * Multiplies through decimal strings, so 0.1 times 3 gives exactly 0.3.
 */
package com.velrarex.wallet.utils;

import java.math.BigDecimal;

public class BigDecimalUtils {
  public static BigDecimal mul_(Number a, Number b) {
    return new BigDecimal(a.toString()).multiply(new BigDecimal(b.toString()));
  }
}
