/*
 * Draws a frequency histogram of one attribute within a cluster on a chart object passed in by the
 * caller, with a button that exports that chart. The constructor records whether the model was
 * built with K-means settings, lays out the button and chart, then turns the statistics'
 * probabilities and bucket values into percentages and category labels for the chart's data
 * source. Because the chart is shared, each new panel overwrites the titles and data of the one
 * shown before it.
 */
package oracle.dmt.dm4j.browser.viewer.clustering;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.datamining.algorithm.kmeans.KMeansSettings;
import javax.datamining.clustering.Cluster;
import javax.datamining.clustering.ClusteringModel;
import javax.datamining.clustering.ClusteringSettings;
import javax.datamining.statistics.UnivariateStatistics;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;

import oracle.dmt.dm4j.DM4JCommonUIUtils;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.IconManager;
import oracle.dmt.dm4j.browser.LocalXMLDataSource;
import oracle.dmt.dm4j.browser.viewer.export.ExportChartDialog;
import oracle.dmt.jdm.data.OraInterval;
import oracle.dss.graph.Graph;

public class ClusteringHistogramPanel  extends GriddedPanel 
{
    private UnivariateStatistics m_stats;
    /**
     * True when the build settings hold K-means settings; it changes both the bucket labels and
     * how percentages are scaled.
     */
    private boolean m_bKmeans;
    private Cluster m_cluster = null;
    private String m_attributeName = null;
    private Graph m_graph = null;

    public ClusteringHistogramPanel(ClusteringModel miningModel, UnivariateStatistics stats, Cluster cluster, 
      String attName, Graph graph)
    {
      // Determine algorithm for which this model was built
      Object algos = ((ClusteringSettings)miningModel.getBuildSettings()).getAlgorithmSettings();
      // The cast needs the build settings to be clustering settings.
      m_bKmeans = algos instanceof KMeansSettings;
        
      m_stats = stats;
      m_cluster = cluster;
      m_attributeName = attName;
      m_graph = graph;
      
      try 
      {
         jbInit();
         runTimePanelLoad();
      }
      catch(Exception ex)
      {
         ex.printStackTrace();
      }
      
      
      
    }
    
    public String getHelpId()
    {
      return "CLUSTERING_HISTOGRAM";  
    }
    
    private void jbInit() throws Exception
    {
			int row = 0;
      final ClusteringHistogramPanel thisPanel = this;

			Icon icon = IconManager.createIcon("oracle/dmt/dm4j/browser/resource/images/save.gif");
			JButton btnExport = new JButton(icon);
			btnExport.setToolTipText(DM4JResourceUtilities.getUIString("COMMON_EXPORT"));
			addAnchoredComponent(btnExport,new Insets(7,0,0,10),row++,2, 2, 1,
      GridBagConstraints.SOUTHEAST);
		   
			btnExport.addActionListener(
			  new java.awt.event.ActionListener()
			  {
				  public void actionPerformed(java.awt.event.ActionEvent e)
			   	{
			 	    try
            {
      					BrowserUtils.getBundleInstance();
                JFrame parent = DM4JCommonUIUtils.getParentFrame((Component)thisPanel);
                // Get file name from export browser
						    ExportChartDialog exportDialog = 
                  new ExportChartDialog(parent, DM4JResourceUtilities.getUIString("COMMON_SAVE_FILE_AS"));
                if(false == exportDialog.isCancelled())
                {
						 		 	//	 export the chart
							 		exportDialog.export(m_graph);
          	    }	
        	  } 
            catch(Exception ex) 
            {
        	 	  	ex.printStackTrace();
        	  }
			  	}
			  }
			);

      // Add the graph
      addComponent(m_graph,MIDLABELITEMINSETS,row,2,2,2,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH);
    }
		
