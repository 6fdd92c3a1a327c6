package oracle.dmt.dm4j;

import oracle.bali.ewt.text.NumberTextField;

/**
 * The program's number entry field: the toolkit's NumberTextField (data type, sign and decimals
 * set by the caller).
 */
public class DM4JNumberTextField extends NumberTextField {
  public DM4JNumberTextField() {
    super();
  }
}
