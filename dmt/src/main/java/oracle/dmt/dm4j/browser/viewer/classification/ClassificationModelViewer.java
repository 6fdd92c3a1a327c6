/*
 * Shows a classification model in tabs chosen by its algorithm and fills each tab lazily off the
 * event thread. loadViewer adds at most one algorithm-specific tab, then results, settings and
 * task tabs, each starting with a loading placeholder. m_tabIndex maps each tab position to one of
 * the tab-kind constants. showTab runs LoadTab on a new thread, which builds or reuses the panel
 * for that kind and swaps it into the tab on the event thread.
 */
package oracle.dmt.dm4j.browser.viewer.classification;

import java.awt.EventQueue;

import javax.datamining.MiningAlgorithm;
import javax.datamining.algorithm.naivebayes.NaiveBayesSettings;
import javax.datamining.algorithm.svm.KernelFunction;
import javax.datamining.algorithm.svm.classification.SVMClassificationSettings;
import javax.datamining.resource.Connection;
import javax.datamining.supervised.SupervisedModel;
import javax.datamining.supervised.classification.ClassificationModel;
import javax.datamining.supervised.classification.ClassificationSettings;
import javax.swing.JLabel;

import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.browser.BrowserFrame;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.browser.tree.node.LeafNodeData;
import oracle.dmt.dm4j.browser.viewer.BrowseResultsListPanel;
import oracle.dmt.dm4j.browser.viewer.LoadingStatusPanel;
import oracle.dmt.dm4j.browser.viewer.ModelViewer;
import oracle.dmt.dm4j.browser.viewer.results.build.BuildTaskPanel;
import oracle.dmt.jdm.OraMiningAlgorithm;
import oracle.dmt.jdm.algorithm.abn.OraABNModelType;
import oracle.dmt.jdm.algorithm.abn.OraABNSettings;
import oracle.dmt.jdm.base.OraModel;
import oracle.dmt.jdm.jdmresult.OraMiningBuildResult;
import oracle.dmt.jdm.modeldetail.abn.OraABNModelDetail;

// Viewer for classification models (Naive Bayes, ABN and SVM).
public class ClassificationModelViewer extends ModelViewer  {
  /**
   * These constants name tab kinds, not tab positions; m_tabIndex translates between the two.
   */
  static int SETTING_TAB                = 0;
  static int RULE_TAB                   = 1;
  static int CONTENT_TAB                = 2;
  static int RESULT_TAB                 = 3;
  static int PAIR_PROBABILITIES_TAB     = 4;
  static int TASK_TAB                   = 5;
  int[]                              m_tabIndex;
  ClassificationSettingsPanel        m_classificationSettingsPanel;
  NBPairProbabilitiesPanel           m_NBPairProbabilitiesPanel;
  ABNDetailRulesPanel                m_ABNDetailRulesPanel;
  ABNRulesPanel                      m_ABNRulesPanel;  
  SVMClassificationModelContentPanel m_SVMClassificationModelContentPanel; 
  BrowseResultsListPanel             m_browseResultsListPanel;
  BuildTaskPanel                     m_buildTaskPanel;
  OraMiningBuildResult               m_buldTask;

  public ClassificationModelViewer(LeafNodeData leafNodeData,Connection conn,int defaultTab) throws Exception {
    super(leafNodeData,conn,defaultTab);
    setMinimumSize(BrowserFrame.m_prefRightPaneSize);
  }

