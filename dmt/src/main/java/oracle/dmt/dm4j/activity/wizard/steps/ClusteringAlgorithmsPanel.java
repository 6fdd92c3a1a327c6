/*
 * Lets the user pick one of two clustering algorithms and records the choice as an activity type
 * on the parent build wizard state. The constructor keeps the step state and lays out the panel,
 * with O-Cluster preselected. Each radio button's listener writes its type as soon as it is
 * clicked. init and reinit also copy whichever button is selected, so the parent state holds a
 * type even if the user never clicks. Every write casts the parent wizard state to
 * BuildActivityWizardState, so this panel only works inside a build activity wizard.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.activity.wizard.state.BuildActivityWizardState;
import oracle.dmt.dm4j.activity.wizard.state.ClusteringAlgorithmsState;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

/**
 * Clustering algorithm selection panel.
 *
 */
public class
ClusteringAlgorithmsPanel extends DM4JStep
  {
    /**
     * Step state whose parent wizard state receives the chosen activity type; loadDefaultValues
     * skips its work when this is null.
     */
    ClusteringAlgorithmsState m_state;

    MultiLineLabel  mlblStepDescription      = new MultiLineLabel();
    MultiLineLabel  mlblOClusterDescription  = new MultiLineLabel();
    MultiLineLabel  mlblKMeansDescription    = new MultiLineLabel();

    JRadioButton    optOCluster              = new JRadioButton();
    JRadioButton    optKMeans                = new JRadioButton();
    ButtonGroup     groupAlgorithmType       = new ButtonGroup();

    JLabel          lblFiller                = new JLabel();


    public
    ClusteringAlgorithmsPanel(ClusteringAlgorithmsState state)
      throws Exception
      {
        super(state);

        try
          {
            m_state = state;

            setState();
            jbInit();
          }

        catch(Exception ex)
          {
            throw ex;
          }
      }


    private void
    setState()
        throws Exception
      {
      }



    private void
    jbInit()
        throws Exception
      {
        // Advanced after each full-width item so each sits on its own grid row: description 0,
        // O-Cluster button 1, its description 2, K-Means button 3, its description 4, filler 5.
        int row = 0;

        ResourceBundle resourceBundle = BrowserUtils.getActivityBundleInstance();

        mlblStepDescription.setText(resourceBundle.getString("BUILD_CLUST_CHOOSE_ALGORITHM")); // $NON-NLS-1$
        mlblStepDescription.setPreferredRows(2);
        mlblStepDescription.setMinimumRows(2);
        mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
        addFilledComponent(mlblStepDescription, GriddedPanel.TOP_DESC, row ++, 0, 2, 1, 1);

        optOCluster.setText(resourceBundle.getString("BUILD_CLUST_OCLUSTER_ALGORITHM")); // $NON-NLS-1$
        // Records O_CLUSTER the moment the button is clicked, so the wizard state follows the
        // user's choice without waiting for init.
        optOCluster.addActionListener(new ActionListener()
          {
            public void
            actionPerformed(ActionEvent e)
              {
                optOCluster_actionPerformed(e);
              }
          });

        optKMeans.setText(resourceBundle.getString("BUILD_CLUST_KMEANS_ALGORITHM")); // $NON-NLS-1$
        optKMeans.addActionListener(new ActionListener()
          {
            public void
            actionPerformed(ActionEvent e)
              {
                optKMeans_actionPerformed(e);
              }
          });


        // One ButtonGroup makes the two buttons mutually exclusive, which lets loadDefaultValues
        // decide by checking which one is selected.
        groupAlgorithmType.add(optOCluster);
        groupAlgorithmType.add(optKMeans);

        mlblOClusterDescription.setText(resourceBundle.getString("BUILD_CLUST_OCLUSTER_ALGORITHM_DESC")); // $NON-NLS-1$
        mlblOClusterDescription.setPreferredRows(1);
        mlblOClusterDescription.setMinimumRows(1);
        mlblOClusterDescription.setTextWrapper(WordWrapper.getTextWrapper());
        addFilledComponent(optOCluster, GriddedPanel.MIDLABELITEMINSETS, row ++, 0, 2, 1, 2);
        addFilledComponent(mlblOClusterDescription, GriddedPanel.COL1_INDENTED1_LABEL, row ++, 0, 2, 1, 1);

        mlblKMeansDescription.setText(resourceBundle.getString("BUILD_CLUST_KMEANS_ALGORITHM_DESC")); // $NON-NLS-1$
        mlblKMeansDescription.setPreferredRows(1);
        mlblKMeansDescription.setMinimumRows(1);
        mlblKMeansDescription.setTextWrapper(WordWrapper.getTextWrapper());
        addFilledComponent(optKMeans, GriddedPanel.TOPLABELITEMINSETS, row ++, 0, 2, 1, 2);
        addFilledComponent(mlblKMeansDescription, GriddedPanel.COL1_INDENTED1_LABEL, row ++, 0, 2, 1, 1);

        // The filler takes the final row; row is not advanced because nothing follows it.
        addFilledComponent(lblFiller, GriddedPanel.COL1_LABEL, row, 0, 2, 2, 1);

        // JRadioButton.setSelected fires no ActionEvent, so this sets the visible default only;
        // loadDefaultValues later copies it into the wizard state.
        optOCluster.setSelected(true);
      }


    protected void
    processUserInput()
      {
        if(this.m_state != null)
          {
          }
      }


    public void
    init()
        throws Exception
      {
        // Pushes the current button selection into the parent state; at first display this is the
        // O-Cluster default set in jbInit.
        loadDefaultValues();
      }


    public void
    reinit()
        throws Exception
      {
        // Re-entering the step repeats init, which again writes the selected button's type.
        this.init();
      }


    protected void
    loadDefaultValues()
        throws Exception
      {
        if(this.m_state != null)
          {
            // The cast throws ClassCastException if this step runs under a wizard state that is
            // not a BuildActivityWizardState.
            BuildActivityWizardState    buildWizardState = (BuildActivityWizardState) m_state.getparentWizardState();

            // The exception branch runs only when neither button is selected, which cannot happen
            // after jbInit unless the group's selection is cleared.
            if(optOCluster.isSelected())
              buildWizardState.setActivityType(ActivityType.O_CLUSTER);
            else if(optKMeans.isSelected())
              buildWizardState.setActivityType(ActivityType.K_MEANS_CLUSTER);
            else
              throw new Exception("Unexpected default algorithm type"); // $NON-NLS-1$
          }
      }


    private void
    optOCluster_actionPerformed(ActionEvent e)
      {
        // Runs from the O-Cluster button listener and overwrites any type set earlier.
        BuildActivityWizardState    buildWizardState = (BuildActivityWizardState) m_state.getparentWizardState();

        buildWizardState.setActivityType(ActivityType.O_CLUSTER);
      }


    private void
    optKMeans_actionPerformed(ActionEvent e)
                    {
      // Runs from the K-Means button listener and overwrites any type set earlier.
      BuildActivityWizardState    buildWizardState = (BuildActivityWizardState) m_state.getparentWizardState();

      buildWizardState.setActivityType(ActivityType.K_MEANS_CLUSTER);
    }
  }
