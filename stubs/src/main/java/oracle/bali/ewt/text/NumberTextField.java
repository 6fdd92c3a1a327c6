// Stand-in for the UI toolkit's NumberTextField (oracle.bali.ewt.text), written on Swing: a text
// field that only takes a number of its data type, in the notation of its locale.
package oracle.bali.ewt.text;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Typing that would not leave a number (or its start, such as "-") is refused, and so is a number
 * that validateNumber rejects. The data type (Integer unless set) is the class getNumber returns;
 * a decimal part is allowed for Float and Double unless setDecimal says otherwise.
 */
public class NumberTextField extends JTextField
{
  private Class _dataType = Integer.class;
  private Boolean _decimal;
  private int _fractionDigits = -1;
  private boolean _signed = true;
  private boolean _setting;

  public NumberTextField()
  {
    this(null, 0);
  }

  public NumberTextField(Number number)
  {
    this(number, 0);
  }

  public NumberTextField(Number number, int columns)
  {
    super(columns);
    ((AbstractDocument) getDocument()).setDocumentFilter(new NumberFilter());
    if (number != null)
    {
      _dataType = number.getClass();
      setNumber(number);
    }
  }

  public void setDataType(Class type)
  {
    if (type == Integer.TYPE)
      type = Integer.class;
    else if (type == Long.TYPE)
      type = Long.class;
    else if (type == Short.TYPE)
      type = Short.class;
    else if (type == Float.TYPE)
      type = Float.class;
    else if (type == Double.TYPE)
      type = Double.class;
    _dataType = type;
  }

  public void setDecimal(boolean decimal)
  {
    _decimal = Boolean.valueOf(decimal);
  }

  /**
   * @param fractionDigits the most digits allowed after the decimal separator
   */
  public void setDecimal(boolean decimal, int fractionDigits)
  {
    _decimal = Boolean.valueOf(decimal);
    _fractionDigits = fractionDigits;
  }

  public void setSigned(boolean signed)
  {
    _signed = signed;
  }

  /**
   * Unless a minimum size was set, the preferred size, so that a page laid out at minimum sizes
   * still shows the field's columns.
   */
  public Dimension getMinimumSize()
  {
    return isMinimumSizeSet() ? super.getMinimumSize() : getPreferredSize();
  }

  private boolean isDecimal()
  {
    if (_decimal != null)
      return _decimal.booleanValue();
    return _dataType == Double.class || _dataType == Float.class;
  }

  /**
   * The number shown, as the data type; null when the field holds no complete number.
   */
  public Number getNumber()
  {
    return parse(getText());
  }

  /**
   * Shows the number; it is not passed through validateNumber.
   */
  public void setNumber(Number number)
  {
    _setting = true;
    try
    {
      if (number == null)
      {
        setText("");
        return;
      }
      NumberFormat format = NumberFormat.getNumberInstance(getLocale());
      format.setGroupingUsed(false);
      format.setMaximumFractionDigits((_fractionDigits >= 0) ? _fractionDigits : 340);
      setText(format.format(number));
    }
    finally
    {
      _setting = false;
    }
  }

  /**
   * Whether a number typed in may stay; every number is allowed here.
   */
  protected boolean validateNumber(Number number)
  {
    return true;
  }

  private char getDecimalSeparator()
  {
    return DecimalFormatSymbols.getInstance(getLocale()).getDecimalSeparator();
  }

  private Number parse(String text)
  {
    if (text == null || text.length() == 0)
      return null;
    NumberFormat format = NumberFormat.getNumberInstance(getLocale());
    format.setGroupingUsed(false);
    format.setParseIntegerOnly(!isDecimal());
    ParsePosition position = new ParsePosition(0);
    Number number = format.parse(text, position);
    if (number == null || position.getIndex() != text.length())
      return null;
    if (_dataType == Integer.class)
      return (number.longValue() == number.intValue()) ? Integer.valueOf(number.intValue()) : null;
    if (_dataType == Long.class)
      return Long.valueOf(number.longValue());
    if (_dataType == Short.class)
      return (number.longValue() == number.shortValue()) ? Short.valueOf(number.shortValue()) : null;
    if (_dataType == Float.class)
      return Float.valueOf(number.floatValue());
    return Double.valueOf(number.doubleValue());
  }

  /**
   * Whether text is a number, or the start of one, that this field accepts.
   */
  private boolean accepts(String text)
  {
    if (_setting)
      return true;
    char separator = getDecimalSeparator();
    int fraction = -1;
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      if (c == '-' && i == 0 && _signed)
        continue;
      if (c == separator && isDecimal() && fraction < 0)
      {
        fraction = 0;
        continue;
      }
      if (!Character.isDigit(c))
        return false;
      if (fraction >= 0 && _fractionDigits >= 0 && ++fraction > _fractionDigits)
        return false;
    }
    Number number = parse(text);
    if (number == null)
      return text.length() == 0 || text.equals("-") || text.charAt(text.length() - 1) == separator;
    return validateNumber(number);
  }

  private class NumberFilter extends DocumentFilter
  {
    public void insertString(FilterBypass fb, int offset, String string, AttributeSet attrs)
      throws BadLocationException
    {
      replace(fb, offset, 0, string, attrs);
    }

    public void replace(FilterBypass fb, int offset, int length, String string, AttributeSet attrs)
      throws BadLocationException
    {
      String old = fb.getDocument().getText(0, fb.getDocument().getLength());
      String text = old.substring(0, offset) + ((string == null) ? "" : string) + old.substring(offset + length);
      if (accepts(text))
        fb.replace(offset, length, string, attrs);
      else
        Toolkit.getDefaultToolkit().beep();
    }
  }
}
