/*
 * Builds a clustering model, either through an interactive paged wizard or without UI from the
 * options stored in the browser context. The constructor picks the path from displayUI. In the
 * interactive path, init starts a progress bar whose worker is this object's run(). run() builds
 * the pages, seeds them for the activity-guide or copy cases, and then init opens the dialog if
 * nothing failed. autoRun instead creates each step state in turn (data, algorithm, sequence id,
 * data usage, name, finish), checks it, and runs the mining builder behind a progress bar,
 * reporting problems through the context's validations vector. All pages and step states attach to
 * the shared m_state.
 */
package oracle.dmt.dm4j.wizard.minings;

import java.awt.Cursor;
import java.awt.Dimension;
import java.util.Vector;

import javax.datamining.algorithm.kmeans.ClusteringDistanceFunction;

import oracle.bali.ewt.wizard.ImageWizardPage;
import oracle.dmt.dm4j.activity.OClusterActivity;
import oracle.dmt.dm4j.activity.steps.KMeansBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.OClusterBuildStepOptions;
import oracle.dmt.dm4j.browser.BrowserContext;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.LaunchPoint;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.wizard.DM4JWizard;
import oracle.dmt.dm4j.wizard.DM4JWizardHelp;
import oracle.dmt.dm4j.wizard.dialogs.DM4JWizardDialog;
import oracle.dmt.dm4j.wizard.director.minings.AttributeExtractProcess;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.state.minings.ClusteringModelBuildState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ClusteringAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.DataUsageState;
import oracle.dmt.dm4j.wizard.state.miningsteps.FinishState;
import oracle.dmt.dm4j.wizard.state.miningsteps.KMeansAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelDataState;
import oracle.dmt.dm4j.wizard.state.miningsteps.ModelNameState;
import oracle.dmt.dm4j.wizard.state.miningsteps.OClusterAlgorithmState;
import oracle.dmt.dm4j.wizard.state.miningsteps.SequenceAttributeState;
import oracle.dmt.dm4j.wizard.steps.DM4JWelcomePage;
import oracle.dmt.dm4j.wizard.steps.minings.DM4JPage;
import oracle.dmt.dm4j.wizard.steps.minings.StepType;
import oracle.dmt.dm4j.wizard.steps.miningsteps.ClusteringAlgorithmPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.DataUsagePage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.FinishPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.ModelDataPage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.ModelNamePage;
import oracle.dmt.dm4j.wizard.steps.miningsteps.SequenceAttributePage;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.ValidationUtil;
import oracle.dmt.dm4j.wizard.validation.commonsteps.GeneralError;
import oracle.dmt.jdm.algorithm.kmeans.OraSplitCriterion;

/**
 * Acts as its own Runnable so the progress bar created in init can call run() to build the wizard
 * pages.
 */
public class ClusteringModelBuildWizard extends DM4JWizard implements Runnable 
{
	public static final String LEFT_IMAGE_OF_WIZARD = "clustering_build.gif"; //$NON-NLS-1$
	ClusteringModelBuildState m_state;
	/**
	 * When true and not launched from the activity guide, run() loads every page except the
	 * welcome page from the existing state.
	 */
	boolean m_copy = false;
	DM4JWizardDialog m_wDialog;
	ImageWizardPage m_currentPage;
	DM4JWelcomePage m_WelcomePage;
	ImageWizardPage m_NamePage;
	ImageWizardPage m_DataPage;
	ImageWizardPage m_DataPrepPage;
	ImageWizardPage m_DataUsagePage;
	ImageWizardPage m_SeqIdPage;
	ImageWizardPage m_AlgorithmPage;
	ImageWizardPage m_FinishPage;
	/**
	 * Chooses interactive or headless mode; run() clears it on failure so init skips opening the
	 * dialog.
	 */
	boolean m_displayUI = true;
	/**
	 * Set by run() when page building fails; init rethrows it once the progress bar reports done.
	 */
	private Exception m_runException;
	/**
	 * Created by init before run() executes; run() always marks it done in its finally block,
	 * which releases init's waitUntilDone.
	 */
	ProgressBar progressDlg;	
	
