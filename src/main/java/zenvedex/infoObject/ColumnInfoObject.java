package zenvedex.infoObject;

/** A column: name, type, precision, scale, nullability; shown as its name. */
public class ColumnInfoObject {
    public String name;
    public String dataType;
    public int precision;
    public int scale;
    public boolean nullable;

    /** isNew marks the blank entry that stands for a new column; it doesn't change the object. */
    public ColumnInfoObject(String name, String dataType, int precision, int scale, boolean nullable, boolean isNew) {
        this.name = name;
        this.dataType = dataType;
        this.precision = precision;
        this.scale = scale;
        this.nullable = nullable;
    }

    /** The JDBC type code sqlType isn't kept: dataType names the type. */
    public ColumnInfoObject(String name, int sqlType, int precision, int scale, boolean nullable, boolean isNew,
                            String dataType) {
        this(name, dataType, precision, scale, nullable, isNew);
    }

    /**
     * Boxed so callers that need an Object get one; never null, since it wraps the primitive
     * field.
     */
    public Boolean getNullable() {
        return Boolean.valueOf(nullable);
    }

    /**
     * Lists show the column by name alone, so two columns with the same name look the same.
     */
    public String toString() {
        return name;
    }
}
