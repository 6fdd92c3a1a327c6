/*
 * Holds the decision tree build settings, keeping a default and a current copy of the target
 * value, cost matrix name, weighted-score flag and binary-class flag, plus the tree size limits
 * and homogeneity metric. initTargetValues fills both copies and, when priors are given,
 * updateCostMatrix builds a cost matrix from the priors and saves it under the current name.
 * getCostMatrixDS reloads that matrix from the database when nothing is cached.
 * restoreToDefaultSettings reapplies the default copies, and restoreSettings pulls current values
 * from another instance. validate appends range and required-field errors to a caller's vector.
 */
package oracle.dmt.dm4j.activity.steps;

import java.util.HashMap;
import java.util.Vector;

import javax.datamining.NamedObject;
import javax.datamining.algorithm.tree.TreeHomogeneityMetric;
import javax.datamining.resource.Connection;
import javax.datamining.supervised.classification.CostMatrix;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.datasources.TargetValueCostMatrixDataSource;
import oracle.dmt.dm4j.datasources.TargetValueDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.DecisionTreeAlgorithmStateError;
import oracle.dmt.dm4j.wizard.validation.miningsteps.TargetStateError;

public class DecisionTreeBuildStepOptions extends BuildStepOptions {
    /**
     * Target values mapped to their priors; updateCostMatrix builds from the whole map, and
     * getCostMatrixDS uses only its keys as the list of target values.
     */
    private HashMap targetPrior;
    
    /**
     * Each def/cur pair below is set together by initTargetValues; only the cur half is changed by
     * restoreSettings, and the def half is what restoreToDefaultSettings reapplies.
     */
    private String defCostMatrix;
    private String curCostMatrix;
    private String defTargetValue;
    private String curTargetValue;
    private boolean defWeightedScore;
    private boolean curWeightedScore;
    private boolean defBinaryClass;
    private boolean curBinaryClass;
    
    /**
     * Cache of the cost matrix data source; transient, so it is null after deserialization, and
     * null makes getCostMatrixDS try to reload it from the database.
     */
    private transient TargetValueCostMatrixDataSource costMatrixDataSource = null;
    
    private Integer maxDepth;
    private Integer minSizeCnt;
    private Double minSizePercent;
    private Integer nodeSizeForSplitCnt;
    private Double nodeSizeForSplitPercent;
    /**
     * Holds the metric as its enum constant name; getHomogeneityMetric turns it back into a
     * TreeHomogeneityMetric.
     */
    private String mhomogeneityMetric;
    
    public DecisionTreeBuildStepOptions() {
        super();
    }
    
    /**
     * Copies every field through the source's getters; the target prior map is shared by
     * reference, not copied.
     */
    public DecisionTreeBuildStepOptions( DecisionTreeBuildStepOptions src ) {
        super();
    
        setTargetPrior( src.getTargetPrior() );
        setDefCostMatrix( src.getDefCostMatrix() );
        setCurCostMatrix( src.getCurCostMatrix() );
        setDefTargetValue( src.getDefTargetValue() );
        setCurTargetValue( src.getCurTargetValue() );
        setDefWeightedScore( src.isDefWeightedScore() );
        setCurWeightedScore( src.isCurWeightedScore() );
        setDefBinaryClass( src.isDefBinaryClass() );
        setCurBinaryClass( src.isCurBinaryClass() );
        
        //copy algo objects 
        setMaxDepth( src.getMaxDepth() );
        setMinSizeCnt( src.getMinSizeCnt() );
        setMinSizePercent( src.getMinSizePercent() );
        setNodeSizeForSplitCnt( src.getNodeSizeForSplitCnt() );
        setNodeSizeForSplitPercent( src.getNodeSizeForSplitPercent() );
        setHomogeneityMetric( src.getHomogeneityMetric() );
        
        // If the source has nothing cached, this call opens a connection and tries to load the
        // matrix, returning null on failure.
        TargetValueCostMatrixDataSource srcCMDS = src.getCostMatrixDS();
        if(  srcCMDS != null ) {
            // Builds an empty data source and fills it from the source with clone, so the copy
            // does not share the source's cache object.
            costMatrixDataSource = new TargetValueCostMatrixDataSource((Vector) null );
            costMatrixDataSource.clone( srcCMDS );
        } else {
            costMatrixDataSource = null;
        }
    }

