package oracle.dmt.dm4j.activity.steps;

import java.sql.Connection;
import java.util.Vector;

import javax.swing.JOptionPane;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.LongRunningProcess;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.browser.viewer.activity.SplitDialog;
import oracle.dmt.dm4j.datasources.CaseCountDataSource;
import oracle.dmt.dm4j.datasources.ComplexDataStructure;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.dm4j.wizard.state.transforms.SplitState;
import oracle.dmt.dm4j.wizard.transforms.SplitWizard;

/**
 * Implements a transformation step wrapper to govern the making of
 * non-overlapping subsets from an AbstractDataSource.
 */
public class SplitStep extends AbstractTransformationStep
{
    /**
     * Create a new, blank instance of this step. Also specify the
     * default StepOptions object for this type of step.
     */
    public SplitStep()
    {
        super();

        _title = BrowserUtils.getActivityBundleInstance(). 
                    getString( "SPLIT_STEP_TITLE" );

        // launchOptionsDialog casts getStepOptions() to SplitStepOptions, so options of any other
        // type would fail there with a ClassCastException.
        setStepOptions( new SplitStepOptions() );
    }

    /**
     * Get the data descriptor for records from "this" step matching
     * the size and type specified "test subset" of the step.
     *
     * @return The ComplexDataStructure describing the set of test data
     * resulting from the execution of "this" SplitStep.
     */
    public ComplexDataStructure getTestOutputDataDescriptor() 
    {
        return _testOutputDataDescriptor;
    }

    /**
     * Set the inner data descriptor for records from "this" step matching
     * the size and type specified "test subset" of the step.  This is metadata
     * describing how to get data to/from "this" steps output schema/table
     * only for the matching "test subset".
     *
     * @param c The ComplexDataStructure that describes the set of test data
     * that results from the execution of this node.
     */
    public void setTestOutputDataDescriptor(ComplexDataStructure c) 
    {
        _testOutputDataDescriptor = c;
    }

