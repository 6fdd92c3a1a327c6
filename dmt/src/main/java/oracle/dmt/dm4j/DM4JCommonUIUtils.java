package oracle.dmt.dm4j;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * This class contains common graphical routines used within the ODMiner browser.
 * <p>
 */
public class DM4JCommonUIUtils {
	
	public static void showErrorMessage(Component parentComponent, String errorMsg) {
			JOptionPane.showMessageDialog(
			                parentComponent, 
			                errorMsg, 
			                DM4JVersion.getFullBrowserName(), 
			                JOptionPane.ERROR_MESSAGE
			              );
	}
	
	/**
	* Builds a name to display in the UI by joining the data source name
	* and the given suffix with a ".".
	*/
	
	public static String getDisplayableDataSourceName(String dataSourceName, String suffix) {
		return new StringBuffer().append(dataSourceName).append(".").append(suffix).toString();
	}
	
	public static JFrame getParentFrame(Component comp) {
		while (comp != null) {
			if (comp instanceof JFrame) {
				break;
			}
			comp = comp.getParent();
		}

		JFrame parent = null;
		if ( comp != null && comp instanceof JFrame ) {
			parent = (JFrame)comp;	
		}
		
		return parent;
	}	
};