    /**
     * The activity type is not used; null priors mean no cost matrix is built, and the algorithm
     * limits are set to their defaults.
     */
    public void init( ActivityType activityType ) {
        initTargetValues( null, null, null, false );
        initAlgorithms();
    }

    
    /**
     * Binary class is on exactly when tv is non-null, e.g. tv "1" sets both binary flags true, tv
     * null sets both false.
     */
    public void initTargetValues( HashMap targetPrior, String tv, String cmNameBase, boolean isWeighted ) {
        setTargetPrior( targetPrior );

        setDefBinaryClass( tv != null );
        setCurBinaryClass( tv != null );
        
        setDefTargetValue( tv );
        setCurTargetValue( tv );
        
        setDefWeightedScore( isWeighted );
        setCurWeightedScore( isWeighted );
        
        setDefCostMatrix( cmNameBase );
        setCurCostMatrix( cmNameBase );
      
        // Runs last because updateCostMatrix reads curWeightedScore, curCostMatrix and
        // targetPrior, all set just above.
        if( targetPrior != null )
            updateCostMatrix();
    }

    
    public void initAlgorithms() {
        // Defaults all pass validate: depth 7 lies in 2..20, 0.05 lies in 0..10, 0.1 lies in
        // 0..20, and both counts are non-negative.
        setMaxDepth(new Integer( 7 ));
        setMinSizeCnt(new Integer( 10 ));
        setMinSizePercent( new Double( .05 ));
        setNodeSizeForSplitCnt( new Integer( 20 ) );
        setNodeSizeForSplitPercent( new Double( .1 ));
        setHomogeneityMetric( TreeHomogeneityMetric.gini );
    }
    
    
    /**
     * Saves and caches the given data source only when current weighted scoring is on; a null
     * argument or weighting off changes nothing.
     */
    public void setCostMatrixDS( TargetValueCostMatrixDataSource costMatrixDS ) {
        if( costMatrixDS == null )
            return;
        
        if( this.curWeightedScore ) {
            Connection connection = null;
            try {
                connection = DM4JConnectionManager.getConnection();
                CostMatrix cm = costMatrixDS.generateCostMatrix( connection );
                // Saves under the current cost matrix name with the replace flag true, so an
                // existing matrix of that name is overwritten.
                connection.saveObject( this.curCostMatrix, cm, true );
                
                // The cache is replaced only after the save succeeds; on any exception the
                // previous data source stays cached.
                costMatrixDataSource = costMatrixDS;
            } catch( Exception dbe ) {
                //silently keep the last good one..
                //fail silently
            } finally {
                if( connection != null ) {
                    try {
                        connection.close();
                    } catch( Exception dbe ) {
                        //ignore
                        //fail silently
                    }
                }
            }
        }
    }
    
    
    /**
     * Returns the cached data source, or on a miss retrieves the matrix named by curCostMatrix and
     * wraps it in a data source built from the prior keys. Any failure, such as no saved matrix or
     * null priors, leaves the cache null and returns null, so the next call tries again.
     */
    public TargetValueCostMatrixDataSource getCostMatrixDS() {
        
        if( costMatrixDataSource == null ) {
           Connection connection = null;
            try {
                connection = DM4JConnectionManager.getConnection();
                CostMatrix cm = null;
                cm = (CostMatrix) connection.retrieveObject( this.curCostMatrix, NamedObject.costMatrix );
                
                TargetValueCostMatrixDataSource costMatrixDS = new TargetValueCostMatrixDataSource( new Vector( this.targetPrior.keySet() ) );
                costMatrixDS.run();
                costMatrixDS.setCostMatrix( cm );
                
                costMatrixDataSource = costMatrixDS;
            } catch( Exception dbe ) {
                //fail silently
            } finally {
                if( connection != null ) {
                    try {
                        connection.close();
                    } catch( Exception dbe ) {
                        //ignore
                        //fail silently
                    }
                }
            }
            
        }
        return( costMatrixDataSource );
    }
    
    
    //rebuilds the cost matrix from the target priors and saves it when weighted scoring is on
    public void updateCostMatrix() {

        Connection connection = null;
        try {
            // With weighting on, priors go through a TargetValueDataSource, then into a cost
            // matrix data source whose generated matrix is saved under the current name.
            if( this.curWeightedScore ) {
                connection = DM4JConnectionManager.getConnection();
           
                TargetValueDataSource targetValueDS = null;
                targetValueDS = new TargetValueDataSource( this.targetPrior);
                targetValueDS.run();
    
                TargetValueCostMatrixDataSource newCostMatrixDS = null;
                newCostMatrixDS = new TargetValueCostMatrixDataSource(targetValueDS);
                newCostMatrixDS.run();
    
                CostMatrix cm = newCostMatrixDS.generateCostMatrix( connection );
                // Saved before caching, so a failed save keeps the old cache and nothing is
                // half-updated.
                connection.saveObject( this.curCostMatrix, cm, true );
               
                costMatrixDataSource = newCostMatrixDS;
            } else {
                // Clearing the cache means a later getCostMatrixDS tries to reload whatever matrix
                // is stored under the current name.
                costMatrixDataSource = null;
            }
        } catch( Exception dbe ) {
            //fail silently
        } finally {
            if( connection != null ) {
                try {
                    connection.close();
                } catch( Exception dbe ) {
                    //ignore
                    //fail silently
                }
            }
        }
        
    }
    
    
    /**
     * Keeps the current priors but resets target value, cost matrix name and weighting to their
     * defaults, rebuilding the matrix when priors exist.
     */
    public void restoreToDefaultSettings() {
        initTargetValues( getTargetPrior(), getDefTargetValue(), getDefCostMatrix(), isDefWeightedScore() );
        initAlgorithms();
    }