		/**
		 * With no probabilities, the arrays stay null and the chart gets a data source built from
		 * nulls.
		 */
		private void runTimePanelLoad() throws Exception 
		{	
		  int numEntries, j;
	  	Object[][] data = null;
      Object[] category_labels = null;
		  Object[] seriesnames = null;

			// Create dataset to use as source for Graph
			try 
      {
        double total = 0;
        double[] bucketFrequencies = m_stats.getProbabilities();
        if(null != bucketFrequencies && 0 != bucketFrequencies.length)
        {
          // For K-means the probabilities are normalised by their sum: 0.1 and 0.3 sum to 0.4 and
          // give 25 and 75. For any other algorithm they are only multiplied by 100, so 0.1 gives
          // 10.
          if(m_bKmeans)
          {
            // K-means cluster statistics
            for(int i = 0; i < bucketFrequencies.length; i++)
            {
              total += bucketFrequencies[i];
            }
          }
          
				  numEntries = bucketFrequencies.length;
				  data = new Object[numEntries][1];
          category_labels = new Object[numEntries];
          seriesnames = new Object[] {DM4JResourceUtilities.getUIString("CLUST_HIST_FREQ")};

          Object[] bucketValues = m_stats.getValues();
          // Labels and values are filled only when there is exactly one bucket value per
          // probability; otherwise the allocated rows keep null cells.
          if(null != bucketValues && bucketValues.length == numEntries)
          {
            // The first value's type decides how every bucket is labelled: intervals use the
            // branch below, strings use the one after.
            if(bucketValues[0] instanceof OraInterval)
            {
              // The cast needs the values array itself to be an OraInterval array, not merely its
              // first element.
              OraInterval[] values = (OraInterval[])bucketValues;
					    for(j = 0; j < numEntries; j++) 
    				  {
                if(m_bKmeans)
                {
                  category_labels[j] = "";
                  // K-means labels read as the interval's start, a dash, then its end, each
                  // formatted by the numeric formatter.
                  category_labels[j] += DM4JNumericFormat.format(values[j].getStartPoint());
                  category_labels[j] += "-";
                  category_labels[j] += DM4JNumericFormat.format(values[j].getEndPoint());
                }
                else
                {
                  // Only the bucket index for O-Cluster
                  category_labels[j] = (String.valueOf(j));
                }
                double percent = bucketFrequencies[j]*100;
                if(m_bKmeans)
                {
                  percent = percent/total;
                }
					      // The cast to long truncates: 33.9 becomes 33, so the bars can add up to
					      // slightly less than 100.
					      data[j][0] = new Long((long) (percent));
    				  }
            }
            else if(bucketValues[0] instanceof String)
            {
					    for(j = 0; j < numEntries; j++) 
    				  {
                // Categorical buckets use the value itself as the label.
                category_labels[j] = bucketValues[j].toString();
                double percent = bucketFrequencies[j]*100;
                if(m_bKmeans)
                {
                  percent = percent/total;
                }
					      data[j][0] = new Long((long) (percent));
    				  }
            }
          }
        }
      } 
      catch(Exception ex) 
      {
        // Printed here. The titles below are still reset and the graph gets a data source with no
        // rows.
        ex.printStackTrace();
        data = null;
        category_labels = null;
        seriesnames = null;
      }

    // Titles are set even after a failure; the main title ends with the attribute name.
    m_graph.getTitle().setText(DM4JResourceUtilities.getUIString("CLUST_HIST_FOR") + m_attributeName);
    m_graph.getO1Title().setText(DM4JResourceUtilities.getUIString("CLUST_HIST_VALUES"));
    m_graph.getY1Title().setText(DM4JResourceUtilities.getUIString("CLUST_HIST_FREQ"));
    // Turn off legend area
    m_graph.getPFJ().setDisplay(m_graph.getPFJ().getLegendArea(),false);
    m_graph.setScrollbarPresenceGroups(1);

		// Set up the Graph datasource	
    m_graph.setDataRowShownAsASeries(true);
    m_graph.setDataSource(new LocalXMLDataSource(category_labels, seriesnames, data ));
  }  
}
