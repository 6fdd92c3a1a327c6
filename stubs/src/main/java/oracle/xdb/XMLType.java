/*
 * Stand-in for the database vendor's XMLType client class: it holds the text of one XML value. The
 * stand-in driver (standin.db) stores it in an XMLTYPE column as text and reads such a column back
 * as an XMLType.
 */
package oracle.xdb;

import java.sql.Connection;

public class XMLType {
    private final String xml;

    public XMLType(String xml) {
        this.xml = xml;
    }

    public static XMLType createXML(Connection conn, String xml) {
        return new XMLType(xml);
    }

    public String getStringVal() {
        return xml;
    }
}
