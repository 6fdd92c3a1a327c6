package oracle.dss.graph;

import oracle.dss.dataView.ModelAdapter;
import oracle.dss.graph.managers.GraphRuleFormatter;
import oracle.dss.graph.managers.GraphRuleStyles;
import oracle.dss.util.DataMap;
import oracle.dss.util.DataSource;
import oracle.dss.util.LayerMetadataMap;
import oracle.dss.util.MetadataMap;
import oracle.dss.util.TypeNotSupportedException;

/**
 * Graphs use DataSources as the source of their data. The
 * GraphModelAdapter is used by the Graph to manage and communicate with
 * the DataSource.
 */
public class GraphModelAdapter extends ModelAdapter implements GraphModel
{
    /** The Graph that this model belongs to. It is set when the model
     *  is constructed.
     */
    protected Graph m_graphView;
    protected GraphFormatManager m_graphFormatManager;
    protected GraphStyleManager m_graphStyleManager;
    /**
     * This method name is passed to the error handler in every trace and error from
     * setSupportedDataLayerFlags.
     */
    private static final String m_method_setsupporteddatalayerflags = "setSupportedDataLayerFlags ()";

    /**
     * This constructor should be called if you want to supply your own 
     * DataSource.  
     *@param graphView The Graph bound to this model.
     *@param dataSource The DataSource that holds the data.
     */

    public GraphModelAdapter(Graph graphView, DataSource dataSource) 
    { 
        // The base setter is called directly because this class's override reads m_graphView,
        // which is not assigned yet at this point.
        super.setDataSource(dataSource); 
        
        m_graphView = graphView;
   
        /* These are used for Model controlled formatting */
        setGraphFormatManager(new GraphRuleFormatter());
        // setGraphFormatManager also registers the manager with the base model. The base and this
        // class then hold the same formatter.
        setGraphStyleManager(new GraphRuleStyles());   
       
        //Set defaults into this model.
        initDefaults(new GraphDefaultValues());
    } 
    
    /**
     * No data source is set by this constructor. One must be supplied later through setDataSource.
     */
    public GraphModelAdapter(Graph graphView)
    {
        m_graphView = graphView;
   
        /* These are used for Model controlled formatting */
        setGraphFormatManager(new GraphRuleFormatter());
        setGraphStyleManager(new GraphRuleStyles());   
        
        //Set defaults into this model.
        initDefaults(new GraphDefaultValues());
    }


    /**
     * This sets the default Format values for this Model.
     */
    protected  void initDefaults(GraphDefaultValues defaultVals )
    {
        super.initDefaults(defaultVals);            
    }
    
    /**
     * Set the DataSource that this UI Model represents.
     */
    public void setDataSource( DataSource dataSource)  
    {
        // A null data source is replaced by a SampleDataSource for this graph, so the model is
        // never left without one.
        if (dataSource == null)
            super.setDataSource(new SampleDataSource(m_graphView));
         else  		    
            super.setDataSource(dataSource);
        
        //Now Set the type of DataDirector.
        if (dataDirectorFactory !=null)
        {
            // A DataDirector is created only when a factory is present. Type 0 gives a cube
            // director and 1 a relational one; any other type is logged and the current director
            // is kept.
            switch ( m_graphView.getDataDirectorType())
             {
            	 case 0:
                    setDataDirector(dataDirectorFactory.createCubeDataDirector());
                    break;
            	 case 1:
                    setDataDirector(dataDirectorFactory.createRelationalDataDirector());
                    break;
                 default:
                    getErrorHandler().log("Invalid DataDirectorType",
                                           getClass().getName(), "setDataSource");
                 }
        }
    }    
    
