package dalravia.StoredCommand;

/**
 * One user or group on a procedure's or command's permission tab: its execute right as loaded and
 * as edited; a DBA, or a RESOURCE user owning the object, has the right anyway.
 */
public class CommandPermissionRowInfo {
    String name, type;
    boolean execute, origExecute, dba, resource;

    public CommandPermissionRowInfo(String name, String type, boolean execute, boolean dba, boolean resource) {
        this.name = name;
        this.type = type;
        // Both start equal. The row needs GRANT or REVOKE only once execute differs from
        // origExecute.
        this.execute = this.origExecute = execute;
        this.dba = dba;
        this.resource = resource;
    }
}
