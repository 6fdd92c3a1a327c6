package oracle.dmt.dm4j.browser.viewer.testMetrics;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.browser.table.Dm4jSortableTwoDModel;

/**
 * A simple subclass of SortableTwoDModel used to display contents of 
 * the lift result table for classification test metrics
 */
public class LiftResultTableModel extends Dm4jSortableTwoDModel {
    
        
        /**
         * Constructor
         */
        public LiftResultTableModel(){
            super();
        }
        
        /**
         * Initiates loading of data from the database
         * @param arg data to initiate loading
         */
        public void load(Object arg){
            //retrieve info from the viewer
            ClassificationTestMetricsViewer viewer = (ClassificationTestMetricsViewer) arg;
            // Number of lift quantiles configured on the test metrics; the table gets one row
            // per row the query returns.
            int maxrows = viewer.getClassificationTestMetrics().getLift().getNumberOfQuantiles(); 
            String tname = viewer.getLiftName();//get lift result table name
            
            //initialize resultset,statement,and connection
            ResultSet resultSet = null;
            Statement stmt = null;
            Connection conn = null;
    	    
    		try {
    			conn = DM4JConnectionManager.getDbConnection();
    			// Sorting by QUANTILE_NUMBER makes row i of the table the i-th quantile in
    			// ascending order. The table name is joined into the SQL text as given.
    			String query = "SELECT * FROM " + tname + " ORDER BY QUANTILE_NUMBER";	    
    			stmt = conn.createStatement();
    			resultSet = stmt.executeQuery(query);
    			
    			//rows are added to the table as they are read

    			//Add 12 columns to the table    			
    			this.addColumns(0,12);
    			//set up and retrieve data before adding it to table 
    			int i=0,iQN,iQTC,iQTAC;
    			// Column positions differ from read order: 0 quantile, 1 lift cumulative, 2 gain
    			// cumulative, 3 threshold, 4 and 5 counts, 6 percentage records, 7 density
    			// cumulative, 8 targets, 9 non-targets, 10 lift quantile, 11 target density.
    			double dPTC,dGC,dTSC,dNTC,dLC,dLQ,dTDC,dTDQ;
    			while(resultSet.next()){
	
    				this.addRows(i,1); //add a row for this quantile
    				iQN = resultSet.getInt("QUANTILE_NUMBER"); //get quantile number 
    				this.setData(0,i,new Integer(iQN)); //store quantile number into table    
    				
                                // A lift table has either a PROBABILITY_THRESHOLD or a
                                // COST_THRESHOLD column. If the first lookup throws, the second is
                                // read, so column 3 holds whichever one exists.
                                try
    				{    				
    					dPTC = resultSet.getDouble("PROBABILITY_THRESHOLD");
    				}
    				catch (java.sql.SQLException e)    					
    				{    						
    					dPTC = resultSet.getDouble("COST_THRESHOLD");    					
    				}
    				this.setData(3,i,new Double(dPTC)); //store probability or cost threshold into table
    				
    				dGC = resultSet.getDouble("GAIN_CUMULATIVE"); //get gain cumulative
    				this.setData(2,i,new Double(dGC)); //store gain cumulative into table
    				
    				iQTC = resultSet.getInt("QUANTILE_TOTAL_COUNT"); //get quantile total count 
    				this.setData(4,i,new Integer(iQTC)); //store quantile total count into table
    				
                    iQTAC = resultSet.getInt("QUANTILE_TARGET_COUNT"); //get quantile target count 
                    this.setData(5,i,new Integer(iQTAC)); //store quantile target count into table 
                    
                    dTSC = resultSet.getDouble("PERCENTAGE_RECORDS_CUMULATIVE");//get percentage records cumulative
                    this.setData(6,i,new Double(dTSC)); //store percentage records cumulative into table
                    
                    dLC = resultSet.getDouble("LIFT_CUMULATIVE");//get lift cumulative
                    this.setData(1,i,new Double(dLC)); //store lift cumulative into table 
                    
                    dTDC = resultSet.getDouble("TARGET_DENSITY_CUMULATIVE");//get target density cumulative
                    this.setData(7,i,new Double(dTDC)); //store target density cumulative into table 
                    
                    // dTSC is reused here; its earlier value was already stored in column 6.
                    dTSC = resultSet.getDouble("TARGETS_CUMULATIVE");//get targets cumulative
                    this.setData(8,i,new Double(dTSC)); //store targets cumulative into table 
                    
                    dNTC = resultSet.getDouble("NON_TARGETS_CUMULATIVE");//get non-targets cumulative
                    this.setData(9,i,new Double(dNTC)); //store non-target cumulative into table
                    
                    dLQ = resultSet.getDouble("LIFT_QUANTILE");//get lift quantile
                    this.setData(10,i,new Double(dLQ)); //store lift quantile into table 
                    
                    dTDQ = resultSet.getDouble("TARGET_DENSITY");//get target density
                    this.setData(11,i,new Double(dTDQ)); //store target density into table
    				
    				i++;
    			}
    		} catch (SQLException e) {
        		//Report any SQL exception to the system console
        		e.printStackTrace();
    		}
    		catch (Exception e) {
        		e.printStackTrace();
    		}finally {
      			// Result set, statement, then connection are closed in reverse order of opening.
      			// Each close has its own try, so one failure does not skip the others.
      			if (resultSet != null)
      				try {resultSet.close();} 
      			catch (Exception e){};
      			
      			if (stmt != null)
      				try { stmt.close();} 
      			catch (Exception e){};
               
				try{if (conn != null) conn.close();}
				catch (Exception e){};    				      			
    		}
            }
}