  protected String getHelpId() {
    GriddedPanel   panel = (GriddedPanel)getComponentAt(getSelectedIndex());
    return panel.getHelpId();
  }
    protected  void loadViewer (LeafNodeData leafNodeData, int defaultTab)throws Exception
    {
    OraModel model = (OraModel)leafNodeData.getOdmObject();
    int tabPos = 0;
    // Four slots hold at most one algorithm tab plus the three fixed tabs. A linear SVM gives
    // [CONTENT_TAB, RESULT_TAB, SETTING_TAB, TASK_TAB]; a non-linear SVM fills only three slots.
    m_tabIndex = new int[4];
    MiningAlgorithm miningAlgorithm = model.getMiningAlgorithm();
    if( miningAlgorithm.equals(MiningAlgorithm.naiveBayes))
    {
      ClassificationSettings   settings = (ClassificationSettings) model.getBuildSettings();
      NaiveBayesSettings naiveBayesSettings = (NaiveBayesSettings) settings.getAlgorithmSettings();
      String pairProbabilitiesTabName = DM4JResourceUtilities.getUIString("CLASS_PAIR_PROBABILITIES_TAB");
      addTab(pairProbabilitiesTabName,null,new LoadingStatusPanel(),pairProbabilitiesTabName);
      m_tabIndex[tabPos++] = PAIR_PROBABILITIES_TAB;
     }
    else if( miningAlgorithm.equals(OraMiningAlgorithm.adaptiveBayesNetwork))
    {
      // check for single feature model.
      ClassificationSettings   settings = (ClassificationSettings)model.getBuildSettings();
      OraABNSettings            abnSettings = (OraABNSettings)settings.getAlgorithmSettings();
      OraABNModelType    abnModelType = (OraABNModelType)abnSettings.getModelType();
      // Only a single-feature ABN model gets a rules tab; other ABN types show just the three
      // fixed tabs.
      if( abnModelType.equals(OraABNModelType.singleFeature))
      {
        OraABNModelDetail    abnDetail = (OraABNModelDetail)model.getModelDetail();
        String rulesTabName = DM4JResourceUtilities.getUIString("COMMON_RULES");
        addTab(rulesTabName,null,new LoadingStatusPanel(),rulesTabName);
        m_tabIndex[tabPos++] = RULE_TAB;
      }
    }
    else if( miningAlgorithm.equals(MiningAlgorithm.svmClassification))
    {
      ClassificationModel model1 = (ClassificationModel) leafNodeData.getOdmObject();
      SVMClassificationSettings  settings = (SVMClassificationSettings) model1.getBuildSettings().getAlgorithmSettings();
      String  tabName = null;
      KernelFunction    kernel = settings.getKernelFunction();
      // Only a linear kernel adds the coefficients tab; other kernels add no algorithm tab.
      if(   kernel.equals(KernelFunction.kLinear)  )
      {
        tabName = DM4JResourceUtilities.getUIString("COMMON_COEFFICIENTS");
        addTab(tabName,null,new LoadingStatusPanel(),tabName);
        m_tabIndex[tabPos++] = CONTENT_TAB;
      }
      else
      {
        tabName= DM4JResourceUtilities.getUIString("CLASS_SVM_GAUSSIAN_TAB");
      }
    }
    String resultsTabName = DM4JResourceUtilities.getUIString("COMMON_RESULTS");
    addTab(resultsTabName,null,new LoadingStatusPanel(),resultsTabName);
    m_tabIndex[tabPos++] = RESULT_TAB;

    String settingsTabName = DM4JResourceUtilities.getUIString("COMMON_SETTINGS");
    addTab(settingsTabName,null,new LoadingStatusPanel(),settingsTabName);
    m_tabIndex[tabPos++] = SETTING_TAB;

    String taskTabName = DM4JResourceUtilities.getUIString("RESULT_TASK_TAB");
    addTab(taskTabName,null,new LoadingStatusPanel(),taskTabName);
    m_tabIndex[tabPos++] = TASK_TAB;
    // defaultTab is a tab position, so it is loaded and selected by where it sits. For a linear
    // SVM, 0 loads the coefficients tab.
    showTab(defaultTab);
    setSelectedIndex(defaultTab);
  }
  
  /**
   * Each call starts a separate thread, so building a panel that queries the model does not block
   * the UI.
   */
  protected void showTab( int defaulTab) 
  {
    Thread    thr = new Thread(new LoadTab(defaulTab));
    thr.setPriority(Thread.NORM_PRIORITY);
    thr.start();
  }
  
  class LoadTab implements Runnable {
    int tabIndex;
    /**
     * Written on the loader thread and read by the posted runnable that installs it.
     */
    GriddedPanel  panel;
    Exception     ex = null;
    
    public LoadTab(int index){
      tabIndex = index;
    }
    
    public Exception  getException(){
      return ex;
    }
    
    public void run()
    {
      try{       
         SupervisedModel    model = (SupervisedModel)ClassificationModelViewer.this. m_node.getOdmObject();
         panel = null;
         
        // The kind stored at this position decides which panel to build. A panel already created
        // in an earlier load is reused rather than rebuilt.
        if(   m_tabIndex[tabIndex] == SETTING_TAB)
        {
          if( null == m_classificationSettingsPanel)
            m_classificationSettingsPanel = new ClassificationSettingsPanel(model,ClassificationModelViewer.this.getNode());
          panel = m_classificationSettingsPanel;
        } 
        else if( m_tabIndex[tabIndex] == PAIR_PROBABILITIES_TAB)
        {
          if( null == m_NBPairProbabilitiesPanel)
            m_NBPairProbabilitiesPanel = new NBPairProbabilitiesPanel(m_node);
            panel = m_NBPairProbabilitiesPanel;
        }
        else if( m_tabIndex[tabIndex] == RULE_TAB )
        {
            if( null == m_ABNRulesPanel)
            m_ABNRulesPanel = new ABNRulesPanel(m_node);
            panel = m_ABNRulesPanel;
        }
        else if( m_tabIndex[tabIndex] == CONTENT_TAB )
        {
           if( null == m_SVMClassificationModelContentPanel)
            m_SVMClassificationModelContentPanel = new SVMClassificationModelContentPanel(m_node);
           panel =  m_SVMClassificationModelContentPanel;
        }
        else if( m_tabIndex[tabIndex] == RESULT_TAB )
        {
          if( null == m_browseResultsListPanel )
            m_browseResultsListPanel = new BrowseResultsListPanel (m_node);
          panel = m_browseResultsListPanel;
        }
        else if( m_tabIndex[tabIndex] == TASK_TAB )
        {
          if (null == m_buildTaskPanel )
            m_buildTaskPanel = new BuildTaskPanel(model.getName());
          panel = m_buildTaskPanel;
        }
        // Swing components must be changed on the event dispatch thread, so the swap of
        // placeholder for panel is posted there.
        EventQueue.invokeLater(new Runnable() {
        public void run() {
          ClassificationModelViewer.this. setComponentAt(tabIndex,panel);
        }
      });
      }
      catch (final Exception exp){
        // Kept for getException; the tab shows the error instead of its loading placeholder.
        ex = exp;
        exp.printStackTrace();
        EventQueue.invokeLater(new Runnable() {
        public void run() {
          // The exception text replaces the loading placeholder so the failure is visible in the
          // tab.
          ClassificationModelViewer.this. setComponentAt(tabIndex,new JLabel(exp.toString()));
        }
      });
      }
    }
  }
}
