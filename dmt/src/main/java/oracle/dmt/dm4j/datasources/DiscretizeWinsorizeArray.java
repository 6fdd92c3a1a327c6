package oracle.dmt.dm4j.datasources;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.bali.ewt.event.Cancelable;
import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.LongRunningProcess;

/**
 * This class supports winsorization of a table.<br>
 * 
 */
public class DiscretizeWinsorizeArray extends LongRunningProcess implements Cancelable {

	/**
	 * Computes winsorized statistics and equal-width bounds for each listed attribute, then builds
	 * the view over the processed rows.
	 */
	protected volatile boolean m_canceled = false;
	
	/**
	 * Model to work with
	 * */
	protected DiscretizeDataSource m_model;
	
	protected int m_binNumber;
	protected double m_tailPercent;
	
	protected Hashtable m_namesRows = null;
	
	/** A list of failed attributes */
	protected Hashtable m_failedAttributes = new Hashtable();

	/** Returns a list of failed attributes */
	public Hashtable getFailed() {
		return m_failedAttributes;
	}
	
	/**
	 * Constructor that takes a list of attributes identified by attribute names
	 * that need to be winsorized, and a list of corresponding rows in the model.
	 * */
	public DiscretizeWinsorizeArray(DiscretizeDataSource model, Hashtable namesRows, int binNumber, double tailPercent) {
		super();
		m_model = model;
		m_namesRows = namesRows;
		m_binNumber = binNumber;
		m_tailPercent = tailPercent;
	}
	
	public void run() {
		
		Connection conn = null;
		try {
			conn = DM4JConnectionManager.getDbConnection();
		
			String attrName;
			int[] bins = new int[0];
			if(!m_namesRows.isEmpty())
				bins = new int[ m_namesRows.size() ];
			
			// collect rows
			int cnt = 0;
			Vector workAttrs = new Vector();
			Enumeration names = m_namesRows.keys();
			while(!m_canceled && names.hasMoreElements()) {
				
				attrName = (String)names.nextElement();
				Integer rowInt = (Integer)m_namesRows.get(attrName);
				if(rowInt == null) continue;
				// The value is the attribute's row index in the model, not a bin count; bins
				// collects those row indices.
				int binNumber = rowInt.intValue();
				bins[cnt++] = binNumber;
				
				// one by one
				double[] dMinMax = m_model.getWinsorizedStats(conn, attrName,m_tailPercent);

				// Rows with no winsorized statistics are left untouched and not reported. Rows
				// whose bounds come back null or empty still get them set and are recorded as
				// failed.
				if(dMinMax != null) {
					m_model.set1stOrderStatistics(binNumber, dMinMax);
					
					Vector bounds = m_model.getEqualWidthBounds(dMinMax, m_binNumber);
					m_model.setBinBounds(binNumber,bounds);
					if(bounds == null || bounds.size() == 0) m_failedAttributes.put(attrName,rowInt);
				}
			}
			
			int[] bins2 = new int[cnt]; // cut off trailing zeros from the array
			System.arraycopy(bins, 0, bins2, 0, cnt);
			
			// create view
			if(!m_canceled)
				m_model.getViewDefinition(conn, bins2, true);
			
			// Done status is set on both the success and exception paths so the progress bar can
			// close.
			this.getProgressBar().setDoneStatus();     		
			
		} catch (Exception e) {
			if((DiscretizeDataSource.isDebug())) e.printStackTrace();
			this.setException(e);
			this.getProgressBar().setDoneStatus();
		}
		finally {
			try {if(conn != null) conn.close();} catch(Exception ex){};
		}
	
	}

	/**
	 * Returns true if user cancelled the process
	 * */
	public boolean isCancelled() {
		return m_canceled;
	}

	/**
	 *  Cancels winsorization
	 * */
	public void cancel() {
		m_canceled = true;
	}
	
	
	
/**
 * Handles a single attribute. The connection is opened when the thread object is created and
 * closed only when run() finishes. If the connection fails, the row is marked unbinned instead.
 */
class WinsorizeThread extends Thread{
	
	Connection m_conn;
	int m_row;
	String m_columnName;
	private boolean m_isConnected;
	
	WinsorizeThread(String columnName, int rowNumber) {
		m_isConnected = false;
		m_columnName = columnName;
		m_row = rowNumber;
		try {
			m_conn = oracle.dmt.dm4j.DM4JConnectionManager.getDbConnection();
			
			m_isConnected = true;
		}
		catch (Exception ex) {
			System.out.println(ex);
			m_isConnected = false;
		}
	}
	
	public void run() {
		try {
			
			if(!m_isConnected) {
				m_model.markAttributeUnBinned(m_row);
				return;
			}
			
			// one by one
			double[] dMinMax = m_model.getWinsorizedStats(m_conn, m_columnName,m_tailPercent);
			if(dMinMax != null) {
				m_model.set1stOrderStatistics(m_row, dMinMax);
				// bounds
				Vector bounds = m_model.getEqualWidthBounds(dMinMax, m_binNumber);
				m_model.setBinBounds(m_row,bounds);
			}
			
		} catch (Exception e) {
			System.out.println(e);
		}
		finally {
			try {if(m_conn != null) m_conn.close();} catch(Exception ex){};
		}

	}
	
}
	
	
	

}
