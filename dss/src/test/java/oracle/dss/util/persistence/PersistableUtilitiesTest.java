/*
 * Checks PersistableUtilities.makeAnonymousObject on a small tree of PersistableAdapter objects
 * linked through AggregateInfo entries, and how ComponentAttribute stores string and date values.
 */
package oracle.dss.util.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * Anonymizing persistable objects, and the saved form of component attributes.
 */
class PersistableUtilitiesTest
{
    /**
     * A component that anonymizes itself: makeAnonymous only records the call, so the test can
     * tell the walk handed it over instead of clearing its attributes.
     */
    static class Self extends PersistableAdapter implements Anonymizer
    {
        boolean anonymized;

        public void makeAnonymous()
        {
            anonymized = true;
        }
    }

    /**
     * An adapter whose attributes carry only the given object type.
     */
    private static PersistableAdapter typed(String type)
    {
        PersistableAdapter p = new PersistableAdapter();
        PersistableAttributes attrs = new PersistableAttributes();
        attrs.setObjectType(type);
        p.setPersistableAttributes(attrs);
        return p;
    }

    private static AggregateInfo owning(final Persistable p)
    {
        return new AggregateInfo()
        {
            public Persistable getPersistable()
            {
                return p;
            }
        };
    }

    @Test
    void anonymizingClearsAttributesDownTheTreeButKeepsCalculations()
    {
        PersistableAdapter graph = typed("Graph");
        PersistableAdapter crosstab = typed("Crosstab");
        PersistableAdapter calculation = typed(PersistableConstants.CALCULATION);
        Self self = new Self();
        self.setPersistableAttributes(new PersistableAttributes());
        PersistableAttributes selfAttrs = self.getPersistableAttributes(null);
        // The graph owns a crosstab, a calculation, a self-anonymizer and an entry holding no
        // object; the null entry must not make the call fail.
        graph.setPersistableComponents(new AggregateInfo[] { owning(crosstab), owning(calculation), owning(self),
                                                             owning(null) });

        PersistableUtilities.makeAnonymousObject(graph);

        assertNull(graph.getPersistableAttributes(null));
        assertNull(crosstab.getPersistableAttributes(null));
        assertEquals(PersistableConstants.CALCULATION, calculation.getPersistableAttributes(null).getObjectType());
        assertTrue(self.anonymized);
        assertSame(selfAttrs, self.getPersistableAttributes(null));
    }

    @Test
    void attributeValuesAreTrimmedEscapedAndDatesWrittenInGmt()
    {
        // Values are trimmed and &, <, > and double quotes escaped; a value that is blank after
        // trimming becomes null.
        assertEquals("a &lt;b&gt; &amp; &quot;c&quot;", new ComponentAttribute("n", "  a <b> & \"c\" ").getValue());
        assertNull(new ComponentAttribute("n", "   ").getValue());
        // Date(0), the epoch, is written in GMT as year-month-day and 24-hour time after a GMT
        // prefix, and typed DATE.
        assertEquals("GMT 1970-01-01 00:00:00", new ComponentAttribute("n", new Date(0)).getValue());
        assertEquals(PersistableConstants.ExtensibleAttributeTypes.DATE,
                     new ComponentAttribute("n", new Date(0)).getValueType());
    }
}
