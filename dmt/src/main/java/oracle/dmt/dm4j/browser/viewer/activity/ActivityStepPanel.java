/*
 * Shows one step of a data-mining activity as a row in an ActivityTable, with an enable checkbox,
 * a title, a description, a status link, output and result links, an ROC threshold link for
 * test-metric steps, and Options, Reset and Start buttons. refreshUI works out the status from the
 * step. A complete transformation step is shown as COMPLETE at once. A complete mining step is
 * shown as CHECKING while a background thread queries database metadata, polling every five
 * seconds while the task runs, and posts COMPLETE, RUNNING or FAILED back through
 * SwingUtilities.invokeLater. The stored status decides which dialog the status link opens. The
 * Start, Reset and Options handlers refuse to act while the activity's task is busy, and each
 * panel keeps at most one monitor thread, interrupting the old one when a new one starts or when
 * the panel is removed.
 */
package oracle.dmt.dm4j.browser.viewer.activity;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.text.NumberFormat;

import javax.accessibility.AccessibleContext;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

import oracle.dmt.dm4j.DM4JConnectionManager;
import oracle.dmt.dm4j.DM4JNumericFormat;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.DM4JSimpleDialog;
import oracle.dmt.dm4j.DM4JVersion;
import oracle.dmt.dm4j.activity.AbstractActivity;
import oracle.dmt.dm4j.activity.AdaptiveBayesActivity;
import oracle.dmt.dm4j.activity.AnomalyDetectionActivity;
import oracle.dmt.dm4j.activity.AssociationRulesActivity;
import oracle.dmt.dm4j.activity.AttributeImportanceActivity;
import oracle.dmt.dm4j.activity.DecisionTreeActivity;
import oracle.dmt.dm4j.activity.KMeansActivity;
import oracle.dmt.dm4j.activity.NMFActivity;
import oracle.dmt.dm4j.activity.NaiveBayesActivity;
import oracle.dmt.dm4j.activity.OClusterActivity;
import oracle.dmt.dm4j.activity.SVMClassificationActivity;
import oracle.dmt.dm4j.activity.SVMRegressionActivity;
import oracle.dmt.dm4j.activity.data.ActivityUtils;
import oracle.dmt.dm4j.activity.steps.AbstractMiningStep;
import oracle.dmt.dm4j.activity.steps.AbstractStep;
import oracle.dmt.dm4j.activity.steps.AbstractTransformationStep;
import oracle.dmt.dm4j.activity.steps.ApplyStep;
import oracle.dmt.dm4j.activity.steps.BuildStep;
import oracle.dmt.dm4j.activity.steps.ClassificationTestMetricStepOptions;
import oracle.dmt.dm4j.activity.steps.ROCThresholdSelectionStepOptions;
import oracle.dmt.dm4j.activity.steps.ResidualPlotStep;
import oracle.dmt.dm4j.activity.steps.TestMetricStep;
import oracle.dmt.dm4j.activity.steps.TextStep;
import oracle.dmt.dm4j.activity.task.ActivityTask;
import oracle.dmt.dm4j.activity.task.ActivityTaskManager;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.HyperlinkButton;
import oracle.dmt.dm4j.browser.HyperlinkButtonMiningResult;
import oracle.dmt.dm4j.browser.LongRunningProcess;
import oracle.dmt.dm4j.browser.ProgressBar;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.datasources.DMEMetadata;
import oracle.dmt.dm4j.datasources.DatabaseMetadata;
import oracle.dmt.dm4j.wizard.dialogs.DM4JDialog;
import oracle.dmt.jdm.resource.OraConnection;

/**
 * This panel represents a step in the activity.
 */
public class ActivityStepPanel extends JPanel
{
    /**
     * Thread that monitors asynchronous mining tasks
     */
    private Thread _monitorThread = null;

    /**
     * Label that shows the title of the step
     */
    private JLabel _labelTitle = new JLabel();

    /**
     * Label that shows the description of the step
     */
    private JLabel _labelDescription = new JLabel();

    /**
     * Button that is used to show configuration wizard for the step
     */
    private JButton _buttonStart = new JButton();
    
    /**
     * Reset button of the step
     */
    private JButton _buttonReset = new JButton();
    
    /**
     * Button to display the step option panel
     */
    private JButton _buttonOptions = new JButton();
    
    /**
     * Button to show the ROC threshold dialog
     */
    private HyperlinkButton _buttonROCThreshold = new HyperlinkButton();
    
    /**
     * Step represented by this panel
     */
    private AbstractStep _step = null;

    /**
     * Activity for which this step is created
     */
    private AbstractActivity _activity = null;

    /**
     * Reference to the activity table
     */
    private ActivityTable _table = null;

    /**
     * Layout installed in jbInit; every child is placed with explicit GridBagConstraints on a grid
     * of columns 0 to 6 and rows 0 to 2.
     */
    private GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Link to the step's output data. It stays hidden until updateStatusLabel receives COMPLETE,
     * and a click on it, while active, opens an OutputDataPickerFrame for the step.
     */
    private HyperlinkButton _labelOutputData = new HyperlinkButton();

    /**
     * Link to the mining result. updateStatusLabel shows it only on COMPLETE for mining steps that
     * are not TextStep, and its LeafNodeData comes from the step's output mining name and type.
     */
    private HyperlinkButtonMiningResult _labelResults = new HyperlinkButtonMiningResult();

    /**
     * Unselected color of the panel
     */
    private Color _unselColor = new Color(255, 255, 255);

    /**
     * Background color assigned to steps that were skipped
     */
    private Color _unselSkippedColor = new Color(200, 200, 200);

    /**
     * Complete or Incomplete status indicator of a step
     */
    private HyperlinkButton _labelStatus = new HyperlinkButton();

    /**
     * Last code passed to updateStatusLabel; buttonStatus_actionPerformed reads it to choose
     * between the warning dialog and the error dialog.
     */
    private int _currentStatus;

    /**
     * Mirrors the step's enabled flag; a user toggle updates the step, enables or disables Options
     * and Start, and stores the activity.
     */
    private JCheckBox _enableStep = new JCheckBox();
    