    /**
     * The weighted flag is copied first because setCostMatrixDS saves only when curWeightedScore
     * is true. The matrix is saved under this instance's own cost matrix name; the priors and
     * names are not copied.
     */
    public void restoreSettings( DecisionTreeBuildStepOptions options ) {
        setCurWeightedScore( options.isCurWeightedScore() );
        setCostMatrixDS( options.getCostMatrixDS() );
        setCurTargetValue( options.getCurTargetValue() );
        setCurBinaryClass( options.isCurBinaryClass() );
        
        setMaxDepth(options.getMaxDepth());
        setMinSizeCnt(options.getMinSizeCnt());
        setMinSizePercent( options.getMinSizePercent() );
        setNodeSizeForSplitCnt( options.getNodeSizeForSplitCnt() );
        setNodeSizeForSplitPercent( options.getNodeSizeForSplitPercent() );
        setHomogeneityMetric( options.getHomogeneityMetric() );
    }

    public void setMaxDepth( Integer maxDepth ) {
        this.maxDepth = maxDepth;
    }

    public Integer getMaxDepth() {
        return maxDepth;
    }

    public void setMinSizeCnt( Integer minSizeCnt ) {
        this.minSizeCnt = minSizeCnt;
    }

    public Integer getMinSizeCnt() {
        return minSizeCnt;
    }

    public void setMinSizePercent( Double minSizePercent ) {
        this.minSizePercent = minSizePercent;
    }

    public Double getMinSizePercent() {
        return minSizePercent;
    }

