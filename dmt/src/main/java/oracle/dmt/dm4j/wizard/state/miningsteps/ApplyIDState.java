/*
 * Manages the wizard step where the user picks which attributes of an apply data source are ID
 * attributes. The choice is kept as the INCLUDE column of an LDSDataSource whose rows are
 * attributes. Loading first marks rows excluded, then, on an activity-guide launch, switches to
 * the supplemental source and re-includes the saved names. It then attaches a
 * CheckForDataSourceChanges listener so later table edits demote a VALIDATED state. The
 * range-based include and exclude methods skip the sequence attribute named by the sequence step.
 * Validation caps the selected count, and postValidate writes the chosen attributes back into the
 * options.
 */
package oracle.dmt.dm4j.wizard.state.miningsteps;

import java.util.Vector;

import javax.datamining.base.Model;
import javax.datamining.supervised.SupervisedModel;

import oracle.bali.ewt.model.TwoDModelAdapter;
import oracle.bali.ewt.model.TwoDModelEvent;
import oracle.bali.share.collection.Range;
import oracle.dmt.dm4j.activity.steps.AbstractStepOptions;
import oracle.dmt.dm4j.activity.steps.ApplyStepOptions;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.datasources.LDSDataSource;
import oracle.dmt.dm4j.wizard.director.minings.ModelApplyLoader;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.StepStateType;
import oracle.dmt.dm4j.wizard.state.minings.WizardState;
import oracle.dmt.dm4j.wizard.state.minings.WizardStepState;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.miningsteps.ApplyIDError;

public class ApplyIDState extends WizardStepState
{
    /**
     * Upper bound checked by validateMaximumAttributes and also passed as the message parameter:
     * 996 selected attributes add an error, 995 do not.
     */
    static final int MAXIMUM_IDS = 995;

    /**
     * The listener now registered, kept so setDataUsageListener can detach it before attaching a
     * new one.
     */
    CheckForDataSourceChanges m_dataSourcelistener = null;
    /**
     * The source the listener was actually added to, which can differ from m_ldsDataSource once
     * that field is reassigned; setDataUsageListener removes the listener from this one.
     */
    private LDSDataSource m_listenedDataSource = null;
    protected LDSDataSource m_ldsDataSource;
    /**
     * Set only for an activity-guide launch; loadNew reads it and saveIncludedAttributes writes to
     * it as ApplyStepOptions.
     */
    protected AbstractStepOptions m_options = null;


    public ApplyIDState(WizardState parentWizardState,
                        String name,
                        StepType type)
    {
        super(parentWizardState, name, type);

        BrowserContext defaultBrowserContext = parentWizardState.
                                                        getBrowserContext();
        // Outside an activity-guide launch m_options stays null, so loadNew restores no saved
        // names and nothing is saved back.
        if(defaultBrowserContext.getLaunchPoint().equals(
                                                    LaunchPoint.ACTIVITY_GUIDE))
            m_options = defaultBrowserContext.getOptions( );

    }

    protected void setDataUsageListener(boolean newWizard)
    {
        // Detaching first means a table this step no longer uses cannot change its state, and the
        // same source does not collect a second listener on reload.
        if(m_listenedDataSource != null && m_dataSourcelistener != null)
            m_listenedDataSource.removeModelListener(m_dataSourcelistener);
        // newWizard decides what a later table change does: true demotes VALIDATED to DIRTY, false
        // demotes it to INCONSISTENT.
        m_dataSourcelistener = 
                new CheckForDataSourceChanges(this, newWizard);
        // getLDSDataSource must be non-null here, since addModelListener is called on it directly.
        m_listenedDataSource = getLDSDataSource();
        m_listenedDataSource.addModelListener(m_dataSourcelistener);

    }

    /**
     * Detaches the current listener from the current data source; with no source set nothing
     * happens.
     */
    protected void clearDataUsageListener() {
        if(m_ldsDataSource != null)
            m_ldsDataSource.removeModelListener(m_dataSourcelistener);
    }
    
     /**
      * Order matters: rows are excluded first so only the saved names end up included, and the
      * listener is attached last so these edits do not demote the state.
      */
     protected void loadNew() throws Exception
    {
        setAllAttributesToExclude();
                
        if(m_options != null) {
            ApplyStepOptions options = (ApplyStepOptions)m_options;
            // The supplemental source from the options becomes the current one before the saved
            // names are matched against its rows.
            m_ldsDataSource = options.getSupplementalDataSource();
            setAttributeToInclude(options.getCurSupplementalAttributes());
        }
        
        setDataUsageListener(true);
    }

    /**
     * Rebuilds the selection from the existing apply through the mining loader, then listens in
     * existing-wizard mode, so a later edit marks a validated step INCONSISTENT rather than DIRTY.
     */
    protected void loadOld() throws Exception
    {
        ModelApplyLoader loader = (ModelApplyLoader)
                        getparentWizardState().getMiningLoader();
        loader.buildApplySourceAttributes(this);

        setDataUsageListener(false);
    }

    protected void refreshNew() throws Exception
    {
        loadNew();
    }

