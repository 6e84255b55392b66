package dorviria.importXML;

/** An attribute of an XML element (name, value) or of a DTD declaration (name, type, default, required). */
public class XmlAttribute
{
	public String name = null;
	public String value = null;
	public String type = null;
	public String dflt = "";
	public int required = 0;

	public XmlAttribute(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	public XmlAttribute(String name, String type, String dflt, int required)
	{
		this.name = name;
		this.type = type;
		this.dflt = dflt;
		this.required = required;
	}

	public String toString()
	{
		// A non-null value marks an element attribute, printed as name=value; otherwise the
		// declaration form, with #REQUIRED only when required is nonzero.
		return value != null ? name + "=" + value : name + " " + type + " \"" + dflt + "\"" + (required != 0 ? " #REQUIRED" : "");
	}
}
