/*
 * Part of the stand-in for the database server's mining engine: the server's XML functions that the
 * program's model-detail reports use (EXTRACT, EXTRACTVALUE, XMLELEMENT, TABLE(XMLSEQUENCE(..))),
 * over XML text, as H2 functions DMSYS.XML_* (standin/db/init/50-mining.sql; XmlQueries rewrites the
 * calls). Paths are XPath 1.0 (the JDK's).
 */
package standin.mining;

import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.h2.tools.SimpleResultSet;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public final class XmlFunctions {
    private XmlFunctions() {
    }

    /** EXTRACT(xml, path): the nodes the path selects as XML text (an attribute or text: its value); NULL when none. */
    public static String extract(String xml, String path) throws SQLException {
        List<Node> nodes = select(xml, path);
        if (nodes.isEmpty()) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (Node n : nodes) {
            text.append(n instanceof Element ? serialize(n) : n.getNodeValue());
        }
        return text.toString();
    }

    /** EXTRACTVALUE(xml, path): the text of the one node the path selects; NULL when none. */
    public static String extractValue(String xml, String path) throws SQLException {
        List<Node> nodes = select(xml, path);
        if (nodes.size() > 1) {
            throw new SQLException("ORA-19025: EXTRACTVALUE returns value of only one node");
        }
        return nodes.isEmpty() ? null : nodes.get(0).getTextContent();
    }

    /**
     * XMLELEMENT(name, content): the element around the content. Content that is XML (an object
     * value, such as the mining functions give a rule's antecedent) goes in as it is, other content
     * as text.
     */
    public static String element(String name, String content) {
        boolean xml = false;
        if (content != null && content.startsWith("<")) {
            try {
                parse(content);
                xml = true;
            } catch (SQLException e) {
                xml = false;
            }
        }
        return "<" + name + ">" + (content == null ? "" : xml ? content : escape(content)) + "</" + name + ">";
    }

    /**
     * TABLE(XMLSEQUENCE(xml)): a row (COLUMN_VALUE) for each top-level element of the XML text the
     * query (one value) gives. With a
     * nested path, as TABLE(XMLSEQUENCE(EXTRACT(VALUE(x), nested))) beside it gives: a row for each
     * element and each node the path selects in it (NESTED_VALUE); an element where it selects none
     * gives no row.
     */
    public static ResultSet sequence(Connection conn, String query, String nested) throws SQLException {
        SimpleResultSet result = new SimpleResultSet();
        result.addColumn("COLUMN_VALUE", Types.VARCHAR, Integer.MAX_VALUE, 0);
        if (nested != null) {
            result.addColumn("NESTED_VALUE", Types.VARCHAR, Integer.MAX_VALUE, 0);
        }
        if (conn.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
            return result;
        }
        String xml;
        try (java.sql.Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(query)) {
            xml = rs.next() ? rs.getString(1) : null;
        }
        if (xml == null) {
            return result;
        }
        NodeList children = parse("<sequence>" + xml + "</sequence>").getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (!(children.item(i) instanceof Element)) {
                continue;
            }
            String value = serialize(children.item(i));
            if (nested == null) {
                result.addRow(value);
                continue;
            }
            for (Node n : select(value, nested)) {
                result.addRow(value, n instanceof Element ? serialize(n) : n.getNodeValue());
            }
        }
        return result;
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static List<Node> select(String xml, String path) throws SQLException {
        List<Node> nodes = new ArrayList<>();
        if (xml == null || path == null) {
            return nodes;
        }
        try {
            NodeList list = (NodeList) XPathFactory.newInstance().newXPath().evaluate(path, parse(xml).getOwnerDocument(),
                XPathConstants.NODESET);
            for (int i = 0; i < list.getLength(); i++) {
                nodes.add(list.item(i));
            }
        } catch (javax.xml.xpath.XPathExpressionException e) {
            throw new SQLException("ORA-31011: XML path " + path + ": " + e.getMessage(), e);
        }
        return nodes;
    }

    /** The document element of the XML text. */
    private static Element parse(String xml) throws SQLException {
        try {
            return DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (Exception e) {
            throw new SQLException("ORA-31011: XML parsing failed: " + e.getMessage(), e);
        }
    }

    private static String serialize(Node node) throws SQLException {
        try {
            Transformer t = TransformerFactory.newDefaultInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter out = new StringWriter();
            t.transform(new DOMSource(node), new StreamResult(out));
            return out.toString();
        } catch (javax.xml.transform.TransformerException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }
}
