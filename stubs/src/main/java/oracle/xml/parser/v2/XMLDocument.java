// Stand-in for the XML parser library's document class (oracle.xml.parser.v2); the library is not
// available. XMLDocument wraps a document of the JDK's DOM and hands every call on to it; it adds
// the encoding setting. XMLDocumentBuilderFactory (registered as the DocumentBuilderFactory
// service) makes the JDK's parser return XMLDocuments.
package oracle.xml.parser.v2;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.w3c.dom.UserDataHandler;

/**
 * A DOM document of the JDK with an encoding setting. Nodes created through it belong to the
 * wrapped document.
 */
public class XMLDocument implements Document
{
    private final Document m_document;
    private String m_encoding;

    /**
     * @param document the JDK document to wrap
     */
    public XMLDocument(Document document)
    {
        m_document = document;
    }

    /**
     * Sets the encoding the document is declared in.
     * @param encoding the encoding name, for example "UTF-8"
     */
    public void setEncoding(String encoding)
    {
        m_encoding = encoding;
    }

    public Node adoptNode(Node a0) throws DOMException
    {
        return m_document.adoptNode(a0);
    }

    public Attr createAttribute(String a0) throws DOMException
    {
        return m_document.createAttribute(a0);
    }

    public Attr createAttributeNS(String a0, String a1) throws DOMException
    {
        return m_document.createAttributeNS(a0, a1);
    }

    public CDATASection createCDATASection(String a0) throws DOMException
    {
        return m_document.createCDATASection(a0);
    }

    public Comment createComment(String a0)
    {
        return m_document.createComment(a0);
    }

    public DocumentFragment createDocumentFragment()
    {
        return m_document.createDocumentFragment();
    }

    public Element createElement(String a0) throws DOMException
    {
        // Like every create method here, this returns a node of the wrapped JDK document, so its
        // getOwnerDocument gives that document and not this XMLDocument, unlike the library's
        // class, whose nodes name the XMLDocument itself as owner.
        return m_document.createElement(a0);
    }

    public Element createElementNS(String a0, String a1) throws DOMException
    {
        return m_document.createElementNS(a0, a1);
    }

    public EntityReference createEntityReference(String a0) throws DOMException
    {
        return m_document.createEntityReference(a0);
    }

    public ProcessingInstruction createProcessingInstruction(String a0, String a1) throws DOMException
    {
        return m_document.createProcessingInstruction(a0, a1);
    }

    public Text createTextNode(String a0)
    {
        return m_document.createTextNode(a0);
    }

    public DocumentType getDoctype()
    {
        return m_document.getDoctype();
    }

    public Element getDocumentElement()
    {
        return m_document.getDocumentElement();
    }

    public String getDocumentURI()
    {
        return m_document.getDocumentURI();
    }

    public DOMConfiguration getDomConfig()
    {
        return m_document.getDomConfig();
    }

    public Element getElementById(String a0)
    {
        return m_document.getElementById(a0);
    }

    public NodeList getElementsByTagName(String a0)
    {
        return m_document.getElementsByTagName(a0);
    }

    public NodeList getElementsByTagNameNS(String a0, String a1)
    {
        return m_document.getElementsByTagNameNS(a0, a1);
    }

    public DOMImplementation getImplementation()
    {
        return m_document.getImplementation();
    }

    public String getInputEncoding()
    {
        return m_document.getInputEncoding();
    }

    public boolean getStrictErrorChecking()
    {
        return m_document.getStrictErrorChecking();
    }

    /** @return the encoding set with setEncoding, else the one the parsed text declared */
    public String getXmlEncoding()
    {
        return m_encoding != null ? m_encoding : m_document.getXmlEncoding();
    }

    public boolean getXmlStandalone()
    {
        return m_document.getXmlStandalone();
    }

    public String getXmlVersion()
    {
        return m_document.getXmlVersion();
    }

    public Node importNode(Node a0, boolean a1) throws DOMException
    {
        return m_document.importNode(a0, a1);
    }

    public void normalizeDocument()
    {
        m_document.normalizeDocument();
    }

    public Node renameNode(Node a0, String a1, String a2) throws DOMException
    {
        return m_document.renameNode(a0, a1, a2);
    }

    public void setDocumentURI(String a0)
    {
        m_document.setDocumentURI(a0);
    }

