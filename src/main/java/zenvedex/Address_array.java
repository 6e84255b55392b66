package zenvedex;

/** Server addresses and their ports, matched by index (config type 0x9100). */
public class Address_array
{
  public String[] addr;
  public int[] ports;

  /**
   * Keeps the arrays it is given, without copying them.
   */
  public Address_array(String[] addr, int[] ports)
  {
    this.addr = addr;
    this.ports = ports;
  }
}