    protected void setSupportedDataLayerFlags()
    {

        // getDataDirector must be non-null here, since all three maps are requested from it
        // without a check.
        DataMap dataMap = getDataDirector().getSupportedDataMap();
        MetadataMap metadataMap = getDataDirector().getSupportedMetadataMap();
        LayerMetadataMap layerMetadataMap = getDataDirector().getSupportedLayerMetadataMap();
        
        // This one flag is reused for every check below. Each block resets it to false when its
        // map is null, so no earlier result carries over.
        boolean value = false;

        // data

        if (dataMap == null)
            m_graphView.getErrorHandler().trace("Current DataSource has a null DataMap",
                                             this.getClass().getName(),  m_method_setsupporteddatalayerflags);
        if (metadataMap == null)
            m_graphView.getErrorHandler().trace("Current DataSource has a null MetadataMap",
                                             this.getClass().getName(),  m_method_setsupporteddatalayerflags);
 
        if (layerMetadataMap == null)                                              
            m_graphView.getErrorHandler().trace("Current DataSource has a null LayerMetadataMap",
                                             this.getClass().getName(),  m_method_setsupporteddatalayerflags);
  
		if (dataMap != null)
        	value  = dataMap.contains("dataUnformatted");
        	
         if (!value)
            m_graphView.getErrorHandler().error(new TypeNotSupportedException("DataMap", "DATA_UNFORMATTED"),
                                             this.getClass().getName(),  m_method_setsupporteddatalayerflags);
        m_graphView.setDataUnformattedSupported(true);

        // metadata

		if (metadataMap != null)
        	value  = metadataMap.contains("longName");
		else
			value = false;
        
        if (!value)
            m_graphView.getErrorHandler().error(new TypeNotSupportedException("MetadataMap", "METADATA_LONGLABEL"),
                                             this.getClass().getName(),  m_method_setsupporteddatalayerflags);
        m_graphView.setMetadataLongLabelSupported(true);

		// No else branch is needed here. When metadataMap is null, value was already set to false
		// just above.
		if (metadataMap != null)
	        value  = metadataMap.contains("drillState");        
        // A missing optional type only produces a trace, and its supported flag on the graph is
        // set to false.
        m_graphView.setMetadataDrillSupported(value);
        if (!value)
            m_graphView.getErrorHandler().trace("Current DataSource does not support requested type: MetadataMap.METADATA_DRILLSTATE",
                                             this.getClass().getName(),  m_method_setsupporteddatalayerflags);
        

        

		if (metadataMap != null)
       		value  = metadataMap.contains("mediumName");
		else
			value = false;
       
        m_graphView.setMetadataMediumLabelSupported(value);
        if (!value)
            m_graphView.getErrorHandler().trace("Current DataSource does not support requested type: MetadataMap.METADATA_MEDIUMLABEL",
                                             this.getClass().getName(),  m_method_setsupporteddatalayerflags);
        

		if (metadataMap != null)
       		value  = metadataMap.contains("shortName");
		else
			value = false;
       
        m_graphView.setMetadataShortLabelSupported(value);
        if (!value)
            m_graphView.getErrorHandler().trace("Current DataSource does not support requested type: MetadataMap.METADATA_SHORTLABEL",
                                             this.getClass().getName(),  m_method_setsupporteddatalayerflags);

        
		if (metadataMap != null)
        	value  = metadataMap.contains("viewStyle");
		else
			value = false;
        
        m_graphView.setMetadataViewStyleSupported(value);
        
        if (!value)
            m_graphView.getErrorHandler().trace("Current DataSource does not support requested type: MetadataMap.METADATA_VIEWSTYLE",
                                             this.getClass().getName(),  m_method_setsupporteddatalayerflags);
        
		if (metadataMap != null)
        	value  = metadataMap.contains("date");
		else
			value = false;
        
        m_graphView.setMetadataDateSupported(value);
        if (!value)
            m_graphView.getErrorHandler().trace("Current DataSource does not support requested type: MetadataMap.METADATA_DATE",
                                             this.getClass().getName(),  m_method_setsupporteddatalayerflags);
  
		if (metadataMap != null)
        	{value  = metadataMap.contains("value");}
		else
			value = false;
       
        m_graphView.setMetadataValueSupported(value);
        if (!value)
            m_graphView.getErrorHandler().trace("Current DataSource does not support requested type: MetadataMap.METADATA_VALUE",
                                             this.getClass().getName(),  m_method_setsupporteddatalayerflags);
 

        // layer metadata

		if (layerMetadataMap != null)
        	value  = layerMetadataMap.contains("dimShortName");
		else
			value = false;
        
        m_graphView.setLayerMetaShortLabelSupported(value);
        
        if (!value)
            m_graphView.getErrorHandler().trace("Current DataSource does not support requested type: LayerMetadata.LAYER_METADATA_SHORTLABEL",
                                             this.getClass().getName(),  m_method_setsupporteddatalayerflags);

		if (layerMetadataMap != null)
        
        	value  = layerMetadataMap.contains("dimMediumName");
		else
			value = false;
        
        m_graphView.setLayerMetaMediumLabelSupported(value);
        if (!value)
            m_graphView.getErrorHandler().trace("Current DataSource does not support requested type: LayerMetadata.LAYER_METADATA_MEDIUMLABEL",
                                             this.getClass().getName(),  m_method_setsupporteddatalayerflags);

		if (layerMetadataMap != null)
        
        	value  = layerMetadataMap.contains("dimLongName");
		else
			value = false;
              
        m_graphView.setLayerMetaLongLabelSupported(value);
        if (!value)
            m_graphView.getErrorHandler().trace("Current DataSource does not support requested type: LayerMetadata.LAYER_METADATA_LONGLABEL",
                                             this.getClass().getName(),  m_method_setsupporteddatalayerflags);

		if (layerMetadataMap != null)
        
        	 value  = layerMetadataMap.contains("dimName");
		else
			value = false;
       
        m_graphView.setLayerMetaNameSupported(value);
        if (!value)
            m_graphView.getErrorHandler().trace("Current DataSource does not support requested type: LayerMetadata.LAYER_METADATA_NAME",
                                             this.getClass().getName(),  m_method_setsupporteddatalayerflags);

		if (layerMetadataMap !=null)
        	value  = layerMetadataMap.contains("viewStyle");
		else
			value = false;
        
        m_graphView.setLayerMetaViewStyleSupported(value);
        if (!value)
            m_graphView.getErrorHandler().trace("Current DataSource does not support requested type: LayerMetadata.LAYER_METADATA_VIEWSTYLE",
                                             this.getClass().getName(),  m_method_setsupporteddatalayerflags);
        
    }

    