	/**
	 * Identifier handed to the welcome page along with its title and text.
	 */
	static final String g_showNextTimeID = "WelcomeClusteringModelBuild";

	public ClusteringModelBuildWizard(ClusteringModelBuildState state, boolean copy) throws Exception 
	{
		// Defaults to the interactive wizard.
		this(state, copy, true);
	}
	
	public ClusteringModelBuildWizard(ClusteringModelBuildState state, boolean copy, boolean displayUI) throws Exception 
	{
		super(state, LEFT_IMAGE_OF_WIZARD);
		m_displayUI = displayUI;
		// All work happens here, so the constructor returns only after the progress bar finishes
		// and, in interactive mode, after runDialog returns.
		buildWizard(state, copy);
	
	}

	private void buildWizard(ClusteringModelBuildState state, boolean copy) throws Exception 
	{
		try 
		{
			m_state = state;
			m_copy = copy;

			if (m_displayUI)
				init();
			else
				autoRun();
		}
		catch (Exception ex) 
		{
			// Rethrows the same exception unchanged, so callers see failures from init or autoRun
			// as they were raised.
			throw ex;
		}

	}
	
	private void autoRun()
	{
		
		BrowserContext context = m_state.getBrowserContext();
		// The activity type picks the algorithm; the options object is cast to the matching
		// step-options class further down.
		boolean isOCluster = context.getActivity() instanceof OClusterActivity;
		String caDataSchemaName = context.getActivity().findBuildStep().getOutputDataDescriptor().getCaseSchema();
		String caDataTableName = context.getActivity().findBuildStep().getOutputDataDescriptor().getCaseTable();
		String modelName = null;
		String primaryKeyCol = context.getActivity().getCaseColumn().getName();
		Vector validations = context.getValidations();
		try
		{
			// modelName is still null at this point, so a unique name is always built from the
			// case table name with the "_CL" suffix.
			if (modelName == null)
			{
				modelName = ValidationUtil.createUniqueModelName(context.getActivity().getCaseTable().getName(), m_state.getConnection(), "_CL"); //$NON-NLS-1$
			}
			// Resets the wizard state before the step states are created and added to it.
			m_state.construct();
			// The data step reads from the build step's output case table, not from the activity's
			// input table.
			ModelDataState wizardState = new ModelDataState(m_state, "DATA_STEP_NAME", StepType.DATA_STEP);
			wizardState.setSelectedSchemaName(caDataSchemaName);
			wizardState.setSelectedTableName(caDataTableName);
			wizardState.setInputCDS(context.getInputDataDescriptor());
			m_state.addStep(StepType.DATA_STEP, wizardState);

			//Create progress bar for extract attributes
			AttributeExtractProcess extract = new AttributeExtractProcess(wizardState);			
			// Attribute extraction runs behind a progress bar; waitUntilDone blocks, and any
			// exception the extract process stored is rethrown so the outer catch records it.
			ProgressBar meter = new ProgressBar(BrowserFrame.getMainFrame(), "", extract, true, true);
			extract.setProgressBar(meter);
			meter.start("", "");
			meter.waitUntilDone();
			if(extract.getException() != null) 
			{
				throw extract.getException();
			}				
			
			ClusteringAlgorithmState newState = new ClusteringAlgorithmState(m_state, "ALGORITHM_STEP_NAME", StepType.ALGORITHM_STEP);
			newState.setOClusterSelected(isOCluster);
			if(isOCluster)
			{
				// O-Cluster path: sensitivity and maximum buffer size go into the algorithm state,
				// and the cluster count is set on the parent state.
				OClusterBuildStepOptions options = (OClusterBuildStepOptions)context.getOptions();
				Double sensitivity = options.getSensitivity();
				Long maxBufSize = options.getMaximumBufferSize();
				Integer numClusters = options.getOclusterNumberOfClusters();
				OClusterAlgorithmState algoState = new OClusterAlgorithmState(newState, sensitivity, maxBufSize);
				newState.setOClusterNumberOfClusters(numClusters);
				newState.setOCluster(algoState);
				newState.setOClusterSelected(true);
			}
			else
			{
				// k-Means path: tolerance, iterations, distance function, split criterion, support
				// percentage and bin count form the algorithm state, and the cluster count is set
				// on the parent state.
				KMeansBuildStepOptions options = (KMeansBuildStepOptions)context.getOptions();
				Double convergenceTolerance = options.getMinimumErrorTolerance();
				Double minPctAttributeSupport = options.getMinimumSupportPercentage();
				Integer maxIterations = options.getMaximumIterations();
				Integer numBins = options.getNumberOfBins();
				Integer numClusters = options.getKmeansNumberOfClusters();
				ClusteringDistanceFunction distanceFunction = options.getDistanceFunction();
				OraSplitCriterion splitCriterion = options.getSplitCriterion();
				KMeansAlgorithmState algoState = new KMeansAlgorithmState(newState, convergenceTolerance, maxIterations, distanceFunction, splitCriterion,  minPctAttributeSupport, numBins);
				newState.setKMeansNumberOfClusters(numClusters);
				newState.setKMeans(algoState);
				newState.setKMeansSelected(true);
			}
			
			newState.validate(validations);
			// On an error the validations are stored and the method returns with no exception,
			// before the algorithm step is added or any build starts.
			if(ValidationUtil.validationsContainsErrors(validations))
			{
				m_state.setValidations(validations);
			    return;
			}
			
			m_state.addStep(StepType.ALGORITHM_STEP, newState);
			
			SequenceAttributeState seqIdState = new SequenceAttributeState(m_state, "SEQUENCEID_STEP_NAME", StepType.SEQ_ID_STEP);
			// The activity's case column becomes the sequence attribute.
			seqIdState.setSequenceAttribute(primaryKeyCol);
			m_state.addStep(StepType.SEQ_ID_STEP, seqIdState);
	    
			DataUsageState usageState = new DataUsageState(m_state, "DATA_USAGE_STEP_NAME", StepType.DATA_USAGE_STEP);
			// Adjusts the 2D and nested attribute selections of the new data usage state before it
			// is added.
			usageState.adjust2DAttributeSelection();
			usageState.adjustNestedAttributeSelection();
			m_state.addStep(StepType.DATA_USAGE_STEP, usageState);
			
			ModelNameState nameState = new ModelNameState(m_state, "NAME_STEP_NAME", StepType.NAME_STEP);
			nameState.setModelName(modelName);
			// The generated name is checked the same way; an error stops the run here and the name
			// and finish steps are never added.
			nameState.validate(validations);
			if(ValidationUtil.validationsContainsErrors(validations))
			{
				m_state.setValidations(validations);
			    return;
			}
			
			m_state.addStep(StepType.NAME_STEP, nameState);
			
			FinishState finishState = new FinishState(m_state, "FINISH_STEP_NAME", StepType.FINISH_STEP);
			finishState.loadDefault();
			m_state.addStep(StepType.FINISH_STEP, finishState);
			
			/*** invoke model build and wait until model build is complete  ***/									
			ProgressBar meter2 = new ProgressBar(BrowserFrame.getMainFrame(), "", m_state.getMiningBuilder(), true, true);
			// The mining builder runs behind its own progress bar; an exception it recorded is
			// rethrown into the catch below.
			m_state.getMiningBuilder().setProgressBar(meter2);
			meter2.start("", "");
			meter2.waitUntilDone();
			if(m_state.getMiningBuilder().getException() != null) 
			{
				throw m_state.getMiningBuilder().getException();
			}				
			// On success the validations, which may still hold non-error entries, are stored and
			// the state is marked finished.
			m_state.setValidations(validations);
			m_state.setWizardFinished();
		}
		catch(Exception e)
		{
			try
			{
				// Any failure becomes an ABNORMAL_FAILURE validation on the state rather than
				// propagating; if even that fails, the error is only printed.
				validations.add(new StateValidation(GeneralError.ABNORMAL_FAILURE, e));
				m_state.setValidations(validations);
		    }
		    catch (Exception e2) 
		    {
		      System.out.println("Error: " + e2.getMessage());
		      e2.printStackTrace();
		    }
		}
		catch(Throwable t)
		{
			throw t;
		}
		
	}

