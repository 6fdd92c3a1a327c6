// Stand-in for the XML parser library's document builder factory (oracle.xml.parser.v2); the
// library is not available. Registered as the javax.xml.parsers.DocumentBuilderFactory service,
// it hands parsing on to the JDK's own factory and wraps each document in an XMLDocument.
package oracle.xml.parser.v2;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.validation.Schema;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLDocumentBuilderFactory extends DocumentBuilderFactory
{
    private final DocumentBuilderFactory m_factory = DocumentBuilderFactory.newDefaultInstance();

    public XMLDocumentBuilderFactory()
    {
    }

    public DocumentBuilder newDocumentBuilder() throws ParserConfigurationException
    {
        m_factory.setNamespaceAware(isNamespaceAware());
        m_factory.setValidating(isValidating());
        m_factory.setIgnoringElementContentWhitespace(isIgnoringElementContentWhitespace());
        m_factory.setExpandEntityReferences(isExpandEntityReferences());
        m_factory.setIgnoringComments(isIgnoringComments());
        m_factory.setCoalescing(isCoalescing());
        // Documents come from the JDK's parser, so its errors, features and attributes apply,
        // unlike the library, which parses with its own parser; only the six settings above are
        // copied over, each time a builder is made.
        return new Builder(m_factory.newDocumentBuilder());
    }

    public void setXIncludeAware(boolean state)
    {
        m_factory.setXIncludeAware(state);
    }

    public boolean isXIncludeAware()
    {
        return m_factory.isXIncludeAware();
    }

    public void setSchema(Schema schema)
    {
        m_factory.setSchema(schema);
    }

    public Schema getSchema()
    {
        return m_factory.getSchema();
    }

    public void setAttribute(String name, Object value)
    {
        m_factory.setAttribute(name, value);
    }

    public Object getAttribute(String name)
    {
        return m_factory.getAttribute(name);
    }

    public void setFeature(String name, boolean value) throws ParserConfigurationException
    {
        m_factory.setFeature(name, value);
    }

    public boolean getFeature(String name) throws ParserConfigurationException
    {
        return m_factory.getFeature(name);
    }

    /** A JDK document builder whose documents are wrapped in XMLDocuments. */
    private static class Builder extends DocumentBuilder
    {
        private final DocumentBuilder m_builder;

        Builder(DocumentBuilder builder)
        {
            m_builder = builder;
        }

        public Document parse(InputSource is) throws SAXException, IOException
        {
            return new XMLDocument(m_builder.parse(is));
        }

        public Document newDocument()
        {
            return new XMLDocument(m_builder.newDocument());
        }

        public boolean isNamespaceAware()
        {
            return m_builder.isNamespaceAware();
        }

        public boolean isValidating()
        {
            return m_builder.isValidating();
        }

        public void setEntityResolver(EntityResolver er)
        {
            m_builder.setEntityResolver(er);
        }

        public void setErrorHandler(ErrorHandler eh)
        {
            m_builder.setErrorHandler(eh);
        }

        public DOMImplementation getDOMImplementation()
        {
            return m_builder.getDOMImplementation();
        }

        public void reset()
        {
            m_builder.reset();
        }
    }
}