    // data/layer types needed by the graph

    public DataMap getDataMap()
    {
        // requires the unformatted data values
        return new DataMap("dataUnformatted");
    }

    /**
     * The group argument is not used, so every group asks for the same five metadata types.
     */
    public MetadataMap getMetadataMap(int group)
    {
        // labels (long, medium, short), view style and value
        String[] requiredTypes = {
            "longName",
            "mediumName",
            "shortName",
            "viewStyle",
            "value"
        };
        return new MetadataMap(requiredTypes);
    }

    /**
     * The group argument is not used here either, so every group asks for the same five layer
     * metadata types.
     */
    public LayerMetadataMap getLayerMetadataMap(int group)
    {
        // layer labels (long, medium, short), name and view style
        String[] requiredTypes = {
            "dimLongName",
            "dimMediumName",
            "dimShortName",
            "dimName",
            "viewStyle"
        };
        return new LayerMetadataMap(requiredTypes);
    }

    /**
     * Method to Get the GraphFormatManager object. Used to control 
     * Conditional formatting of this Model.
     *@return The FormatManager currently set in the Model.
     */
    public GraphFormatManager getGraphFormatManager()
    {
         return m_graphFormatManager;
    }
    
    /**
     * Method to set the GraphFormatManager object. Used to control 
     * Conditional formatting of this Model. The manager is also set as the
     * format manager of the base model.
     *@param manager The GraphFormatManager to be used.
     */
    public void setGraphFormatManager(GraphFormatManager manager)
    {
         // The base model is updated first. getFormatManager and getGraphFormatManager then return
         // the same object.
         super.setFormatManager(manager);        
         m_graphFormatManager = manager;
    }
    
    /**
     * Method to Get the GraphStyleManager object. Used to control 
     * the styles of the Graph components.
     *@return The StyleManager currently set in the Model.
     */
    public GraphStyleManager getGraphStyleManager()
    {
         return m_graphStyleManager;
    }
    
    /**
     * Method to set the GraphStyleManager object. Used to control 
     * the styles of the Graph components.
     *@param styler The GraphStyleManager to be used.
     */
    public void setGraphStyleManager(GraphStyleManager styler)
    {
         // The style manager is kept only in this class and is not passed to the base model.
         m_graphStyleManager = styler;
    }
    
    /**
     * Method to return the Graph object bound to this Model.
     *@return The Graph that is currently bound to this Model.
     */
    public Graph getGraphView()
    {
         return m_graphView;
    }
}
