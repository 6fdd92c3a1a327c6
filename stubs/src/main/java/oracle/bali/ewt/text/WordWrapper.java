// Stand-in for the UI toolkit's WordWrapper (oracle.bali.ewt.text): breaks text into lines at word
// boundaries.
package oracle.bali.ewt.text;

public class WordWrapper
{
  private static final WordWrapper _sWrapper = new WordWrapper();

  private WordWrapper()
  {
  }

  public static WordWrapper getTextWrapper()
  {
    return _sWrapper;
  }
}
