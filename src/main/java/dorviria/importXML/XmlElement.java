/*
 * Builds an in-memory tree of XML elements, each holding a name, type and quantity codes, a list
 * of child elements, a list of XmlAttribute entries, accumulated text and a parent link. The
 * decl_only flag set at construction makes a node a declaration: addChild and the four-argument
 * addAttribute then skip names already present, and print does not recurse into its children.
 * Lookups scan the vectors in order and return the first name match. getType and getAttributeValue
 * match attribute names case-insensitively to derive a column type or an attribute's effective
 * value.
 */
package dorviria.importXML;

import zenvedex.SqlTypeDef;

import java.util.Vector;

public
class XmlElement
{
	public int type=0;
	public int quant=0;
	public Vector child=new Vector();
	public Vector attribute=new Vector();
	public String name=null;
	public XmlElement parent=null;
	public String data="";
	/**
	 * Defaults to true, and the three- and four-argument constructors also pass true, so only the
	 * five-argument constructor can build a node that accepts duplicate children and attributes.
	 */
	private boolean decl_only=true;
	public
	XmlElement(String elm_name,int elm_type, int elm_quant)
	{
		this(elm_name,elm_type,elm_quant,null,true);
	}

	public
	XmlElement(String elm_name,int elm_type, int elm_quant,XmlElement parent)
	{
		this(elm_name,elm_type,elm_quant,parent,true);
	}

	public
	XmlElement(String elm_name,int elm_type, int elm_quant,XmlElement parent,boolean decl_only)
	{
		this.name=elm_name;
		this.type=elm_type;
		this.quant=elm_quant;
		this.parent=parent;
		this.decl_only=decl_only;
	}

	/*
	 *  Search the direct children for an element with the same name
	 * */
	private
	XmlElement searchElement(XmlElement elm)
	{
		int size=child.size();
		XmlElement celm=null;
		for(int i=0;i<size;i++)
		{
			celm=(XmlElement)child.elementAt(i);
			if(celm.name.equals(elm.name))
			{
				return celm;
			}
		}
		return null;
	}

	/*
	 *  Search the direct children for an element with the given name
	 * */
	public
	XmlElement searchElement(String elm_name)
	{
		int size=child.size();
		XmlElement celm=null;
		for(int i=0;i<size;i++)
		{
			celm=(XmlElement)child.elementAt(i);
			if(celm.name.equals(elm_name))
			{
				return celm;
			}
		}
		return null;
	}

	public
	void addChild( XmlElement elm)
	{
		// In declaration mode an element is added only once;
		// if it exists, just return
		if(decl_only&&searchElement(elm)!=null)return;
		
		child.addElement(elm);
	}

	public
	void addChild(byte elm_name[],int elm_type, int elm_quant)
	{
		// Unlike addChild(XmlElement), this overload never checks for duplicates, and the new node
		// gets no parent and the default decl_only of true.
		XmlElement elm=new XmlElement(new String(elm_name),elm_type, elm_quant);
		child.addElement(elm);
	}

	public
	XmlAttribute searchAttribute(String attr_name)
	{
		XmlAttribute attr=null;
		int size=attribute.size();
		for(int i=0;i<size;i++)
		{
			attr=(XmlAttribute)attribute.elementAt(i);
			if(attr.name.equals(attr_name))
			{
				return attr;
			}
		}
		return null;
	}

	public
	void addAttribute(byte attr_name[], byte attr_value[])
	{
		// Adds a value attribute with no duplicate check, even in declaration mode.
		attribute.addElement(new XmlAttribute(new String(attr_name),new String(attr_value)));
	}

	public
	void addAttribute(byte attr_name[], byte attr_type[], byte dflt[], int required)
	{ 	
		if( decl_only&&searchAttribute(new String(attr_name)) !=null)return;	
		attribute.addElement(new XmlAttribute(new String(attr_name),
					new String(attr_type), new String(dflt),required));
	}

	public
	void trimData()
	{
		data=data.trim();
	}

	public
	void addData(String ext_data)
	{
		// Chunks are joined in arrival order; trimData trims the joined result, not each chunk.
		data=new StringBuffer().append(data).append(ext_data).toString();
	}

	public
	String toString()
	{
		return name;
	}

	public
	void print(int indent)
	{
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<indent;i++)sb.append("  ");
		String space=sb.toString(); 

		if(data.length()>0)
			System.out.println(space+name+"-->"+data);
		else
			System.out.println(space+name); 

		if(attribute.size()>0)
		{
			System.out.println(sb.toString()+"Attribute:("+attribute.size()+")");
		}
		// Attribute lines use this node's indent, while in non-declaration mode each child is
		// printed two levels, four spaces, deeper.
		for(int i=0;i<attribute.size();i++)
		{
			System.out.println(space+attribute.elementAt(i).toString());
		}
		for(int i=0;i<child.size();i++)
		{
			if(decl_only)
				((XmlElement)child.elementAt(i)).toString();
			else
				((XmlElement)child.elementAt(i)).print(indent+2);
		}

	}


	public
	String getType()
	{
		XmlAttribute attr=null;
		int size=attribute.size();
		for(int i=0;i<size;i++)
		{
			attr=(XmlAttribute)attribute.elementAt(i);
			// Only a TYPE attribute whose default begins with SQL_ is mapped through SqlTypeDef; a
			// node with no such attribute falls back to char.
			if(attr.name.equalsIgnoreCase("TYPE") && attr.dflt.indexOf("SQL_")==0)
			{
				return SqlTypeDef.getDBMakerDbType(attr.dflt);
			}
		}		
		return "char";
	}
	
	public
	String getAttributeValue(String name)
	{
		XmlAttribute attr=null;
		int size=attribute.size();
		for(int i=0;i<size;i++)
		{
			attr=(XmlAttribute)attribute.elementAt(i);
			if(attr.name.equalsIgnoreCase(name))
			{
				// An explicit value wins; when none was set, the declared default is returned
				// instead.
				if(attr.value==null)
					return attr.dflt;
				else return attr.value;
			}
		}		
		// null means no attribute has this name, compared ignoring case.
		return null;
	}
}
