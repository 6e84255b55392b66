/*
 * Builds one tab, titled from the "General_Information" resource, that reports facts about the
 * whole database over the shared connection in DbFrame. The constructor caches the page and frame
 * byte sizes before jbInit lays out the panels, because jbInit ends by calling getDatabaseSysInfo,
 * which uses them. That method fills the table model row by row from SYSTEM.SYSINFO, then from
 * optional GETSYSINFO values, then from summed SYSTEM.SYSTABLESPACE counts. It then places two
 * GraphicPanel charts of used pages and used frames into jPanel3. getServerAddress supplies a host
 * prefix for the directory row when the connection is not local.
 */
package dalravia.Database;

import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.GraphicPanel;
import dalravia.LoginDlg;
import dalravia.tableModel.BasicInfoTableModel;
import dalravia.tableModel.FileSize;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaPanel;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTable;


public class DatabaseInfo
    extends DbaTabbedPane
{
    /**
     * Resource bundle taken from the main frame; it turns SYSINFO keys and fixed labels into the
     * display text of the first column.
     */
    private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
    private BasicInfoTableModel databaseTableModel = new BasicInfoTableModel();
    /**
     * Held as a field because getDatabaseSysInfo adds the two pie charts into it after jbInit has
     * already placed it in the center.
     */
    private JPanel jPanel3 = new JPanel();
    /**
     * Bytes per page and per blob frame; page and frame counts from SYSTABLESPACE are multiplied
     * by these to get byte totals, and byteperframe is refreshed from the FRAME_SIZE row later.
     */
    private long byteperpage;
    private long byteperframe;

    public DatabaseInfo()
    {
        // Both sizes must be read before jbInit, since jbInit runs the queries that multiply
        // counts by them.
        byteperpage = DbFrame.conn_DatabaseConnection.getDbPageSize();
        byteperframe = DbFrame.conn_DatabaseConnection.getBlobFrameSize();
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        javax.swing.JTable table = new JTable(databaseTableModel);
        DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres, "home");
        JPanel jPanel2 = new JPanel();
        jPanel2.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel1.setLayout(new BorderLayout());
        jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel3.setLayout(new BorderLayout());
        jPanel3.setBackground( Color.white );
        jPanel3.setBorder( BorderFactory.createLoweredBevelBorder() );
        jPanel2.setLayout(new BorderLayout());
        // The whole layout goes into one tab: the info table sits unscrolled at the top and the
        // chart panel fills the rest.
        add(jPanel1, res.getTitle("General_Information"));
        jPanel1.add(jPanel3, BorderLayout.CENTER);
        jPanel1.add(jPanel2, BorderLayout.NORTH);
        jPanel2.add(table, BorderLayout.CENTER);
        // This is the only call, so the figures reflect the moment the tab was built.
        getDatabaseSysInfo();
    }
    /**
     * Reads DB_SVADR for the selected database from dmconfig.ini and returns it with "@" appended,
     * so a server address S and a directory D display as S@D. If fileOpen returns a nonzero code,
     * the file is closed and the loopback address with "@" is returned instead. The value is also
     * printed to standard output.
     */
    private String getServerAddress()
    {
       JdmConfig fp=new JdmConfig();
       int rc=fp.fileOpen("dmconfig.ini",LoginDlg.selectedDBName,"r");
       if(rc!=0)
       {
           fp.fileClose();
           System.out.println("127.0.0.1@");
           return "127.0.0.1@";
       }
       else
       {
            String dm_svadr=(String)(fp.getPara("DB_SVADR".toUpperCase(),4096));
            System.out.println(dm_svadr);
            fp.fileClose();
            return dm_svadr+"@";
        }
    }
    private void getDatabaseSysInfo()
    {
        Statement stmt = null;
        ResultSet rs = null;
        try
        {
            // Clears earlier rows so the table holds only this call's results.
            databaseTableModel.removeAll();

            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
            String query =
                "SELECT INFO, VALUE FROM SYSTEM.SYSINFO WHERE INFO in ('VERSION','FILE_VERSION','CREATE_DB_TIME','START_DB_TIME','FRAME_SIZE') ";
            rs = stmt.executeQuery(query);

            Object new_row[] = null;
            String frame_size = null;
            // Each SYSINFO row becomes a label/value pair, with the INFO key looked up in the
            // bundle; the FRAME_SIZE value is also kept aside to update the connection's frame
            // size.
            while (rs.next())
            {
                new_row = new Object[2];
                new_row[0] = res.getString(rs.getString(1));
                new_row[1] = rs.getString(2);
                if (rs.getString(1).trim().equals("FRAME_SIZE"))
                    frame_size = rs.getString(2).trim();

                databaseTableModel.addValue(new_row);
            }
            rs.close();
            rs = null;
            // A non-numeric frame size throws NumberFormatException, which the SQLException
            // handler does not catch.
            Integer objI = new Integer( frame_size );
            // Storing the server-reported frame size and reading it back makes the frame byte
            // totals below use it rather than the value cached by the constructor. If no
            // FRAME_SIZE row arrived, frame_size is null and the Integer constructor throws
            // NumberFormatException as well.
            DbFrame.conn_DatabaseConnection.setBlobFrameSize( objI.intValue() );
            byteperframe = DbFrame.conn_DatabaseConnection.getBlobFrameSize();
            // The directory, language code and license rows are added only when the connection
            // reports version 3.6 or later, and only the first result row is read.
            if(DbFrame.conn_DatabaseConnection.isVersionLaterOrEqual36())
            {
                query=
                	"SELECT GETSYSINFO('DBDIR'), GETSYSINFO('LCODE'), GETSYSINFO('LICENSE') from SYSTEM.SYSINFO";

                rs = stmt.executeQuery( query );
                rs.next();
                new_row = new Object[ 2 ];
                new_row[ 0 ] = res.getString( "DB_DIR" );
                String ss=rs.getString(1);
                // Remote connections get the configured server address in front, so server S and
                // directory D give S@D; local ones show the directory as is. In both cases that
                // text is also stored as the connection's DB directory.
                new_row[ 1 ] = (DbFrame.frame.isLocalHost)?ss:getServerAddress()+ss;
                databaseTableModel.addValue( new_row );
                if(DbFrame.frame.isLocalHost)
                {
                    DbFrame.conn_DatabaseConnection.setDBDir(new_row[ 1 ].toString() );
                }
                else
                {
                    DbFrame.conn_DatabaseConnection.setDBDir(new_row[ 1 ].toString() );
                }

                new_row = new Object[ 2 ];
                new_row[ 0 ] = res.getString( "Language_Code" );
				ss=rs.getString( 2 );
				// Only the first character picks the label, so "12" shows as the '1' entry; an
				// empty code or any other first character gives an empty value.
				if(ss.length()>0){				
					switch(ss.charAt(0))
					{
					case '0': new_row[ 1 ]=new String("0 - ASCII");break;
					case '1': new_row[ 1 ]=new String("1 - Chinese BIG5");break;
					case '2': new_row[ 1 ]=new String("2 - Japanese Shift JIS");break;
					case '3': new_row[ 1 ]=new String("3 - Simplified Chinese GB2312");break;
					case '4': new_row[ 1 ]=new String("4 - Latin ISO-8859-1");break;
					case '5': new_row[ 1 ]=new String("5 - Latin ISO-8859-2");break;
					case '6': new_row[ 1 ]=new String("6 - Cyrillic ISO-8859-5");break;
					case '7': new_row[ 1 ]=new String("7 - Greek ISO-8859-7");break;
					case '8': new_row[ 1 ]=new String("8 - Japanese EUC-JP");break;
					case '9': new_row[1] = new String("9 - Simplified Chinese GB18030"); break;
					default:new_row[ 1 ]=new String(""); break;
					}
				}
				else{
					new_row[ 1 ]=new String("");
				}
                databaseTableModel.addValue( new_row );

                new_row = new Object[ 2 ];
                new_row[ 0 ] = res.getString( "Num_Licenses" );
                new_row[ 1 ] = rs.getString( 3 );
                databaseTableModel.addValue( new_row );
                rs.close();
                rs = null;
            }

            query =
                "select SUM( NUM_PAGES ), SUM( NUM_FREE_PAGES ), SUM( NUM_FRAMES ), SUM( NUM_FREE_FRAMES ) from SYSTEM.SYSTABLESPACE ";
            rs = stmt.executeQuery(query);
            rs.next();

            // These are sums over all tablespaces, and the used counts below are total minus free.
            int num_pages = rs.getInt(1);
            int num_free_pages = rs.getInt(2);
            int num_frames = rs.getInt(3);
            int num_free_frames = rs.getInt(4);

            int num_used_frames = num_frames - num_free_frames;
            int num_used_pages = num_pages - num_free_pages;
            // Float division: with 800 of 1000 pages used the ratio is 80.0, and zero total pages
            // gives NaN or infinity instead of an exception.
            float page_ratio = (float)num_used_pages/num_pages*100;
            float frame_ratio = (float)num_used_frames/num_frames*100;

            new_row = new Object[2];
            new_row[0] = res.getString("Total_Pages");
            // An int count times a long size gives a long, so 1000 pages of 4096 bytes pass
            // 4096000 bytes to FileSize.sizeToStr without int overflow.
            new_row[1] = new String(num_pages + " ( "+FileSize.sizeToStr(num_pages*byteperpage)+" )");
            databaseTableModel.addValue(new_row);

            new_row = new Object[2];
            new_row[0] = res.getString("Used_Pages");
            new_row[1] = new String( (num_pages - num_free_pages) + " ( "+FileSize.sizeToStr((num_pages - num_free_pages)*byteperpage)+" )");
            databaseTableModel.addValue(new_row);

            new_row = new Object[2];
            new_row[0] = res.getString("Total_Frames");
            new_row[1] = new String( num_frames + " ( "+FileSize.sizeToStr(num_frames*byteperframe)+" )");
            databaseTableModel.addValue(new_row);

            new_row = new Object[2];
            new_row[0] = res.getString("Used_Frames");
            new_row[1] = new String( (num_frames - num_free_frames) + " ( "+FileSize.sizeToStr((num_frames - num_free_frames)*byteperframe)+" )");
            databaseTableModel.addValue(new_row);

            rs.close();
            stmt.close();
            rs = null;
            stmt = null;

            GraphicPanel pie_frame = null;
            GraphicPanel pie_page = null;

            // Each chart gets a title, a total-size caption, a used-percentage caption and the
            // ratio it draws; the frame chart takes the center of jPanel3 and the page chart its
            // west side.
            pie_frame = new GraphicPanel( res.getString( "Frames_Graphic" ), res.getString( "Total_Frames" ) + " " + FileSize.sizeToStr( num_frames * byteperframe ), res.getString("Used") + " "+frame_ratio,  frame_ratio);
            pie_page = new GraphicPanel( res.getString( "Pages_Graphic" ), res.getString( "Total_Pages" ) + " " + FileSize.sizeToStr( num_pages * byteperpage ), res.getString( "Used" ) + " " + page_ratio, page_ratio );
            jPanel3.add( pie_frame, BorderLayout.CENTER );
            jPanel3.add( pie_page, BorderLayout.WEST );
        }
        catch (SQLException sqle)
        {
            // Rows added before the failure stay in the table, and no charts are added.
            DbaObject.close(rs);
            DbaObject.close(stmt);

            GuiUt.showSQLException( DbFrame.frame, null, sqle);
        }
    }
}
