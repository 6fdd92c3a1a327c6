/*
 * Orders Number objects by magnitude, ignoring sign, through one shared instance handed out by
 * getComparator. A null sorts before any non-null value, and two nulls compare equal.
 */
package oracle.dmt.dm4j.browser.viewer.attributeImportance;

import oracle.bali.share.sort.Comparator;

// -----------------------------------------------------------------------------
// class: AbsoluteNumberComparator
// base class: Comparator
// superclass: Object
// -----------------------------------------------------------------------------
public class AbsoluteNumberComparator implements Comparator
{
    // singleton is sufficient since this class is stateless

    public static Comparator getComparator()
    {
        if ( _sComparator == null )
        {
            _sComparator = new AbsoluteNumberComparator();
        }
        return _sComparator;
    }

    private AbsoluteNumberComparator()
    {
        super();
    }

    public int compare(Object obj1, Object obj2)
    {
        if ( obj1 == null || obj2 == null )
        {
            if ( obj1 == obj2 )
                return 0;
            if ( obj1 != null )
                return 1;
            return -1;
        }
        Number number1 = (Number)obj1;
        Number number2 = (Number)obj2;
        // Compares absolute values as doubles: -0.8 against 0.5 gives 0.8 - 0.5 = 0.3, so the
        // method returns 1. Arguments that are not Numbers fail the cast.
        double value = Math.abs( number1.doubleValue()) - Math.abs( number2.doubleValue() );

        if (value < 0.0)
            return -1;

        if (value > 0.0)
            return 1;

        return 0;
    }

    private static AbsoluteNumberComparator _sComparator = null;
}