    protected void refreshOld() throws Exception
    {
        loadOld();
    }
    
    /**
     * The range limits are inclusive in setAttributeToExclude, so with 5 rows Range(0, 4) covers
     * every row; getAttributeCount returns text, hence parseInt.
     */
    public void setAllAttributesToExclude()
    {
        //By default, when data source table loaded.
        //Set all the attributes to exclude
        Range attrRange = new 
                      Range(0, Integer.parseInt(getAttributeCount()) - 1);
        Range[] rangeOfAttributes = new Range[]{ attrRange};
        setAttributeToExclude(rangeOfAttributes);
    }

    public Vector getIDAttributes()
    {
        return getLDSDataSource().getAttributes( true, false);
    }

    /**
     * Returns the sequence attribute's row index, or -1 when the sequence step is absent, no
     * source is set, or no sequence attribute is chosen.
     */
    public int getSequenceIDRowID()
    {
        SequenceAttributeState sas = (SequenceAttributeState)
                                      getparentWizardState().getStep( StepType.SEQ_ID_STEP );

        if(sas == null || m_ldsDataSource == null)
            return -1;

        String seqAtt = sas.getSequenceAttribute( );

        if (seqAtt == null || seqAtt.length() == 0)
            return -1;

        return  m_ldsDataSource.getAttributeIndex( seqAtt );
    }

    /**
     * Same lookups as getSequenceIDRowID, but returns the name; an empty name becomes null so
     * callers test only for null.
     */
    public String getSequenceIDName( )
    {
        SequenceAttributeState sas = (SequenceAttributeState)
                                           getparentWizardState().getStep(StepType.SEQ_ID_STEP);

        if(sas == null || m_ldsDataSource == null)
            return null;

        String seqAtt = sas.getSequenceAttribute( );

        if (seqAtt == null || seqAtt.length() == 0)
            return null;

        return seqAtt;
    }

    public LDSDataSource getLDSDataSource( )
    {
        return m_ldsDataSource;
    }

    /**
     * Assigning a source re-registers the listener in existing-wizard mode and moves it off the
     * previous source.
     */
    public void setLDSDataSource(LDSDataSource ldsDataSrc)
    {
        m_ldsDataSource = ldsDataSrc;
        setDataUsageListener( false );
    }

    /**
     * Adds an error when the selected count is 0; the count includes targets.
     */
    protected void validateMinimumAttributes(Vector validations ) throws Exception
    {
        boolean minviolated = 0== Integer.parseInt(getSelectedAttributeCount());

        if (minviolated == true)
            validations.add(new StateValidation(ApplyIDError.APPLY_ID_NO_SELECTED_ID_ATTRIBUTES));
    }

    protected void validateMaximumAttributes(Vector validations) throws Exception
    {
        boolean maxviolated = Integer.parseInt(getSelectedAttributeCount()) > MAXIMUM_IDS;

        if(maxviolated == true){
           String msg = ResourceUtilities.getstateExceptionMessage(
                            "APPLY_ID_MAXIMUM_SELECTED_ID_ATTRIBUTES");
           String[] params = new String[]{String.valueOf(MAXIMUM_IDS)};

            validations.add(new StateValidation(
                            ApplyIDError.APPLY_ID_MAXIMUM_SELECTED_ID_ATTRIBUTES,
                            msg,
                            params));
        }
    }

    public void validate(Vector validations) throws Exception
    {
        // The maximum check runs only when nothing was reported before this call, so an earlier
        // entry suppresses it.
        if(validations.isEmpty())
            validateMaximumAttributes(validations);

        // Any error leaves the step DIRTY even if it had been VALIDATED.
        if(!ValidationUtil.validationsContainsErrors(validations))
            setState(StepStateType.VALIDATED);
        else 
            setState(StepStateType.DIRTY);
    }

    /**
     * Leaves out the sequence row when a sequence attribute is set: 10 rows give 9.
     * getAttributeCount, by contrast, reports every row.
     */
    public int getAttributeCountInteger()
    {
        int allRows = getLDSDataSource( ).getRowCount( );

        if(getSequenceIDName( ) == null)
            return allRows;

        return allRows - 1;
    }

    public String getAttributeCount() 
    {
      return Integer.toString(getLDSDataSource().getRowCount());
    }

    public String getSelectedAttributeCount() 
    {
      return Integer.toString(getLDSDataSource().getActiveAttributeCountIncludingTargets());
    }

    public int getSelectedAttributeCountInteger() 
    {
      return getLDSDataSource().getActiveAttributeCountIncludingTargets();
    }
    
    /**
     * Keeps the attributes in the apply step options of an activity-guide launch.
     */
    public void saveIncludedAttributes(Vector attrs)
    {
        // The instanceof test is also false for a null m_options, so outside the activity guide
        // this does nothing.
        if (m_options instanceof ApplyStepOptions)
            ((ApplyStepOptions)m_options).setCurSupplementalAttributes(attrs);
    }

