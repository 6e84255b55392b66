package zenvedex.textField;

/** Hexadecimal text (two digits a byte) to bytes. */
public class DBAHex {
    public static byte[] toBytes(String hex) {
        // An odd length drops the last digit: "ABC" gives the single byte 0xAB.
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}