    /**
     * Launch the appropriate options dialog for editing the step
     * options in a SplitStep, and store the activity if the dialog
     * was not cancelled.
     */
    public void launchOptionsDialog(AbstractActivity activity)
    {
        Exception ex = null;
        AbstractActivity activityToStore = activity;
        Connection c = null;

        try
        {
            // This is outside any null check. A missing previous output fails at the next line,
            // and the catch below turns it into the error dialog.
            ComplexDataStructure ds = activity.findPreviousTransformStepOutput(this);
            
            String inputSchema = ds.getCaseSchema();
            String inputTable = ds.getCaseTable();

            BrowserContext browserContext = new BrowserContext(LaunchPoint.ACTIVITY_GUIDE, activity, ds, null);
            browserContext.setStepOptions(getStepOptions());
            
            c = DM4JConnectionManager.getDbConnection();

            // to populate the form, we need to know how many records are in the data
            // set on which we will operate

            SplitStepOptions stepOptions = (SplitStepOptions) getStepOptions();

            // The form needs the input row count. It is fetched before the dialog opens so that
            // setCaseCount runs first.
            CaseCountDataSource qds =
                new CaseCountDataSource(c, inputSchema, inputTable);

            ProgressBar pb =
                new ProgressBar(BrowserFrame.getMainFrame(), "", qds, true, true);

            qds.setProgressBar(pb);

            pb.start("","");

            // This blocks until counting ends. An error from the counting thread is kept on the
            // data source and rethrown here, so the dialog never opens with a stale or zero count.
            pb.waitUntilDone(); // block here until finished anyway

            if ( qds.getException() != null )
                throw qds.getException();

            stepOptions.setCaseCount(qds.getCaseCount());

            stepOptions.setActivityType(activity.getType());
            
            // isCancelled is read right after construction, so the user's answer must be settled
            // once the constructor returns.
            SplitDialog dialog = new SplitDialog(new DM4JDialog(BrowserFrame
                .getMainFrame()), stepOptions, getIsComplete());

            if (!dialog.isCancelled())
            {
                // This local class captures activityToStore, which is assigned only once for that
                // reason.
                class SaveOptionThread extends LongRunningProcess {

                    public void run() {
                        try {
                            activityToStore.store();
                        } catch (Exception ex) {
                            setException(ex);
                        } finally {
                            // Runs even when store fails, so the progress bar is always told it is
                            // done.
                            this.getProgressBar().setDoneStatus();
                        }
                    }
                }

                
                SaveOptionThread saveThread = new SaveOptionThread();

                ProgressBar pBar =
                    new ProgressBar(BrowserFrame.getMainFrame(), DM4JResourceUtilities
                        .getActivityUIString("ACTIVITY_OPTION_TITLE"),
                                          saveThread, true);
                saveThread.setProgressBar(pBar);

                // Start saving step with global thread
                pBar.start(DM4JResourceUtilities
                    .getActivityUIString("ACTIVITY_SAVING"), "");

                // The save error is read straight after start. Only an error set by then reaches
                // the message below.
                if (saveThread.getException() != null) {
                    ex = saveThread.getException();
                }
            }
        }
        catch (Exception e)
        {
            // Failures from counting, the dialog or the connection all end up here and are
            // reported only after the connection is closed.
            ex = e;
        }
        finally
        {
            try
            {
                // A failure to close is only printed. It never replaces an earlier error in ex.
                if ( c != null )
                    c.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // getLocalizedMessage may be null, for example for a bare NullPointerException, and then
        // the dialog has no text.
        if ( ex != null )
        {
            String message = ex.getLocalizedMessage();
            JOptionPane.showOptionDialog(BrowserFrame.getMainFrame(), 
                         message,
                         DM4JVersion.getFullBrowserName(),
                         JOptionPane.DEFAULT_OPTION, 
                         JOptionPane.ERROR_MESSAGE, 
                         null, null, null);
        }
    }

    /**
     * Launch the appropriate wizard for editing the step options
     * for a SplitStep.
     *
     * @return true if step options were updated, or false if the
     * node remains incomplete.
     */
    public boolean launchWizard(AbstractActivity activity, boolean clearValidations)
    {
        BrowserFrame.getMainFrame();
        BrowserUtils.getActivityBundleInstance();
        Connection c = null;
        boolean wizardCompleted = false;

        // This lookup is outside the try, so its exceptions, or a null result failing on the next
        // line, propagate to the caller.
        ComplexDataStructure ds = activity.findPreviousTransformStepOutput(this);
        ds.getCaseSchema();
        ds.getCaseTable();

        try
        {
            BrowserContext browserContext = new BrowserContext(LaunchPoint.ACTIVITY_GUIDE, activity, ds, null);
            browserContext.setStepOptions(getStepOptions());
            
            // When validations are kept, stale ones are reset first and the current list is handed
            // to the wizard. Clearing starts the wizard with an empty list.
            if(!clearValidations)
            {
                this.resetValidations();
                browserContext.setValidations(getValidations());
            }
            else
                browserContext.setValidations(new Vector());
            
            c = DM4JConnectionManager.getDbConnection();

            SplitState splitState = new SplitState(browserContext, c);

            // The wizard's outcome is read from splitState once this constructor returns.
            new SplitWizard(splitState, clearValidations);

            wizardCompleted = splitState.isWizardFinished();

            // The descriptors and the complete flag are set before store, so they are persisted
            // with the activity.
            if ( wizardCompleted )
            {
                setIsComplete(true);
                setOutputDataDescriptor(splitState.getOutputDataDescriptor());
                setTestOutputDataDescriptor(splitState.getTestOutputDataDescriptor());
                setInputDataDescriptor(ds);
                
                if(!clearValidations)
                {
                    this.setValidations(splitState.getValidations());
                }
                else
                    this.resetValidations();
                
                activity.store();
            }
            else
            {
                //wizard was not finished by the user, so store validation messages 
                //if available
                if(!clearValidations)
                {
                    this.setValidations(splitState.getValidations());
                    
                    activity.store();
                }
            }
        }
        catch (Exception e)
        {
            // Errors are printed. If store fails after the step was marked complete, the step is
            // marked incomplete again and false is returned.
            e.printStackTrace();
            if ( wizardCompleted )
            {
                setIsComplete(false);
                wizardCompleted = false;
            }
        }
        finally
        {
            try
            {
                if ( c != null )
                    c.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // tell caller true if we finished all steps of trans wizard (if false, 
        // user canceled at some step (or there was an exception))
        return wizardCompleted;
    }   

    /**
     * return user-readable instructions for this step
     *
     * @return String describing SplitStep instructions
     */
    public String getDescription()
    {
        java.util.ResourceBundle rb = BrowserUtils.getActivityBundleInstance();
        return rb.getString( "SPLIT_STEP_INSTRUCTIONS" );
    }

    /**
     * Reset/cleanup this step so that it can be better re-used later (this
     * method can be called to implement a file->close type of function that
     * unloads an activity to be reloaded later or perhaps edited from
     * scratch).
     */
    public void reset()
    {
        Connection c = null;

        try
        {
            c = DM4JConnectionManager.getDbConnection();

            // The descriptor may be null. Then drop throws, and the inner catch still lets it be
            // cleared below.
            ComplexDataStructure cds = getTestOutputDataDescriptor();

            // The inner try keeps a failed drop from skipping the clearing of the test descriptor.
            try
            {
                cds.drop(c);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            
            setTestOutputDataDescriptor(null);
        }
        catch (Exception e)
        {
            // If no connection could be had, the drop and the clearing are both skipped.
            // super.reset still runs.
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if ( c != null )
                    c.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // null out inherited stuff like output data descriptor
        super.reset();
    }

    //
    //
    // END OF PUBLIC INTERFACE FOR SplitStep
    //
    //
    //
    //

    // field to hold the ComplexDataStructure describing table/schema where
    // step writes out its results, according to the test percentage
    // specification in the step options.
    ComplexDataStructure _testOutputDataDescriptor = null;
}
