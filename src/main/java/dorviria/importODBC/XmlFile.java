/*
 * Parses a file with the JDK's DOM parser and copies its element tree, depth first, into
 * XmlElement nodes under root; a parse failure is thrown from the constructor.
 */
package dorviria.importODBC;

import dorviria.importXML.XmlElement;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/** A batch file read into a tree of XmlElements under root. */
public class XmlFile
{
  public XmlElement root;

  public XmlFile(File file) throws Exception
  {
    root = read(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement(), null);
  }

  private static XmlElement read(Element e, XmlElement parent)
  {
    XmlElement x = new XmlElement(e.getTagName(), 0, 0, parent, false);
    NamedNodeMap attrs = e.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++)
      x.addAttribute(attrs.item(i).getNodeName().getBytes(), attrs.item(i).getNodeValue().getBytes());
    // Child elements are read recursively with x as their parent, text and CDATA become data, and
    // other node kinds such as comments are skipped.
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element)
        x.addChild(read((Element) n, x));
      else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE)
        x.addData(n.getNodeValue());
    x.trimData();
    return x;
  }
}
