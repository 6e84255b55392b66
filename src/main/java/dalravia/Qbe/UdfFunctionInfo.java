/*
 * Describes one user-defined function from an XML DOM element. The constructor stores the node,
 * then init reads thirteen flag attributes, takes the name from the node's first child text, and
 * takes a description and an example from later sibling elements. A flag is true only when its
 * attribute value is exactly "1". The accessors expose these flags. checkTypeRange maps an SQL
 * type name to one of the short codes, which line up with the per-type flags. getNodeAttributes is
 * the attribute lookup that every flag read goes through.
 */
package dalravia.Qbe;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class UdfFunctionInfo
{
	String description = null;
	String example = null;
	String name = null;
	/**
	 * The true defaults never survive construction, because init assigns every flag; a missing
	 * attribute ends up false.
	 */
	boolean isAggregate = true;
	boolean isAppliedCol = true;

	boolean isBinary = true;
	boolean isString = true;
	boolean isBlob = true;
	boolean isClob = true;
	boolean isFile = true;
	boolean isInt = true;
	boolean isNumeric = true;
	boolean isDate = true;
	boolean isTimeStamp = true;
	boolean isTime = true;
	boolean isXMLType = true;
	
	/**
	 * The element this object was built from. init reads its attributes, its first child and its
	 * following siblings.
	 */
	Node selfNode = null;

	/**
	 * Codes returned by checkTypeRange, one per type family. They are instance fields, so each
	 * object carries its own copy.
	 */
	short BINARY = 0;
	short STRING = 1;
	short DATE = 2;
	short NUMERIC = 3;
	short FILE = 4;
	short INTEGER = 5;
	short BLOB = 6;
	short CLOB = 7;
	short TIME = 8;
	short TIMESTAMP=9;
	short XMLTYPE=10;
	
	public UdfFunctionInfo(Node node)
	{
		selfNode = node;
		// init reads everything through selfNode, so the assignment above must come first.
		init();
	}

	private void init()
	{
		// Index 1 holds the attribute value. For example, isAppliedCol="1" gives true, while "0",
		// "true", "" or a missing attribute all give false.
		String[] sa = getNodeAttributes(selfNode, "isAppliedCol");
		if(sa != null && sa[1].equals("1"))
			isAppliedCol = true;
		else
			isAppliedCol = false;

		sa = getNodeAttributes(selfNode, "isAggregate");
		if(sa != null && sa[1].equals("1"))
			isAggregate = true;
		else
			isAggregate = false;

		sa = getNodeAttributes(selfNode, "isBinary");
		if(sa != null && sa[1].equals("1"))
			isBinary = true;
		else
			isBinary = false;

		sa = getNodeAttributes(selfNode, "isString");
		if(sa != null && sa[1].equals("1"))
			isString = true;
		else
			isString = false;

		sa = getNodeAttributes(selfNode, "isBlob");
		if(sa != null && sa[1].equals("1"))
			isBlob = true;
		else
			isBlob = false;

		sa = getNodeAttributes(selfNode, "isClob");
		if(sa != null && sa[1].equals("1"))
			isClob = true;
		else
			isClob = false;

		sa = getNodeAttributes(selfNode, "isFile");
		if(sa != null && sa[1].equals("1"))
			isFile = true;
		else
			isFile = false;

		sa = getNodeAttributes(selfNode, "isInt");
		if(sa != null && sa[1].equals("1"))
			isInt = true;
		else
			isInt = false;

		sa = getNodeAttributes(selfNode, "isNumeric");
		if(sa != null && sa[1].equals("1"))
			isNumeric = true;
		else
			isNumeric = false;

		sa = getNodeAttributes(selfNode, "isDate");
		if(sa != null && sa[1].equals("1"))
			isDate = true;
		else
			isDate = false;

		sa = getNodeAttributes(selfNode, "isTimeStamp");
		if(sa != null && sa[1].equals("1"))
			isTimeStamp = true;
		else
			isTimeStamp = false;

		sa = getNodeAttributes(selfNode, "isTime");
		if(sa != null && sa[1].equals("1"))
			isTime = true;
		else
			isTime = false;
		
		sa = getNodeAttributes(selfNode, "isXMLType");
		if(sa != null && sa[1].equals("1"))
			isXMLType = true;
		else
			isXMLType = false;

		
		// If the first child is an element rather than text, DOM returns a null node value, so
		// name stays null.
		if(selfNode.getFirstChild() != null && selfNode.getFirstChild().getNodeValue() != null)
			name = selfNode.getFirstChild().getNodeValue().trim();

		// Only siblings after this node are scanned, and non-element siblings such as whitespace
		// text are skipped. If "description" or "example" appears more than once, the last one
		// wins, because each match overwrites the field.
		Node siblingNode = selfNode.getNextSibling();
		while (siblingNode != null)
		{
			if (siblingNode.getNodeType() == Node.ELEMENT_NODE)
			{
				if(siblingNode.getNodeName().equals("description"))
				{
					if (siblingNode.getFirstChild() != null &&
							siblingNode.getFirstChild().getNodeValue() != null)
					{
						description = siblingNode.getFirstChild().getNodeValue().trim();
					}
				}
				else
				if(siblingNode.getNodeName().equals("example"))
				{
					if (siblingNode.getFirstChild() != null &&
							siblingNode.getFirstChild().getNodeValue() != null)
					{
						example = siblingNode.getFirstChild().getNodeValue().trim();
					}
				}
			}

			siblingNode = siblingNode.getNextSibling();
		}
	}

	boolean isAggregate()
	{
		return isAggregate;
	}

	boolean isAppliedCol()
	{
		return isAppliedCol;
	}

	boolean isAppliedBinary()
	{
		return isBinary;
	}

	boolean isAppliedString()
	{
		return isString;
	}

	boolean isAppliedBolb()
	{
		return isBlob;
	}

	boolean isAppliedClob()
	{
		return isClob;
	}

	boolean isAppliedFile()
	{
		return isFile;
	}

	boolean isAppliedInt()
	{
		return isInt;
	}

	boolean isAppliedNumeric()
	{
		return isNumeric;
	}

	boolean isAppliedDate()
	{
		return isDate;
	}

	boolean isAppliedTimeStamp()
	{
		return isTimeStamp;
	}

	boolean isAppliedTime()
	{
		return isTime;
	}

	public boolean isAppliedXMLType()
	{
		return isXMLType;
	}

	/**
	 * Matching ignores case, so "Long VarChar" gives CLOB. Any unlisted name, including the empty
	 * string, falls through to STRING. A null type throws NullPointerException at the first
	 * comparison.
	 */
	short checkTypeRange(String type)
	{
		if(type.equalsIgnoreCase("oid") ||
				type.equalsIgnoreCase("binary"))
			return BINARY;

		if(type.equalsIgnoreCase("char") ||
				type.equalsIgnoreCase("ncahr") ||
				type.equalsIgnoreCase("nvarchar") ||
				type.equalsIgnoreCase("varchar"))
			return STRING;

		if(type.equalsIgnoreCase("date"))
			return DATE;

		if(type.equalsIgnoreCase("decimal") ||
				type.equalsIgnoreCase("double") ||
				type.equalsIgnoreCase("real"))
			return NUMERIC;

		if(type.equalsIgnoreCase("file"))
			return FILE;

		if(type.equalsIgnoreCase("integer") ||
				type.equalsIgnoreCase("smallint") ||
				type.equalsIgnoreCase("serial"))
			return INTEGER;

		if(type.equalsIgnoreCase("long varbinary") ||
				type.equalsIgnoreCase("blob"))
			return BLOB;
		
		if(type.equalsIgnoreCase("xmltype"))
			return XMLTYPE;

		if(type.equalsIgnoreCase("long varchar") ||
				type.equalsIgnoreCase("clob") ||
				type.equalsIgnoreCase("nclob"))
			return CLOB;

		if(type.equalsIgnoreCase("time"))
			return TIME;

		if(type.equalsIgnoreCase("timestamp"))
			return TIMESTAMP;

		
		return STRING;
	}

	/**
	 * Returns {attribute name, attribute value}, or null when the node has no attributes at all or
	 * lacks the named one. Callers test for null before reading index 1.
	 */
	public String[] getNodeAttributes(Node node, String attName)
	{
		String sa[] = new String[2];

		if(node.hasAttributes())
		{
			NamedNodeMap nnm = node.getAttributes();
			Attr attr = (Attr)nnm.getNamedItem(attName);

			if(attr != null)
			{
				sa[0] = attr.getName();
				sa[1] = attr.getValue();
			}
			else
				sa = null;
		}
		else
		{
			sa = null;
		}

		return sa;
	}
	
	/**
	 * May return null when the node had no text child.
	 */
	public String toString()
	{
		return name;
	}

	public boolean isXMLType()
	{
		return isXMLType;
	}


}