	/**
	 * Called by the init progress bar. It adds the welcome, data, algorithm, sequence id, data
	 * usage, name and finish pages in that order, so the welcome page sits at index 0.
	 */
	public void run() 
	{
		try 
		{
			BrowserContext context = m_state.getBrowserContext();
			// From the activity guide the data source and sequence id are fixed, so those two
			// pages are disabled and hidden.
			boolean isActivityGuide = context.getLaunchPoint().equals(LaunchPoint.ACTIVITY_GUIDE); 
			this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			m_wDialog = new DM4JWizardDialog(this, BrowserFrame.getMainFrame(), new Dimension(650,550));
			m_state.setDM4JWizardDialog(m_wDialog);
			setMustFinish(true);
			m_wDialog.setWizardTitle(ResourceUtilities.getUILabel("CLUSTERING_BUILD_WIZARD_NAME")); //$NON-NLS-1$
			m_wDialog.setFinishPageIncluded(true);
			addWizardListener(this);
			m_WelcomePage = createWelcomePage();
			addPage(m_WelcomePage);
			m_wDialog.setWelcomeWizardPage(m_WelcomePage);
			m_DataPage = new ModelDataPage(m_state, StepType.DATA_STEP);
			m_DataPage.setEnabled(!isActivityGuide);
			m_DataPage.setVisible(!isActivityGuide);			
			addPage(m_DataPage);
			m_AlgorithmPage = new ClusteringAlgorithmPage(m_state, StepType.ALGORITHM_STEP);
			addPage(m_AlgorithmPage);
			m_SeqIdPage = new SequenceAttributePage(m_state, StepType.SEQ_ID_STEP);
			m_SeqIdPage.setEnabled(!isActivityGuide);
			m_SeqIdPage.setVisible(!isActivityGuide);			
			addPage(m_SeqIdPage);
			m_DataUsagePage = new DataUsagePage(m_state, StepType.DATA_USAGE_STEP);
			addPage(m_DataUsagePage);
			m_NamePage = new ModelNamePage(m_state, StepType.NAME_STEP);
			addPage(m_NamePage);			
			m_FinishPage = new FinishPage(m_state, StepType.FINISH_STEP);
			addPage(m_FinishPage);
			// Runs after every page has been added; the branches below then read step states back
			// from the pages.
			m_state.construct();
			if(isActivityGuide)
			{
				// Seeds the hidden data page with the build step's output case table and input
				// descriptor, as autoRun does.
				ModelDataState dataState = (ModelDataState)((DM4JPage)m_DataPage).getWizardStepState();
				dataState.setSelectedSchemaName(context.getActivity().findBuildStep().getOutputDataDescriptor().getCaseSchema());
				dataState.setSelectedTableName(context.getActivity().findBuildStep().getOutputDataDescriptor().getCaseTable());
				dataState.setInputCDS(context.getInputDataDescriptor());
				Vector results = new Vector();
				dataState.postValidate(results);			    
			    SequenceAttributeState sequenceAttributeState = (SequenceAttributeState)((DM4JPage)m_SeqIdPage).getWizardStepState();
			    // Forces the case id to be used as the sequence attribute, taken from the
			    // activity's case column.
			    sequenceAttributeState.setCaseIdOptional(false);
			    sequenceAttributeState.setUseCaseId(true);
			    sequenceAttributeState.setSequenceAttribute(context.getActivity().getCaseColumn().getName());
			}			
			//Checking if its copy
			else if (m_copy) 
			{
				// Starts at 1 to skip the welcome page; with the seven pages added above, indices
				// 1 through 6 are loaded.
				for (int ii=1; ii < this.getPageCount(); ii++)	
				{
					DM4JPage page = (DM4JPage)this.getPageAt(ii);
					page.load();
				}
				// The finally block still runs after this return, so the progress bar is marked
				// done.
				return;
			}
		}
		catch(Exception e)
		{
			// Any failure while building pages cancels the dialog, because init() checks this flag
			// after waitUntilDone, and is passed on to init() to be thrown.
			m_runException = e;
			m_displayUI = false;
			return;
		}
		finally
		{
			// Runs on success, on the copy return and on failure, so init's waitUntilDone always
			// returns.
			progressDlg.setDoneStatus();
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		
	}

	/**
	 * Shows a progress bar while run() builds the pages, then opens the wizard dialog.
	 */
	private void init() throws Exception 
	{
		// The pages are built by run() while the progress dialog is shown
		progressDlg = new ProgressBar(BrowserFrame.getMainFrame(),
				  ResourceUtilities.getUILabel("MODEL_REBUILD_DIALOG_TITLE"), 
				  this, 
				  true);
		// Not cancelable, so run() always runs to completion and reaches its finally block.
		progressDlg.setCancelable(false);
		progressDlg.start(ResourceUtilities.getUILabel("MODEL_REBUILD_UPPER_DESC"),"");
		
		progressDlg.waitUntilDone();
		// Failures from run() surface here, on the constructing thread, and from there to the
		// constructor's caller.
		if (m_runException != null)
			throw m_runException;
		if (m_displayUI)
			m_wDialog.runDialog();
		return;
	}

	/**
	 * Builds the first page of the wizard: its title, its help topic, and a description assembled
	 * from resource labels.
	 */
	private DM4JWelcomePage createWelcomePage() throws Exception 
	{
		try 
		{
			String welcomeTitle = ResourceUtilities.getUILabel("WELCOME_CLUSTERING_MODEL_BUILD_INTRO");
			// Layout: two blank lines, LINE1 and LINE2 joined by a space, a blank line, the
			// closer, a blank line, then the click-next prompt and a final newline.
			StringBuffer description = new StringBuffer("\n"); //$NON-NLS-1$
			description.append("\n");//$NON-NLS-1$
			description.append(ResourceUtilities.getUILabel("WELCOME_CLUSTERING_BUILD_LINE1"));//$NON-NLS-1$
			description.append(" "); //$NON-NLS-1$
			description.append(ResourceUtilities.getUILabel("WELCOME_CLUSTERING_BUILD_LINE2"));//$NON-NLS-1$
			description.append("\n\n");//$NON-NLS-1$
			description.append(ResourceUtilities.getUILabel("WELCOME_CLOSER"));//$NON-NLS-1$
			description.append("\n\n");//$NON-NLS-1$
			description.append(ResourceUtilities.getUILabel("CLICK_NEXT"));//$NON-NLS-1$
			description.append("\n");//$NON-NLS-1$

			DM4JWelcomePage welcomePage = new DM4JWelcomePage(m_state.getImage(), welcomeTitle,
															  description.toString(), g_showNextTimeID);
			// Ties the page content to its help topic.
			DM4JWizardHelp.registerTopic(welcomePage.getContent(),
										 "dm4j_clus_build_welcome_html");
			return welcomePage;
		}
		catch (Exception ex) 
		{
			throw (ex);
		}
	}
}