    // DM4J step status related constants
    final static int COMPLETE = 0;
    /**
     * COMPLETE, FAILED and RUNNING are visible to the package, while the rest are private;
     * updateStatusLabel records a value outside 0 to 5 but changes no text, icon or link
     * visibility for it.
     */
    final static int FAILED = 1;
    final static int RUNNING = 2;
    private final static int SKIPPED = 3;
    private final static int INCOMPLETE = 4;
    private final static int CHECKING = 5;


    /**
     * Creates a step panel for an activity. 
     * <br>
     * Creates a GUI layout illustrating all aspects of the step, including title, 
     * description, input, output, etc.
     * @param step
     * @param activity
     */
    public ActivityStepPanel(ActivityTable table, AbstractStep step, AbstractActivity activity)
    {
        super();
        try
        {
            // The fields must be set before jbInit, which reads _step and _activity to pick the
            // label texts and icons and to work out the first status.
            _step = step;
            _activity = activity;
            _table = table;
            jbInit();
        }
        catch (Exception e)
        {
            // A failure while building the layout is only printed, so the panel can still be
            // created with only part of its content.
            e.printStackTrace();
        }
    }

    /**
     * Creates the layout of the panel display
     * @throws Exception
     */
    private void jbInit() throws Exception
    {
        setLayout(gridBagLayout1);
        setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        // A click on the panel background, outside its buttons and links, selects this panel in
        // the owning table.
        addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                this_mouseClicked(e);
            }
        });

        _labelTitle.setText("Title");
        Font f = _labelTitle.getFont();

        // The width is 400 for both minimum and preferred size, while the preferred height of 112
        // leaves room for a wrapped description above the minimum of 80.
        this.setMinimumSize(new Dimension(400, 80));
        this.setPreferredSize(new Dimension(400, 112));
        this.setSize(new Dimension(527, 80));

        // The title keeps the default label font's name and style and grows by 3 points; for
        // example, a 12-point font becomes 15.
        _labelTitle.setFont(new Font(f.getName(), f.getStyle(), f.getSize() + 3));

        _labelDescription.setText("Description");

        _buttonStart.setText(DM4JResourceUtilities.getActivityUIString("ACTIVITY_START_BTN"));
        _buttonStart.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                buttonStart_actionPerformed(e);
            }
        });

        _buttonReset.setText(DM4JResourceUtilities.getActivityUIString("ACTIVITY_RESET_BTN"));
        _buttonReset.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                buttonReset_actionPerformed(e);
            }
        });

        _buttonOptions.setText(DM4JResourceUtilities.getUIString("ACTIVITY_STEP_OPTIONS"));
        _buttonOptions.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                buttonOptions_actionPerformed(e);
            }
        });

        _buttonROCThreshold.setText(DM4JResourceUtilities.getUIString("ACTIVITY_SELECT_ROCTHRESHOLD"));
        _buttonROCThreshold.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                buttonROCThreshold_actionPerformed(e);
            }
		});
		// The ROC threshold link starts visible only for test-metric steps; updateButtons may hide
		// it again when the step's options are not classification test-metric options.
		boolean isTestMetric = _step instanceof TestMetricStep;
		_buttonROCThreshold.setVisible(isTestMetric);

        // The placeholder text and inactive state last until refreshUI runs at the end of jbInit.
        // Clicks do nothing unless updateStatusLabel has made the link active, which happens for
        // FAILED and for COMPLETE with warnings.
        _labelStatus.setText("tempStatus");
        _labelStatus.setIconTextGap(5);
        _labelStatus.setActive(false);
        _labelStatus.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                buttonStatus_actionPerformed(e);
            }
        });

        // The text depends on the step type (build, test metric, apply, residual plot, or any
        // other step); the link stays hidden until the status becomes COMPLETE.
        _labelOutputData.setText(getStepOutputDataDescription());

        _labelOutputData.setVisible(false);
        _labelOutputData.setIconTextGap(2);

        ActivityIconManager iconManager = ActivityIconManager.getInstance();
        _labelOutputData.setIcon(iconManager.getIcon("OUTPUT_DATA"));
        _labelOutputData.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                buttonOutputData_actionPerformed(e);
            }
        });

        _labelResults.setText(DM4JResourceUtilities.getUIString("ACTIVITY_STEP_RESULT"));

        _labelResults.setVisible(false);
        _labelResults.setIconTextGap(2);
        // The result icon is chosen from the step type and, for build steps, from the activity's
        // algorithm class.
        _labelResults.setIcon(getStepResultIcon(iconManager));
        _labelResults.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                buttonResults_actionPerformed(e);
            }
        });

        // Row 0 holds the checkbox in column 0, the title across columns 1 to 3, which takes all
        // extra width through its large weightx, and the status across columns 5 and 6.
        add(
            _labelTitle,
            new GridBagConstraints(
                1,
                0,
                3,
                1,
                100.0,
                0.0,
                GridBagConstraints.NORTHEAST,
                GridBagConstraints.HORIZONTAL,
                new Insets(2, 5, 0, 0),
                0,
                0));

        add(
            _labelStatus,
            new GridBagConstraints(
                5,
                0,
                2,
                1,
                0.0,
                0.0,
                GridBagConstraints.SOUTH,
                GridBagConstraints.VERTICAL,
                new Insets(2, 0, 0, 0),
                0,
                0));

        // The description spans columns 0 to 4 of row 1 and gets 11 pixels of extra internal
        // height (ipady) on top of its preferred size.
        add(
            _labelDescription,
            new GridBagConstraints(
                0,
                1,
                5,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.BOTH,
                new Insets(0, 5, 0, 0),
                0,
                11));

        // Row 2 holds, from left to right, the output link (column 1), the result link (2), the
        // ROC link (3), Options (4), Reset (5) and Start (6).
        add(
            _labelOutputData,
            new GridBagConstraints(
                1,
                2,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.NORTHEAST,
                GridBagConstraints.NONE,
                new Insets(2, 5, 0, 0),
                0,
                0));

        add(
            _labelResults,
            new GridBagConstraints(
                2,
                2,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(2, 5, 0, 0),
                0,
                0));

        add(
            _buttonReset,
            new GridBagConstraints(
                5,
                2,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.EAST,
                GridBagConstraints.NONE,
                new Insets(3, 0, 3, 4),
                0,
                0));

        add(
            _buttonStart,
            new GridBagConstraints(
                6,
                2,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.EAST,
                GridBagConstraints.NONE,
                new Insets(3, 0, 3, 4),
                0,
                0));

        add(
            _buttonOptions,
            new GridBagConstraints(
                4,
                2,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.EAST,
                GridBagConstraints.NONE,
                new Insets(3, 0, 3, 4),
                0,
                0));
                
        add(_enableStep,
            new GridBagConstraints(
                0,
                0,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0),
                0,
                0));

		add(_buttonROCThreshold,
			new GridBagConstraints(
				3,
				2,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.EAST,
                GridBagConstraints.NONE,
                new Insets(3, 0, 3, 4),
                0,
                0));

        // The placeholder texts set above are replaced only here, after all components are added,
        // with the step's own title and description.
        _labelTitle.setText(_step.getTitle());
        _labelDescription.setText(DM4JResourceUtilities.wrapInHTML(_step.getDescription()));
        
        // Add accessibility members so screen readers can land on a meaningful text.
        AccessibleContext accessibleContext = getAccessibleContext();
        // The accessible description gets the plain step description, not the HTML-wrapped text
        // shown in the label.
        accessibleContext.setAccessibleName(_step.getTitle());
        accessibleContext.setAccessibleDescription(_step.getDescription());

        
        // Set the checkbox
        _enableStep.setSelected(_step.getIsEnabled());
        // An ActionListener fires only on user clicks, not on the setSelected call above, so
        // building the panel does not store the activity.
        _enableStep.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                enableStep_actionPerformed(e);
            }
        });

        
        // Runs last because it uses the fully built labels and buttons and may start the
        // background monitor thread.
        refreshUI();

        
    }

    /**
     * Resets panels status to the appropriate enabled/disabled state
     */
    public void refreshUI()
    {
        
        // Complete steps are split by kind. Transformation steps show COMPLETE at once with Reset
        // enabled and Start disabled. Mining steps show CHECKING with every button disabled until
        // the monitor posts a result. A complete step of neither kind gets no status or button
        // update here.
        if (_step.getIsComplete())
        {

            //  task complete
            if (_step instanceof AbstractTransformationStep)
            {
                updateStatusLabel(COMPLETE);
                updateButtons(true, false, true);
            }
            else if (_step instanceof AbstractMiningStep)
            {
                updateButtons(false, false, false);

                updateStatusLabel(CHECKING);

                // If the step has no output to check (an empty output name, or a TextStep without
                // an output descriptor), the monitor returns before starting a thread, and the
                // panel stays in CHECKING with its buttons disabled.
                startAsyncStepMonitor((AbstractMiningStep) _step);

            }

        }
        else
        {

            // An incomplete step is SKIPPED first, else FAILED when it has data-miner errors, else
            // INCOMPLETE; errors are never checked for a skipped step. The button results follow:
            // skipped means Reset on and Start off; failed means both on; plain incomplete means
            // Reset off and Start on.
            boolean isSkipped = _step.isSkipped(_activity);
            boolean hasErrors = false;
            if (isSkipped)
            {
                updateStatusLabel(SKIPPED);
            }
            else
            {
                hasErrors = _step.hasDataMinerErrors();
                if (hasErrors)
                {
                    updateStatusLabel(FAILED);
                }
                else
                {
                    updateStatusLabel(INCOMPLETE);
                }
            }

            // enable Reset button if the step is skipped
            // enable Start button if the step is NOT skipped
            // enable Reset button if the step had errors
            updateButtons(isSkipped || hasErrors, !isSkipped, false);

        }

    }

    private int getCurrentStatus()
    {
        return _currentStatus;
    }

    /**
     * Updates the hyperlink button that allows for viewing the mining results.
     * @param enable - if this value is true, then show the hyperlink
     */
    private void updateResultsLabel(boolean enable)
    {
        // Callers pass true only for AbstractMiningStep steps, so the casts below hold whenever
        // enable is true.
        if (enable)
        {
            _labelResults.setVisible(true);
            LeafNodeData ld = null;
            String schema = ((AbstractMiningStep) _step).getOutputMiningName();
            String type = ((AbstractMiningStep) _step).getOutputMiningType();
            // Data is built only when both the name and the type are non-empty. Otherwise, or if
            // construction throws, the link receives null data, though it is still made visible.
            if (schema != null && type != null && schema.length() > 0 && type.length() > 0)
            {
                try
                {
                    ld = new LeafNodeData(schema, type);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            _labelResults.setLeafNodeData(ld);
        }
        else
            _labelResults.setVisible(false);
    }

    /**
     * Updates status label (also changes the icon) based on the current status of the step
     * @param status - status code. The code can be one of the following:
     * COMPLETE, FAILED, RUNNING, SKIPPED, INCOMPLETE, CHECKING
     */
    final void updateStatusLabel(int status)
    {
        ActivityIconManager iconManager = ActivityIconManager.getInstance();

        // Stored before the branches, so getCurrentStatus returns the code even when no branch
        // below handles it.
        _currentStatus = status;
        
        if (status == COMPLETE)
        {

            // On COMPLETE the output link is shown for every step. TextStep is tested first and
            // has its result link hidden, other mining steps have it shown, and any other step
            // type keeps the link as it was.
            _labelOutputData.setVisible(true);
            if (_step instanceof TextStep)
                updateResultsLabel(false);
            else if (_step instanceof AbstractMiningStep)
                updateResultsLabel(true);

            // Warnings make the link active, so a click opens the warning dialog; a completion
            // without warnings leaves it inactive.
            if (_step.hasDataMinerWarnings())
            {
                _labelStatus.setText(DM4JResourceUtilities.getActivityUIString("ACTIVITY_STEP_COMPLETE_WARNING"));
                _labelStatus.setIcon(iconManager.getIcon("WARNING"));
                _labelStatus.setActive(true);
            }
            else
            {
                _labelStatus.setText(DM4JResourceUtilities.getActivityUIString("ACTIVITY_STEP_COMPLETE"));
                _labelStatus.setIcon(iconManager.getIcon("COMPLETE"));
                _labelStatus.setActive(false);
            }
        }
        else if (status == FAILED)
        {
            // FAILED is the other status with an active link; a click opens the error dialog. Both
            // data links are hidden.
            _labelStatus.setText(DM4JResourceUtilities.getActivityUIString("ACTIVITY_STEP_FAILED"));
            _labelStatus.setIcon(iconManager.getIcon("FAILED"));
            _labelStatus.setActive(true);
            _labelOutputData.setVisible(false);
            _labelResults.setVisible(false);
        }
        else if (status == RUNNING)
        {
            _labelStatus.setText(DM4JResourceUtilities.getActivityUIString("ACTIVITY_STEP_RUNNING"));
            _labelStatus.setIcon(iconManager.getIcon("RUNNING"));
            _labelStatus.setActive(false);
            _labelOutputData.setVisible(false);
            _labelResults.setVisible(false);

        }
        else if (status == SKIPPED)
        {
            _labelStatus.setText(DM4JResourceUtilities.getActivityUIString("ACTIVITY_STEP_SKIPPED"));
            _labelStatus.setIcon(iconManager.getIcon("SKIPPED"));
            _labelStatus.setActive(false);
            _labelOutputData.setVisible(false);
            _labelResults.setVisible(false);
        }
        else if (status == INCOMPLETE)
        {
            // INCOMPLETE shows a single space with no icon, and the link stays inactive.
            _labelStatus.setText(" ");
            _labelStatus.setIcon(null);
            _labelStatus.setActive(false);
            _labelOutputData.setVisible(false);
            _labelResults.setVisible(false);

        }
        else if (status == CHECKING)
        {
            // CHECKING shows only text, with no icon, until the monitor thread posts its result.
            _labelStatus.setText(DM4JResourceUtilities.getActivityUIString("ACTIVITY_STEP_CHECK"));
            _labelStatus.setIcon(null);
            _labelStatus.setActive(false);
            _labelOutputData.setVisible(false);
            _labelResults.setVisible(false);

        }
        
        // Applied after every status, so the text lines up with the top of the icon.
        _labelStatus.setVerticalTextPosition(SwingConstants.TOP);

    }

    /**
     * Updates buttons (enables or disables them)
     * @param resetEnabled - determines whether to enable Reset button 
     * @param startEnabled - determines whether to enable Start button
     * @param thresholdEnabled - not used
     */
    final void updateButtons(boolean resetEnabled, boolean startEnabled, boolean thresholdEnabled)
    {
        _buttonReset.setEnabled(resetEnabled);
        _buttonStart.setEnabled(startEnabled);
		// Only test-metric steps touch the ROC link. Its text shows the stored threshold,
		// formatted by DM4JNumericFormat.getInstance(false, 8), or the plain select prompt when no
		// threshold is stored.
		if (_step instanceof TestMetricStep )
		{
			TestMetricStep step = (TestMetricStep)_step;
			
			Double thres = step.getThresholdValue();
			if ( thres != null ) {
				NumberFormat nf = DM4JNumericFormat.getInstance( false, 8 );
				String strThres = nf.format(thres);
				_buttonROCThreshold.setText( DM4JResourceUtilities.getUIString("ACTIVITY_SELECTED_ROCTHRESHOLD")
				    + strThres);
			}else {
				_buttonROCThreshold.setText(DM4JResourceUtilities.getUIString("ACTIVITY_SELECT_ROCTHRESHOLD"));
            }
		
			// The link is enabled only when the step is complete and its classification options
			// request ROC generation. With any other type of options the link is hidden, which
			// overrides the visibility set in jbInit.
			if( step != null && step.getStepOptions() instanceof ClassificationTestMetricStepOptions )
			{
				ClassificationTestMetricStepOptions options = (ClassificationTestMetricStepOptions)step.getStepOptions();
				
				if ( step.getIsComplete() && options.isGenROC() )
					_buttonROCThreshold.setEnabled( true );
				else
					_buttonROCThreshold.setEnabled( false );
			}else
			{
				_buttonROCThreshold.setVisible(false);
            }
		}
    }

    /**
     * Monitors build task associated with the panel and updates the panel accordingly
     */
    private void startAsyncStepMonitor(final AbstractMiningStep step)
    {
        // Nothing to monitor without an output: a TextStep needs an output data descriptor and
        // other steps need a non-empty output mining name. These early returns happen before the
        // old monitor is interrupted, so an earlier thread keeps running.
        if (step instanceof TextStep)
        {
            if (step.getOutputDataDescriptor() == null)
                return;
        }
        else
        {
            if (step.getOutputMiningName() == null || step.getOutputMiningName().length() == 0)
                return;
        }

        // Runs off the event thread because it makes database queries and sleeps; every UI change
        // is posted back through SwingUtilities.invokeLater, so the labels are only touched on the
        // event thread.
        Thread th = new Thread("DMR$ActvityStepMonitor")
        {

            public void run()
            {
                Connection cnt = null;
                OraConnection ocnt = null;

                try
                {
                    // bail out if the thread was interrupted
                    if (Thread.interrupted())
                        return;

                    // Each run opens its own connection. The JDBC connection is taken from it, and
                    // only the outer connection is closed, in the finally block.
                    ocnt = (OraConnection) DM4JConnectionManager.getConnection();
                    cnt = ocnt.getDatabaseConnection();

                    DMEMetadata metadata = DMEMetadata.getInstance();

                    // ActivityUtils maps the step to a task type, which is used with the mining
                    // object name to look up the task in the metadata.
                    String taskType = ActivityUtils.mapStepToTaskType(step);

                    // construct actual name of mining object
                    String miningName;
                    // A TextStep's output is named by its output descriptor's case table; other
                    // steps use their output mining name.
                    if (step instanceof TextStep)
                    {
                        miningName = step.getOutputDataDescriptor().getCaseTable();
                    }
                    else
                        miningName = step.getOutputMiningName();

                    /*
                     * check if the task associated with the mining object is 
                     * still running
                     */
                    if (Thread.interrupted())
                        return;

                    try
                    {
                        // retrieve name of the task associated with the step
                        String taskName = null;
                        boolean taskExists = false;

                        try
                        {
                            // A failed lookup is printed and handled like a missing task, so
                            // control falls through to the mining-object check below.
                            taskName = metadata.getTaskNameForMiningObject(cnt, taskType, miningName);
                            if (null != taskName)
                                taskExists = true;
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        // This labelled block lets the polling loop jump straight to the
                        // mining-object check when a finished task was not successful.
                        checkTask:
                        if (taskExists)
                        {
                            // check status of the task
                            if (Thread.interrupted())
                                return;

                            // A task that has already succeeded posts COMPLETE, with Reset on and
                            // Start off, and the thread ends without polling.
                            if (metadata.isTaskSuccessful(cnt, taskName))
                            {
                                // invoke later from the event-dispatch thread
                                SwingUtilities.invokeLater(new Runnable()
                                {
                                    public void run()
                                    {
                                        updateButtons(true, false, true);
                                        updateStatusLabel(COMPLETE);
                                    }
                                });

                                // we are done
                                return;
                            }

                            // Polling loop: while the task runs, RUNNING is posted and the thread
                            // sleeps for 5 seconds. Once the task stops, success posts COMPLETE
                            // and any other outcome breaks to the fallback. An interrupt, whether
                            // seen as the flag in the loop condition or as InterruptedException
                            // from sleep, ends the thread without any UI update.
                            do
                            {
                                if (!metadata.isTaskRunning(cnt, taskName))
                                {
                                    if (Thread.interrupted())
                                        return;

                                    if (metadata.isTaskSuccessful(cnt, taskName))
                                    {
                                        SwingUtilities.invokeLater(new Runnable()
                                        {
                                            public void run()
                                            {
                                                updateButtons(true, false, true);
                                                updateStatusLabel(COMPLETE);
                                            }
                                        });

                                        // we are done
                                        return;
                                    }

                                    // task did not run successfully
                                    break checkTask;
                                }

                                // signal to the UI that task is running
                                SwingUtilities.invokeLater(new Runnable()
                                {
                                    public void run()
                                    {
                                        updateStatusLabel(RUNNING);
                                    }
                                });

                                // wait 5 sec then check the running state again
                                Thread.sleep(5000);
                            }
                            while (!Thread.interrupted());

                            // thread was interrupted
                            return;
                        }

                        // Task did not exist or task did not run successfully 

                        /*
                         * task might not exist, because it could finished 
                         * successfully and could be deleted. Let's check if 
                         * mining object  exists in a way
                         */
                        if (Thread.interrupted())
                            return;

                        // Fallback for a missing or unsuccessful task: if the mining object exists
                        // the step counts as COMPLETE, otherwise as FAILED with Reset enabled and
                        // Start disabled.
                        boolean miningObjectExists = ActivityUtils.miningObjectExists(ocnt, step, miningName);

                        if (miningObjectExists)
                        {
                            SwingUtilities.invokeLater(new Runnable()
                            {
                                public void run()
                                {
                                    updateButtons(true, false, true);
                                    updateStatusLabel(COMPLETE);
                                }
                            });
                        }
                        else
                        {
                            // task failed
                            SwingUtilities.invokeLater(new Runnable()
                            {
                                public void run()
                                {
                                    updateButtons(true, false, false);
                                    updateStatusLabel(FAILED);
                                }
                            });
                        }

                    }
                    catch (InterruptedException ex)
                    {
                        // we are done here
                        return;
                    }

                }
                catch (Exception e)
                {
                    // Any other failure, such as getting the connection or a metadata query, is
                    // printed and leaves the last posted status showing, for example CHECKING.
                    e.printStackTrace();
                }
                finally
                {
                    // Runs on every exit path, including the early returns on interrupt, so the
                    // per-run connection is always released when it was obtained.
                    if (ocnt != null)
                        try
                        {
                            ocnt.close();
                            ocnt = null;
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                }
            }
        };

        // At most one monitor per panel: the previous thread is interrupted before the new one
        // starts. Interruption is cooperative, so the old thread stops only at its next
        // interrupted() check or during sleep.
        if (_monitorThread != null)
            _monitorThread.interrupt();
        th.start();
        _monitorThread = th;

    }

    /**
     * Synchronous step monitor; currently does nothing
     * @param step - step to monitor
     */
    private void startSyncStepMonitor(final AbstractStep step)
    {

    }

    /**
     * When the panel leaves its component hierarchy, its monitor is interrupted and dropped, so
     * polling stops for a panel that is no longer shown.
     */
    public void removeNotify()
    {
        super.removeNotify();
        if (_monitorThread != null)
        {
            _monitorThread.interrupt();
        }
        _monitorThread = null;
    }

    /**
     * Makes this panel the table's current selection.
     */
    final void this_mouseClicked(MouseEvent e)
    {
        _table.setSelection(this);
    }

    /**
     * Action method associated with Start button
     * @param e - action associated with Start button
     */
    private void buttonStart_actionPerformed(ActionEvent e)
    {
        // Selects this panel first, so the table highlights the row being acted on even when the
        // start is refused below.
        _table.setSelection(this);

        BrowserFrame frame = BrowserFrame.getMainFrame();

        // The step cannot be started while the activity's task is running
        ActivityTask task = ActivityTaskManager.getInstance().getTask(_activity.getName());
        // A task registered under the activity's name that is not idle blocks the wizard; no
        // registered task (null) counts as idle.
        if (task != null && !task.getIsIdle())
        {
            JOptionPane.showMessageDialog(
                frame,
                DM4JResourceUtilities.getUIString("ACTIVITY_WARN_RUNNING"),
                DM4JVersion.getFullBrowserName(),
                JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The wait cursor is set on both the frame and the button while the wizard runs, and both
        // are reset afterwards.
        frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        _buttonStart.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // launch the wizard of step
        _step.launchWizard(_activity, true);

        // monitor the step if it has been completed
        if (_step.getIsComplete())
        {
            // If the wizard leaves a mining step complete, a new monitor replaces any earlier one
            // and will post the step's status when it finds it.
            if (_step instanceof AbstractMiningStep)
            {
                startAsyncStepMonitor((AbstractMiningStep) _step);
            }
        }

        _buttonStart.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        // refresh contents of the table
        _table.refresh();
    }

    /**
     * Action method associated with the Reset button
     * @param e - action associated with the Reset button
     */
    private void buttonReset_actionPerformed(ActionEvent e)
    {
        // Like Start, Reset is refused while the activity's task is not idle, with its own
        // message.
        _table.setSelection(this);
        // The step cannot be reset while the activity's task is running
        ActivityTask task = ActivityTaskManager.getInstance().getTask(_activity.getName());
        if (task != null && !task.getIsIdle())
        {
            BrowserFrame frame = BrowserFrame.getMainFrame();

            JOptionPane.showMessageDialog(
                frame,
                DM4JResourceUtilities.getUIString("ACTIVITY_WARN_RESET_RUNNING"),
                DM4JVersion.getFullBrowserName(),
                JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Invoke activity method that resets steps
        try
        {
            // resetSteps reports whether anything changed, and the table is refreshed only then;
            // exceptions are printed and the table is left as it is.
            if(_activity.resetSteps(_step)){
                // refresh contents of the table
                _table.refresh();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Action method associated with Options button.
     * <br>
     * The method shows the step options dialog box
     * @param e - action event associated with the options button
     */
    private void buttonOptions_actionPerformed(ActionEvent e)
    {
        _table.setSelection(this);

        // Options are also refused while the activity's task is not idle, so options cannot change
        // under a running task.
        ActivityTask task = ActivityTaskManager.getInstance().getTask(_activity.getName());
        if (task != null && !task.getIsIdle())
        {
            BrowserFrame frame = BrowserFrame.getMainFrame();

            JOptionPane.showMessageDialog(
                frame,
                DM4JResourceUtilities.getUIString("ACTIVITY_WARN_OPTIONS_RUNNING"),
                DM4JVersion.getFullBrowserName(),
                JOptionPane.ERROR_MESSAGE);
            return;
        }

        BrowserFrame frame = BrowserFrame.getMainFrame();
        frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // The wait cursor stays in place while the options dialog is open, and the table is
        // refreshed after it closes so changed options show up.
        _buttonStart.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // launch the options wizard of step
        _step.launchOptionsDialog(_activity);

        _buttonStart.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        // refresh contents of the table
        _table.refresh();
    }

	/**
	 * Open the ROC Threshold selection dialog.
	 * @param e Action Event
	 */
	private void buttonROCThreshold_actionPerformed(ActionEvent e)
	{
		_table.setSelection(this);

		BrowserFrame frame = BrowserFrame.getMainFrame();
		frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		_buttonROCThreshold.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		try
		{
			// The link is visible only for TestMetricStep, so the cast holds for clicks that come
			// from it.
			TestMetricStep ts = (TestMetricStep)_step;
			
			// The dialog options carry the activity type, the name of the test-metrics result and
			// the currently stored threshold, which may be null.
			ROCThresholdSelectionStepOptions opt = new ROCThresholdSelectionStepOptions();
			opt.setActivityType( _activity.getType() );
			opt.setTestMetricsName( ts.getOutputMiningName() );
			opt.setThresholdValue( ts.getThresholdValue() );
			ROCThresholdSelectionDialog dlg = new ROCThresholdSelectionDialog( new DM4JDialog(BrowserFrame.getMainFrame()), opt, false );
			// When the dialog is not cancelled, the chosen threshold and a cost matrix built from
			// the step's existing matrix are written to the step, and then the activity is stored.
			if ( !dlg.isCancelled() )
			{
				Double tval = dlg.getSelectedThresholdValue();
				String strTCM = dlg.createThresholdCostMatrix( ts.getThresholdCostMatrix() );
				
				ts.setThresholdValue( tval );
				ts.setThresholdCostMatrix( strTCM );
				
				// Stores the activity as a long-running process. setDoneStatus is in finally, so
				// the progress bar is marked done even when store throws; store errors are only
				// printed.
				class StoreActivity extends LongRunningProcess
				{
					public void run()
					{
						try
						{
							_activity.store( );
						}
						catch( Exception e )
						{
							e.printStackTrace();
						}
						finally
						{
							getProgressBar().setDoneStatus();
						}
					}
				}
				
				// The process and its progress bar refer to each other before start, so run can
				// reach the bar through getProgressBar.
				StoreActivity rt = new StoreActivity( );
				ProgressBar pb = new ProgressBar(BrowserFrame.getMainFrame(), DM4JResourceUtilities.getUIString("ACTIVITY_STORING"), rt, true, false);
				rt.setProgressBar(pb);
				pb.start(DM4JResourceUtilities.getUIString("ACTIVITY_STORING"), "");
				
				// Refreshes the panel so the ROC link text shows the newly set threshold.
				refreshUI();
			}
		}
		catch( Exception excp )
		{
			// A failure while building the dialog or updating the step shows the cannot-store
			// message; the cursors are reset below in both cases.
			String msg = DM4JResourceUtilities.getActivityUIString("CANNOT_STORE");
			JOptionPane.showMessageDialog( BrowserFrame.getMainFrame(), msg, DM4JVersion.getFullBrowserName(), JOptionPane.ERROR_MESSAGE );
			excp.printStackTrace();
		}
		
		_buttonROCThreshold.setCursor( new Cursor(Cursor.DEFAULT_CURSOR) );
		frame.setCursor( new Cursor(Cursor.DEFAULT_CURSOR) );
	}

	/**
     * Action method associated with a button that displays output data of the step
     * @param e
     */
    private void buttonOutputData_actionPerformed(ActionEvent e)
    {
        HyperlinkButton button = (HyperlinkButton) e.getSource();

        // Inactive links ignore clicks.
        if (!button.isActive())
            return;

        // Opens the picker with the step and the clicked button.
        new OutputDataPickerFrame(_step, button);
    }

    /**
     * Action method associated with a button that displays mining results of the step
     * @param e
     */
    private void buttonResults_actionPerformed(ActionEvent e)
    {
        HyperlinkButtonMiningResult button = (HyperlinkButtonMiningResult) e.getSource();

        if (!button.isActive())
            return;

        // The data is rebuilt at click time from the step's current output name and type,
        // replacing what updateResultsLabel stored. If construction fails, no viewer opens.
        LeafNodeData ldata = null;

        try
        {
            ldata = new LeafNodeData(((AbstractMiningStep) _step).getOutputMiningName(), ((AbstractMiningStep) _step).getOutputMiningType());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return;
        }
        button.setLeafNodeData(ldata);

        // open a frame that displays mining result associated with the button
        new MiningResultViewerFrame(button);
    }

    /**
     * Displays dialog with warnings or errors
     * @param e
     */
    private void buttonStatus_actionPerformed(ActionEvent e)
    {
        HyperlinkButton button = (HyperlinkButton) e.getSource();

        // Inactive links ignore clicks; only FAILED, or COMPLETE with warnings, makes the status
        // link active.
        if (!button.isActive())
            return;

        button.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        BrowserFrame.getMainFrame();
        AbstractStep step = _step;
        try
        {
            // COMPLETE with warnings opens the warning panel. Otherwise errors, warnings or a
            // FAILED status open the error panel, so a warning in any status other than COMPLETE
            // shows the error panel.
            if (getCurrentStatus() == COMPLETE && step.hasDataMinerWarnings())
            {
                BrowserUtils.getBundleInstance();
                ActivityStepWarningPanel warningPanel = new ActivityStepWarningPanel(_step);
                DM4JSimpleDialog dialog =
                    new DM4JSimpleDialog(
                        BrowserUtils.getParentFrame(this),
                        warningPanel,
                        DM4JResourceUtilities.getActivityUIString("WARNING_DIALOG_TITLE"),
                        null);
                // force it to be a close dialog
                dialog.setCloseDialog();
                dialog.setNoHelp();
                // Both dialogs are forced to close-only with no help and a fixed size of 550 by
                // 400.
                dialog.setSize(new Dimension(550, 400));
                dialog.setVisible(true);
                if (!dialog.isOk())
                {
                }
            }
            else if ((step.hasDataMinerErrors() || step.hasDataMinerWarnings()) || (getCurrentStatus() == FAILED))
            {
                ActivityStepErrorPanel errorPanel = new ActivityStepErrorPanel(step);
                DM4JSimpleDialog dialog =
                    new DM4JSimpleDialog(
                        BrowserUtils.getParentFrame(this),
                        errorPanel,
                        DM4JResourceUtilities.getActivityUIString("ERROR_DIALOG_TITLE"),
                        null);
                // force it to be a close dialog
                dialog.setCloseDialog();
                dialog.setNoHelp();
                dialog.setSize(new Dimension(550, 400));
                dialog.setVisible(true);
                if (!dialog.isOk())
                {
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // The cursor is restored to a hand after the dialog closes, and also after a caught
        // exception.
        button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    /**
     * Returns step associated with this panel
     * @return step
     */
    public AbstractStep getStep()
    {
        return _step;
    }

    /**
     * Returns an icon to be displayed as Mining Results hyperlink label
     * @param iconManager - manager that supplies the icons
     * @return icon for the mining result of the step
     */
    public Icon getStepResultIcon(ActivityIconManager iconManager)
    {
        // The key comes from the step type, and build steps also look at the activity's algorithm
        // class. For example, a BuildStep in a KMeansActivity gives CLUSTERING_KMEANS_MODEL, while
        // an ApplyStep gives APPLY_RESULT whatever the activity. An unmatched type ends with the
        // empty key.
        String iconKey = "";

        // Build model step
        if (_step instanceof BuildStep)
        {
            // build model step

            if (_activity instanceof AdaptiveBayesActivity)
            {
                iconKey = "ABN_MODEL";
            }
            else if (_activity instanceof AnomalyDetectionActivity)
            {
                iconKey = "SVM_ONE_CLASS_MODEL";
            }
            else if (_activity instanceof AssociationRulesActivity)
            {
                iconKey = "ASSOCIATION_RULES_MODEL";
            }
            else if (_activity instanceof AttributeImportanceActivity)
            {
                iconKey = "ATTRIBUTE_IMPORTANCE_MODEL";
            }
            else if (_activity instanceof DecisionTreeActivity)
            {
                iconKey = "DT_MODEL";
            }
            else if (_activity instanceof KMeansActivity)
            {
                iconKey = "CLUSTERING_KMEANS_MODEL";
            }
            else if (_activity instanceof NaiveBayesActivity)
            {
                iconKey = "NB_MODEL";
            }
            else if (_activity instanceof NMFActivity)
            {
                iconKey = "NMF_MODEL";
            }
            else if (_activity instanceof OClusterActivity)
            {
                iconKey = "CLUSTERING_OCLUSTER_MODEL";
            }
            else if (_activity instanceof SVMClassificationActivity)
            {
                iconKey = "SVM_CLASSIFICATION_MODEL";
            }
            else if (_activity instanceof SVMRegressionActivity)
            {
                iconKey = "SVM_REGRESSION_MODEL";
            }
            else
            {
                iconKey = "";
            }

        }
        else if (_step instanceof TestMetricStep)
        {
            iconKey = "TEST_METRIC_RESULT";
        }
        else if (_step instanceof ApplyStep)
        {
            iconKey = "APPLY_RESULT";
        }
        else if (_step instanceof ResidualPlotStep)
        {
            iconKey = "RESIDUAL_PLOT_RESULT";
        }
        else
        {
            iconKey = "";
        }

        return iconManager.getIcon(iconKey);
    }

    /**
     * Returns a string that shows a suggested description of the step
     * @return label text for the output data of the step
     */
    public String getStepOutputDataDescription()
    {
        // Type checks run in order, BuildStep first, so a step matching several checks gets the
        // first label; any unmatched step gets the generic output-data label.
        String outDataDesc = "";

        // Get a string to be displayed as the output data label

        // build model step
        if (_step instanceof BuildStep)
        {
            // build model step
            outDataDesc = DM4JResourceUtilities.getUIString("ACTIVITY_STEP_BUILDDATA");
        }
        else if (_step instanceof TestMetricStep)
        {
            outDataDesc = DM4JResourceUtilities.getUIString("ACTIVITY_STEP_TESTDATA");
        }
        else if (_step instanceof ApplyStep)
        {
            outDataDesc = DM4JResourceUtilities.getUIString("ACTIVITY_STEP_APPLYDATA");
        }
        else if (_step instanceof ResidualPlotStep)
        {
            outDataDesc = DM4JResourceUtilities.getUIString("ACTIVITY_STEP_RESIDUALDATA");
        }
        else
        {
            outDataDesc = DM4JResourceUtilities.getUIString("ACTIVITY_STEP_OUTPUTDATA");
        }

        return outDataDesc;
    }

    /**
     * Procedure that handles actions associated with the chackbox that enables/disables the step panel
     * @param e
     */
    private void enableStep_actionPerformed(ActionEvent e)
    {
        // get checkbox status
        boolean isEnabled = ((JCheckBox) e.getSource()).isSelected();

        // Only the step's flag and the Options and Start buttons change; the status and Reset are
        // untouched. So re-enabling turns Start on even for a step that refreshUI had left with
        // Start disabled.
        _step.setIsEnabled(isEnabled);

        // enable or disable buttons
        _buttonOptions.setEnabled(isEnabled);
        _buttonStart.setEnabled(isEnabled);

        /*
         * save the activity
         */
        try
        {
            BrowserFrame frame = BrowserFrame.getMainFrame();
            frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

            // The activity is stored on the event thread with a wait cursor, and any exception is
            // printed.
            _activity.store();

            frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Performs hyperlink action: locates the output of the step in the browser tree
     * @param e == ActionEvent - event that signals that hyperlink was clicked
     */
    private void handleHyperlinkAction(ActionEvent e)
    {
        // Finds the step's output in the main browser tree: transformation steps by data source,
        // build steps by a model type looked up over a new database connection, and test-metric
        // and apply steps by a fixed result type.
        HyperlinkButton button = (HyperlinkButton) e.getSource();
        BrowserFrame frame = BrowserFrame.getMainFrame();
        if (!button.isActive())
            return;

        button.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        boolean found = false;

        if (_step instanceof AbstractTransformationStep)
        {
            // search for output data source in the tree
            findDataSourceInTree();
        }
        else if (_step instanceof BuildStep)
        {
            AbstractMiningStep s = (AbstractMiningStep) _step;

            Connection cnt = null;

            String modelType = null;

            try
            {
                cnt = DM4JConnectionManager.getDbConnection();

                // get model type
                modelType = BrowserUtils.getModelType(cnt, s.getOutputMiningName());
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                try
                {
                    cnt.close();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            // findComponent receives whatever model type the lookup produced, which stays null
            // when the lookup threw.
            found = frame.findComponent(modelType, s.getOutputMiningName(), true, true);

        }
        else if (_step instanceof TestMetricStep)
        {
            found = frame.findComponent("TEST_METRIC_RESULT", ((AbstractMiningStep) _step).getOutputMiningName(), true, true);
        }
        else if (_step instanceof ApplyStep)
        {
            found = frame.findComponent("APPLY_RESULT", ((AbstractMiningStep) _step).getOutputMiningName(), true, true);
        }

        // if item was found and viewer is not running in the main frame, then bring the main frame forward
        if (found && !(BrowserUtils.getParentFrame(button) instanceof BrowserFrame))
        {
            BrowserFrame.getMainFrame().toFront();
        }

        button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

    }

    /**
     * Locate output table of the step in the tree
     */
    private void findDataSourceInTree()
    {
        BrowserFrame frame = BrowserFrame.getMainFrame();

        Connection cnt = null;
        String schema;

        try
        {
            cnt = DM4JConnectionManager.getDbConnection();

            // Schema and object name come from the step's output descriptor; the object is opened
            // as a TABLE if the metadata says it is one, otherwise as a VIEW.
            schema = _step.getOutputDataDescriptor().getCaseSchema();
            String objectName = _step.getOutputDataDescriptor().getCaseTable();

            if (DatabaseMetadata.isTable(cnt, schema, objectName))
            {
                // open table in the browser tree
                frame.findSchemaObject(schema, objectName, "TABLE");
            }
            else
            {
                // open view in the browser tree
                frame.findSchemaObject(schema, objectName, "VIEW");
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return;
        }
        finally
        {
            // The connection opened above is closed here, whether the lookup succeeded or not.
            try
            {
                cnt.close();
                cnt = null;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }
    }

    public void setUISelected( boolean selected )
    {
        // The background depends on whether the step is skipped, not on selection: light grey
        // (200, 200, 200) for skipped steps and white otherwise. Selection changes only the
        // border, raised with black and grey when selected, lowered otherwise.
        Component[] comps = getComponents();
        
        // Choose the colors for the panel and its labels.
        Color background   = null;
        Color foreground   = null;
        foreground = Color.BLACK;
        
        if ( _step.isSkipped(_activity) )
        {
            this.setBackground(_unselSkippedColor);            
            background = _unselSkippedColor;
        }
        else
        {
            this.setBackground(_unselColor);            
            background = _unselColor;
        }
        
        // Make this step look selected by putting a raised border.
        if ( selected )
        {            
            setBorder(BorderFactory.createEtchedBorder( EtchedBorder.RAISED, Color.black, Color.gray));            
        }
        else
            setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));            
        
        // Only direct child JLabels and HyperlinkButtons are recoloured, always with a black
        // foreground; other children, such as the Start button and the checkbox, keep their own
        // colours.
        for ( int indx=0; indx<comps.length; indx++ )
        {
            if ( comps[indx] instanceof JLabel || comps[indx] instanceof HyperlinkButton )
            {
                JComponent comp = (JComponent)comps[indx];
                comp.setForeground( foreground );
                comp.setBackground( background );
            }            
        }
    }
}
