// Stand-in for the UI toolkit's ImmInsets (oracle.bali.ewt.util): insets that cannot change.
package oracle.bali.ewt.util;

public final class ImmInsets
{
  public final int top;
  public final int left;
  public final int bottom;
  public final int right;

  public ImmInsets(int top, int left, int bottom, int right)
  {
    this.top = top;
    this.left = left;
    this.bottom = bottom;
    this.right = right;
  }
}