    public void setNodeSizeForSplitCnt( Integer nodeSizeForSplitCnt ) {
        this.nodeSizeForSplitCnt = nodeSizeForSplitCnt;
    }

    public Integer getNodeSizeForSplitCnt() {
        return nodeSizeForSplitCnt;
    }

    public void setNodeSizeForSplitPercent( Double nodeSizeForSplitPercent ) {
        this.nodeSizeForSplitPercent = nodeSizeForSplitPercent;
    }

    public Double getNodeSizeForSplitPercent() {
        return nodeSizeForSplitPercent;
    }

    public void setMhomogeneityMetric( String mhomogeneityMetric ) {
        this.mhomogeneityMetric = mhomogeneityMetric;
    }

    public String getMhomogeneityMetric() {
        return mhomogeneityMetric;
    }
    
    public void setHomogeneityMetric( TreeHomogeneityMetric metric ) {
        // Stores the constant's name, which getHomogeneityMetric parses back.
        setMhomogeneityMetric( metric.name() );
    }

    /**
     * Falls back to gini when the stored name is null or matches no constant, since valueOf then
     * throws and the exception is ignored.
     */
    public TreeHomogeneityMetric getHomogeneityMetric() {
        TreeHomogeneityMetric metric = TreeHomogeneityMetric.gini;
        try {
            metric = TreeHomogeneityMetric.valueOf( getMhomogeneityMetric() );
        } catch( Exception ignore ) {
        }
        return( metric );
    }

    /**
     * Appends errors without clearing the vector. A missing field gets the shared REQUIRED_FIELD
     * message with that field's UI label as argument; a present field is range-checked instead, so
     * each field adds at most one error.
     */
    public void validate( Vector validations ) throws Exception {

        //missing target value
        if( isCurBinaryClass() && ( this.curTargetValue == null ))
            validations.add( new StateValidation( TargetStateError.TARGET_EMPTY ));

        //algorithm options exceptions
        if( this.maxDepth == null ) {
            String requiredFieldExp = ResourceUtilities.getstateExceptionMessage( "REQUIRED_FIELD" );
            String[] args = new String[] { ResourceUtilities.getUILabel( "ALGO_DT_MAX_DEPTH" ) };
            validations.add( new StateValidation( DecisionTreeAlgorithmStateError.ALGO_DT_MAX_DEPTH_EMPTY, requiredFieldExp, args ));
        } else {
            int val = this.maxDepth.intValue();
            // Depth must lie in 2..20 inclusive, e.g. 1 or 21 is invalid, 2 and 20 pass.
            if( ( val < 2 ) || ( val > 20 ))
                validations.add( new StateValidation( DecisionTreeAlgorithmStateError.ALGO_DT_MAX_DEPTH_INVALID ));
        }
        
        if( this.minSizeCnt == null ) {
            String requiredFieldExp = ResourceUtilities.getstateExceptionMessage( "REQUIRED_FIELD" );
            String[] args = new String[] { ResourceUtilities.getUILabel( "ALGO_DT_MIN_SIZE_CNT" ) };
            validations.add( new StateValidation( DecisionTreeAlgorithmStateError.ALGO_DT_MIN_SIZE_CNT_EMPTY, requiredFieldExp, args ));
        } else {
            // Only negative counts are rejected; there is no upper limit.
            if( this.minSizeCnt.doubleValue() < 0.0 )
                validations.add( new StateValidation( DecisionTreeAlgorithmStateError.ALGO_DT_MIN_SIZE_CNT_INVALID ));
        }
        
        if( this.minSizePercent == null ) {
            String requiredFieldExp = ResourceUtilities.getstateExceptionMessage( "REQUIRED_FIELD" );
            String[] args = new String[] { ResourceUtilities.getUILabel( "ALGO_DT_MIN_SIZE_PERCENT" ) };
            validations.add( new StateValidation( DecisionTreeAlgorithmStateError.ALGO_DT_MIN_SIZE_PERCENT_EMPTY, requiredFieldExp, args ));
        } else {
            double val = this.minSizePercent.doubleValue();
            // Percent must lie in 0..10 inclusive, e.g. 0.05 passes and 10.5 fails.
            if(( val < 0.0 ) || ( val > 10 ))
                validations.add( new StateValidation( DecisionTreeAlgorithmStateError.ALGO_DT_MIN_SIZE_PERCENT_INVALID ));
        }
        
        if( this.nodeSizeForSplitCnt == null ) {
            String requiredFieldExp = ResourceUtilities.getstateExceptionMessage( "REQUIRED_FIELD" );
            String[] args = new String[] { ResourceUtilities.getUILabel( "ALGO_DT_NODE_SIZE_CNT" ) };
            validations.add( new StateValidation( DecisionTreeAlgorithmStateError.ALGO_DT_NODE_SIZE_CNT_EMPTY, requiredFieldExp, args ));
        } else {
            if( this.nodeSizeForSplitCnt.doubleValue() < 0.0 )
                validations.add( new StateValidation( DecisionTreeAlgorithmStateError.ALGO_DT_NODE_SIZE_CNT_INVALID ));
        }
        
        if( nodeSizeForSplitPercent == null ) {
            String requiredFieldExp = ResourceUtilities.getstateExceptionMessage( "REQUIRED_FIELD" );
            String[] args = new String[] { ResourceUtilities.getUILabel( "ALGO_DT_NODE_SIZE_PERCENT" ) };
            validations.add( new StateValidation( DecisionTreeAlgorithmStateError.ALGO_DT_NODE_SIZE_PERCENT_EMPTY, requiredFieldExp, args ));
        } else {
            double val = this.nodeSizeForSplitPercent.doubleValue();
            // The node split percent allows up to 20, twice the minimum size percent limit.
            if(( val < 0.0 ) || ( val > 20 ))
                validations.add( new StateValidation( DecisionTreeAlgorithmStateError.ALGO_DT_NODE_SIZE_PERCENT_INVALID ));
        }
    }

    