    public void setStrictErrorChecking(boolean a0)
    {
        m_document.setStrictErrorChecking(a0);
    }

    public void setXmlStandalone(boolean a0) throws DOMException
    {
        m_document.setXmlStandalone(a0);
    }

    public void setXmlVersion(String a0) throws DOMException
    {
        m_document.setXmlVersion(a0);
    }

    public Node appendChild(Node a0) throws DOMException
    {
        // A child added here gets the wrapped JDK document as its getParentNode, not this
        // XMLDocument, unlike the library's class.
        return m_document.appendChild(a0);
    }

    public Node cloneNode(boolean a0)
    {
        // The copy is a plain JDK document, not an XMLDocument, so it has no setEncoding and loses
        // an encoding set here; the library's class returns an XMLDocument.
        return m_document.cloneNode(a0);
    }

    public short compareDocumentPosition(Node a0) throws DOMException
    {
        return m_document.compareDocumentPosition(a0);
    }

    public NamedNodeMap getAttributes()
    {
        return m_document.getAttributes();
    }

    public String getBaseURI()
    {
        return m_document.getBaseURI();
    }

    public NodeList getChildNodes()
    {
        return m_document.getChildNodes();
    }

    public Object getFeature(String a0, String a1)
    {
        return m_document.getFeature(a0, a1);
    }

    public Node getFirstChild()
    {
        return m_document.getFirstChild();
    }

    public Node getLastChild()
    {
        return m_document.getLastChild();
    }

    public String getLocalName()
    {
        return m_document.getLocalName();
    }

    public String getNamespaceURI()
    {
        return m_document.getNamespaceURI();
    }

    public Node getNextSibling()
    {
        return m_document.getNextSibling();
    }

    public String getNodeName()
    {
        return m_document.getNodeName();
    }

    public short getNodeType()
    {
        return m_document.getNodeType();
    }

    public String getNodeValue() throws DOMException
    {
        return m_document.getNodeValue();
    }

    public Document getOwnerDocument()
    {
        return m_document.getOwnerDocument();
    }

    public Node getParentNode()
    {
        return m_document.getParentNode();
    }

    public String getPrefix()
    {
        return m_document.getPrefix();
    }

    public Node getPreviousSibling()
    {
        return m_document.getPreviousSibling();
    }

    public String getTextContent() throws DOMException
    {
        return m_document.getTextContent();
    }

    public Object getUserData(String a0)
    {
        return m_document.getUserData(a0);
    }

    public boolean hasAttributes()
    {
        return m_document.hasAttributes();
    }

    public boolean hasChildNodes()
    {
        return m_document.hasChildNodes();
    }

    public Node insertBefore(Node a0, Node a1) throws DOMException
    {
        return m_document.insertBefore(a0, a1);
    }

    public boolean isDefaultNamespace(String a0)
    {
        return m_document.isDefaultNamespace(a0);
    }

    public boolean isEqualNode(Node a0)
    {
        return m_document.isEqualNode(a0);
    }

    public boolean isSameNode(Node a0)
    {
        // The test runs against the wrapped document, so passing this XMLDocument itself gives
        // false, whereas a node of the library's DOM is the same node as itself.
        return m_document.isSameNode(a0);
    }

    public boolean isSupported(String a0, String a1)
    {
        return m_document.isSupported(a0, a1);
    }

    public String lookupNamespaceURI(String a0)
    {
        return m_document.lookupNamespaceURI(a0);
    }

    public String lookupPrefix(String a0)
    {
        return m_document.lookupPrefix(a0);
    }

    public void normalize()
    {
        m_document.normalize();
    }

    public Node removeChild(Node a0) throws DOMException
    {
        return m_document.removeChild(a0);
    }

    public Node replaceChild(Node a0, Node a1) throws DOMException
    {
        return m_document.replaceChild(a0, a1);
    }

    public void setNodeValue(String a0) throws DOMException
    {
        m_document.setNodeValue(a0);
    }

    public void setPrefix(String a0) throws DOMException
    {
        m_document.setPrefix(a0);
    }

    public void setTextContent(String a0) throws DOMException
    {
        m_document.setTextContent(a0);
    }

    public Object setUserData(String a0, Object a1, UserDataHandler a2)
    {
        return m_document.setUserData(a0, a1, a2);
    }
}