    /**
     * Compares each row's NAME with each String in the list; names with no row are ignored and
     * repeats set the same flag again. Unlike the range overload, the sequence row is not skipped.
     */
    public void setAttributeToInclude(Vector attrList)
    {
        LDSDataSource dataSource = getLDSDataSource();

        for (int i=0; i<dataSource.getRowCount(); i++) 
        {
          for (int j=0; j<attrList.size(); j++) 
          {
            if (((String)attrList.get(j)).equals(dataSource.getData(LDSDataSource.NAME, i)))
              dataSource.setData(LDSDataSource.INCLUDE, i, new Boolean(true));
          }
        }
        // The step is marked DIRTY even when no flag actually changed.
        setState(StepStateType.DIRTY);
    }

    /**
     * Both limits are inclusive: Range(2, 4) sets rows 2, 3 and 4. A sequence-attribute row inside
     * a range is left as it was.
     */
    public void setAttributeToInclude(Range[] rangeList)
    {
        LDSDataSource dm = getLDSDataSource();
        String seqName = getSequenceIDName();
        for( int i = 0; i < rangeList.length; i++ ) 
        {
          for(int j=rangeList[i].getLowerLimit(); j<rangeList[i].getUpperLimit()+1; j++ )
          {
            if( seqName == null || !seqName.equals(dm.getData(LDSDataSource.NAME, j)) )
            {
                dm.setData(LDSDataSource.INCLUDE, j, new Boolean(true));
            }
          }
        }
        setState(StepStateType.DIRTY);
    }

    /**
     * Clears INCLUDE on each row in the inclusive ranges except the sequence-attribute row; with
     * no sequence attribute every row in range is cleared.
     */
    public void setAttributeToExclude(Range[] rangeList) 
    {
        String seqName = getSequenceIDName();
        LDSDataSource dm = getLDSDataSource();

        for( int i = 0; i < rangeList.length; i++ ) 
        { 
           for(int j=rangeList[i].getLowerLimit(); j<rangeList[i].getUpperLimit()+1; j++ )
           {
              if( seqName != null ) 
              {
                if( !seqName.equals(dm.getData(LDSDataSource.NAME, j)) )
                {
                   getLDSDataSource().setData(LDSDataSource.INCLUDE, j, new
                        Boolean(false));
                }
              } 
              else 
              {
                getLDSDataSource().setData(LDSDataSource.INCLUDE, j, new
                        Boolean(false));
              }
           }
        }
        setState(StepStateType.DIRTY);
    }

    /**
     * Nothing to prepare, so loading always proceeds.
     */
    public boolean preload() throws Exception
    {
        return true;
    }

    
    /**
     * Always returns true. It stores the ID attributes into the apply step options, if any.
     */
    public boolean postValidate(Vector validations) throws Exception
    {
        boolean flag = true;
        saveIncludedAttributes( getIDAttributes( ) );
        return flag;
    }

    /**
     * Before the lookup this adopts the given source, excludes every row and attaches the listener
     * in new-wizard mode.
     */
    public int getTargetAttributeRowID( LDSDataSource ldsDataSrc )
    {
        m_ldsDataSource = ldsDataSrc;
        setAllAttributesToExclude( );
        setDataUsageListener( true );

        return getTargetAttributeRowID( );
    }

    public int getTargetAttributeRowID( )
    {
        // The model step must be a RegressionModelState, since the cast happens before the null
        // test.
        RegressionModelState mts = (RegressionModelState)
                                        getparentWizardState().getStep(StepType.MODEL_STEP);

        if(mts == null || m_ldsDataSource == null)
            return -1;

        String targetName = null;

        // Any failure while restoring or casting the model, such as a model that is not a
        // SupervisedModel, counts as no target and leads to -1.
        try
        {
            Model model = mts.restoreModel();

            if (model != null)
                targetName =
                        ((SupervisedModel)model).getTargetAttributeName();
        }
        catch ( Exception e )
        {
          targetName = null;
        }

        if (targetName == null || targetName.length() == 0)
            return -1;

        // Index of the target's row in the current source.
        return  m_ldsDataSource.getAttributeIndex(targetName);
    }


    // Marks the step dirty or inconsistent when the data source changes.
    private static class CheckForDataSourceChanges extends TwoDModelAdapter
    {
        /**
         * Fixed at construction; setDataUsageListener makes a new instance when the mode changes.
         */
        private boolean m_newWizard;
        private final ApplyIDState applyState;

        public CheckForDataSourceChanges(ApplyIDState ads,
                                         boolean newWizard)
        {
            applyState = ads;
            m_newWizard = newWizard;
        }

        @Override
        public void invalidateCells(TwoDModelEvent tde) {
            // Only a VALIDATED step is demoted; DIRTY or INCONSISTENT states are left unchanged.
            if (m_newWizard)
            {
                if( applyState.getState() == StepStateType.VALIDATED )
                    applyState.setState(StepStateType.DIRTY);
           }
            else
            {
                if( applyState.getState() == StepStateType.VALIDATED )
                    applyState.setState(StepStateType.INCONSISTENT);
            }
        }
    }
}