    public void setDefCostMatrix( String defCostMatrix ) {
        this.defCostMatrix = defCostMatrix;
    }

    public String getDefCostMatrix() {
        return defCostMatrix;
    }

    public void setCurCostMatrix( String curCostMatrix ) {
        this.curCostMatrix = curCostMatrix;
    }

    public String getCurCostMatrix() {
        return curCostMatrix;
    }

    public void setTargetPrior( HashMap targetPrior ) {
        this.targetPrior = targetPrior;
    }

    public HashMap getTargetPrior() {
        return targetPrior;
    }

    public void setDefTargetValue( String defTargetValue ) {
        this.defTargetValue = defTargetValue;
    }

    public String getDefTargetValue() {
        return( defTargetValue );
    }

    public void setCurTargetValue( String curTargetValue ) {
        this.curTargetValue = curTargetValue;
    }

    public String getCurTargetValue() {
        return curTargetValue;
    }

    public void setDefWeightedScore( boolean defWeightedScore ) {
        this.defWeightedScore = defWeightedScore;
    }

    public boolean isDefWeightedScore() {
        return defWeightedScore;
    }

    public void setCurWeightedScore( boolean curWeightedScore ) {
        this.curWeightedScore = curWeightedScore;
    }

    public boolean isCurWeightedScore() {
        return curWeightedScore;
    }

    public void setDefBinaryClass( boolean defBinaryClass ) {
        this.defBinaryClass = defBinaryClass;
    }

    public boolean isDefBinaryClass() {
        return defBinaryClass;
    }

    public void setCurBinaryClass( boolean curBinaryClass ) {
        this.curBinaryClass = curBinaryClass;
    }

    public boolean isCurBinaryClass() {
        return curBinaryClass;
    }
}
