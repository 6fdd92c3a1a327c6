/*
 * Lets the user pick a mining function type and an algorithm through two linked combo boxes, and
 * shows a text description of the chosen pair. Choosing a function type reloads the algorithm list
 * and that type's default algorithm. Each resulting function/algorithm pair is mapped to an
 * ActivityType, which is written to the ModelState and to the parent BuildActivityWizardState, and
 * the matching description is shown. Two flags make the combo listeners ignore events that the
 * code itself causes while it replaces models or selections. The combo labels are filled in by
 * jbInit, so jbInit must run before any load method, because every match is done with
 * String.equals against those labels.
 */
package oracle.dmt.dm4j.activity.wizard.steps;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.dmt.dm4j.DM4JResourceUtilities;
import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.activity.wizard.state.BuildActivityWizardState;
import oracle.dmt.dm4j.activity.wizard.state.ModelState;
import oracle.dmt.dm4j.browser.BrowserUtils;
import oracle.dmt.dm4j.browser.GriddedPanel;
import oracle.dmt.dm4j.wizard.steps.DM4JStep;

public class ModelPanel extends DM4JStep
{
  /**
   * Set by the constructor; loadDefaultValues, the load methods and setActivityType all read it.
   */
  ModelState m_state;

  MultiLineLabel mlblStepDescription = new MultiLineLabel();
  MultiLineLabel mlblAIDescription = new MultiLineLabel();
  MultiLineLabel mlblARDescription = new MultiLineLabel();
  MultiLineLabel mlblClassificationDescription = new MultiLineLabel();
  MultiLineLabel mlblRegressionDescription = new MultiLineLabel();
  MultiLineLabel mlblFeatureDescription = new MultiLineLabel();
  MultiLineLabel mlblClusteringDescription = new MultiLineLabel();
  private JLabel         lblFiller = new JLabel();
  private JLabel         lblFunctionTypeChoice = new JLabel();
  private JComboBox      cboFunctionTypeChoice = new JComboBox();
  private DefaultComboBoxModel functionTypeChoiceModel = null;
  private JLabel         lblAlgorithmTypeChoice = new JLabel();
  private JComboBox      cboAlgorithmTypeChoice = new JComboBox();
  private DefaultComboBoxModel algorithmTypeChoiceModel = null;
  private JLabel         lblDescription = new JLabel();
  /**
   * Holds the description of the current function/algorithm pair, shown inside the scroll pane
   * built in jbInit.
   */
  MultiLineLabel         m_descTxt = new MultiLineLabel();

  
  /**
   * These usage paragraphs are appended after the per-algorithm header in getActivityDescription;
   * classification text is shared by all four classification algorithms, and clustering text by
   * both clustering algorithms.
   */
  String BUILD_MODEL_CLASS_DESC = "In a classification problem, you have a number of cases (examples) and wish to predict which of several classes each case belongs to. Each case has multiple attributes; each attribute takes on one of several possible values. The attributes consist of multiple predictor attributes (independent variables) and one target attribute (dependent variable). Each of the target attribute's possible values is a class to be predicted on the basis of that case's predictor attribute values.";
  
  String BUILD_MODEL_REGRESSION_DESC = "Regression models are predictive models. The difference between regression and classification is that regression has numerical or continuous target attributes, whereas classification deals with discrete or categorical target attributes.";
  
  String BUILD_MODEL_FEATURE_DESC = "Feature Extraction creates a new set of features by decomposing the original data. A feature is a combination of attributes in the data that is of special interest and captures important characteristics of the data. Feature extraction lets you describe the data with a number of features far smaller than the number of original dimensions (attributes).";
  
  String BUILD_MODEL_ANOMALY_DESC = "Standard binary supervised classification algorithms require the presence of both positive and negative examples (counterexamples) of a target class. Anomaly Detection requires only the presence of examples of a single target class. In outlier detection, typical examples in a distribution are separated from the atypical (outlier) examples.";
  
  String BUILD_MODEL_AR_DESC = "Association models are often used to perform \"market basket analysis\" to discover relationships or correlations among a set of items. Such models are widely used in data analysis for direct marketing, catalog design, and other business decision-making processes.";
 
  String BUILD_MODEL_CLUST_DESC = "Clustering models uncover natural groupings (clusters) in the data. Members of the same cluster are more like (\"closer to\") each other than they are like members of a different cluster. Clustering can be a useful data-preprocessing step to identify homogeneous groups on which to build predictive models.";
  
  String BUILD_MODEL_AI_DESC = "Attribute Importance ranks the predictive attributes by eliminating redundant, irrelevant, or uninformative attributes and identifying those predictor attributes that may have the most influence in making predictions.";
  
  
  /**
   * While one of these flags is true, the matching combo listener returns at once. This keeps
   * programmatic model swaps and selections from recomputing the activity type halfway through a
   * load.
   */
  private boolean m_ignoreFunctionTypeComboEvent = false;
  private boolean m_ignoreAlgorithmTypeComboEvent = false;
 
  /**
   * The labels are static, so they are shared by all instances and are reassigned each time any
   * panel runs jbInit. Function and algorithm matching compares against these exact strings.
   */
  private static String comboItemAI = null;
  private static String comboItemAR = null;
  private static String comboItemCls = null;
  private static String comboItemRegr = null;
  private static String comboItemFeature  = null;
  private static String comboItemClust = null;    
  private static String comboItemSVMOneClass  = null;  
  
  private static String  comboItemAlgoOCluster = null;
  private static String  comboItemAlgoKMeans = null;
  private static String  comboItemAlgoNB = null;   
  private static String  comboItemAlgoABN = null;
  private static String  comboItemAlgoDT = null;
  private static String  comboItemAlgoClsSVM = null;
  private static String  comboItemAlgoRegSVM = null;
  private static String  comboItemAlgoOneSVM = null;
  private static String  comboItemAlgoApriori = null;
  private static String  comboItemAlgoNMF = null;
  private static String  comboItemAlgoMDL = null;

  /**
   * Backing lists for the two combo models; each load clears and refills them, then wraps them in
   * a new DefaultComboBoxModel.
   */
  private Vector  m_modelTypes = new Vector();
  private Vector m_modelAlgorithms = new Vector();

  /**
   * Create Model Panel
   * @param state
   * @throws Exception
   */
  public ModelPanel(ModelState state) throws Exception {      
    super(state);
    try
    {
      // The state is stored before jbInit, and the listeners added there rely on it.
      m_state = state; 
      setState();    
      jbInit();
    }
    catch (Exception e)
    {
      throw e;
    }
  }
  
  private void setState() throws Exception
  {
  }
  
  /**
   * init GUI controls
   * @throws Exception
   */
  private void jbInit()
    throws Exception
  {
    int row = 0;
    int col = 0;
        
    BrowserUtils.getActivityBundleInstance();
    
      
    // The function labels come from the activity resources, so the displayed text is also the key
    // used by every later comparison.
    comboItemAI = DM4JResourceUtilities.getActivityUIString("BUILD_MODEL_AI");
    comboItemAR = DM4JResourceUtilities.getActivityUIString("BUILD_MODEL_AR");
    comboItemCls = DM4JResourceUtilities.getActivityUIString("BUILD_MODEL_CLASS");
    comboItemClust = DM4JResourceUtilities.getActivityUIString("BUILD_MODEL_CLUST");  
    comboItemFeature = DM4JResourceUtilities.getActivityUIString("BUILD_MODEL_FEATURE");  
    comboItemRegr = DM4JResourceUtilities.getActivityUIString("BUILD_MODEL_REGRESSION");
    comboItemSVMOneClass = DM4JResourceUtilities.getActivityUIString("BUILD_MODEL_ANOMALY");
        
    // Some algorithm labels are fixed English strings and others come from resources; either way,
    // the same field is used when the list is filled and when it is matched.
    comboItemAlgoOCluster = "OCluster";
    comboItemAlgoKMeans = "KMeans";
    comboItemAlgoNB = DM4JResourceUtilities.getActivityUIString("BUILD_CLASS_NB_ALGORITHM");   
    comboItemAlgoABN = DM4JResourceUtilities.getActivityUIString("BUILD_CLASS_ABN_ALGORITHM");
    comboItemAlgoDT = DM4JResourceUtilities.getActivityUIString("BUILD_CLASS_DT_ALGORITHM");
    // The regression and classification SVM labels come from the same resource key, so they are
    // equal strings. convertAlgorithmToActivityType tells them apart only by the function type.
    comboItemAlgoRegSVM = DM4JResourceUtilities.getActivityUIString("BUILD_CLASS_SVM_ALGORITHM");
    comboItemAlgoClsSVM = DM4JResourceUtilities.getActivityUIString("BUILD_CLASS_SVM_ALGORITHM");
    comboItemAlgoApriori = "Apriori";
    comboItemAlgoNMF = "Non-Negative Matrix Factorization";
    comboItemAlgoMDL = "Minimum Description Length";
    comboItemAlgoOneSVM = "One-Class Support Vector Machine";
    
    // Create the header description
    
    mlblStepDescription.setText("Choose a model function type and algorithm. Review the descriptions to be sure you have picked the most appropriate selections. Click the Help button for additional details.");
    mlblStepDescription.setPreferredRows(2);
    mlblStepDescription.setMinimumRows(2);
    mlblStepDescription.setTextWrapper(WordWrapper.getTextWrapper());
    // The description is placed on row 0; the post-increment moves row to 1 for the function type
    // line.
    addFilledComponent(mlblStepDescription, GriddedPanel.TOP_DESC, row++, col, 2, 1, 1);
    
    
    // Model function type
    
    lblFunctionTypeChoice.setText("Function Type:");
    addComponent(lblFunctionTypeChoice, GriddedPanel.COL1_LABEL, row, col);
    
    // The listener is attached before any model exists; it first receives events once
    // loadFunctionTypeChoiceCombo installs a model, which it does with the ignore flag set.
    cboFunctionTypeChoice.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        cboFunctionTypeChoice_actionPerformed(e);
      }
    }
    );
    
    // The function combo sits in row 1, column 1, beside its label; row then becomes 2.
    addFilledComponent(cboFunctionTypeChoice, GriddedPanel.COL_VALUE, row++, 1);
    
    // Algorithm
    
    lblAlgorithmTypeChoice.setText("Algorithm:");
    addComponent(lblAlgorithmTypeChoice, GriddedPanel.COL1_LABEL, row, col);
    
    cboAlgorithmTypeChoice.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        cboAlgorithmTypeChoice_actionPerformed(e);
      }
    }
    );
    
    // The algorithm combo fills row 2; row then becomes 3 for the description.
    addFilledComponent(cboAlgorithmTypeChoice, GriddedPanel.COL_VALUE, row++, 1);
    
    
    lblDescription.setText("Description:");
    addComponent(lblDescription, GriddedPanel.COL1_LABEL, row, col);
    

    // The horizontal scroll bar is never shown and the vertical bar appears only as needed, so the
    // word wrapper wraps lines to the pane's width and long text scrolls vertically.
    JScrollPane scdescTxt = new JScrollPane();
    m_descTxt.setTextWrapper(WordWrapper.getTextWrapper());
    scdescTxt.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    scdescTxt.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
    scdescTxt.getViewport().add(m_descTxt, null);
    // Placed on row 3 in column 1, spanning two columns and two rows.
    addFilledComponent(scdescTxt, GriddedPanel.TOPLABELITEMINSETS, row++, 1, 2, 2, 1);     
  }

  protected void processUserInput()
  {

    if (m_state == null)
    {
      return;
    }
  }
  
  /**
   * Loads the initial data
   */
  public void init() throws Exception
  {
    // Both init and reinit go through loadDefaultValues, so every showing of the step resets the
    // choice to Classification / Decision Tree.
    loadDefaultValues();
  }

  /**
   * Reloads the data
   */
  public void reinit() throws Exception
  {
    init();
  }

 
  
  /**
   * Set defaults 
   * @throws Exception
   */
  protected void loadDefaultValues() throws Exception
  {
    // Without a state there is nothing to write the activity type to, so the combos stay empty.
    if (m_state == null)
    {
      return;
    }   
    
    // Fills the function combo with Classification preselected, without triggering its listener.
    loadFunctionTypeChoiceCombo();
    
    // sets the algorithm combo as well
    loadAlgorithmTypeChoiceCombo(comboItemCls);
    // A model built from a non-empty list starts on its first entry (Adaptive Bayes for
    // Classification), so Decision Tree is selected explicitly. The flag stops the listener from
    // recomputing a type that is already set.
    m_ignoreAlgorithmTypeComboEvent = true;
    cboAlgorithmTypeChoice.setSelectedItem(comboItemAlgoDT);
    m_ignoreAlgorithmTypeComboEvent = false;
  }
  
  /**
   * load algorithm combo for each selected model type
   * @param functionType
   * @return the default algorithm of the function type
   */
  private String loadAlgorithmTypeChoiceCombo(String functionType) 
  {
    // The flag stays raised across the model swap so the algorithm listener ignores any event it
    // causes.
    m_ignoreAlgorithmTypeComboEvent = true;
    
    m_modelAlgorithms.clear(); 
    
    String defaultAlgorithm = null;
    
    // Each of the seven labels in the function combo matches exactly one branch. For example,
    // Clustering gives [KMeans, OCluster] with default KMeans, which maps to K_MEANS_CLUSTER.
    if(functionType.equals(comboItemAI)){           
      m_modelAlgorithms.add(comboItemAlgoMDL); 
      defaultAlgorithm = comboItemAlgoMDL;
    } 
    else if(functionType.equals(comboItemAR)){           
      m_modelAlgorithms.add(comboItemAlgoApriori);  
      defaultAlgorithm = comboItemAlgoApriori;
    }
    else if(functionType.equals(comboItemCls)){     
      m_modelAlgorithms.add(comboItemAlgoABN);
      m_modelAlgorithms.add(comboItemAlgoDT);
      m_modelAlgorithms.add(comboItemAlgoNB);
      m_modelAlgorithms.add(comboItemAlgoClsSVM);  
      defaultAlgorithm = comboItemAlgoDT;
    }
    else if (functionType.equals(comboItemClust)){          
      m_modelAlgorithms.add(comboItemAlgoKMeans);
      m_modelAlgorithms.add(comboItemAlgoOCluster);      
      defaultAlgorithm = comboItemAlgoKMeans;
    }
   else if(functionType.equals(comboItemFeature)){           
      m_modelAlgorithms.add(comboItemAlgoNMF);    
      defaultAlgorithm = comboItemAlgoNMF;
    }
    else if(functionType.equals(comboItemRegr)){    
      m_modelAlgorithms.add(comboItemAlgoRegSVM);  
      defaultAlgorithm = comboItemAlgoRegSVM;
    }
    else if(functionType.equals(comboItemSVMOneClass)){    
      m_modelAlgorithms.add(comboItemAlgoOneSVM);  
      defaultAlgorithm = comboItemAlgoOneSVM;
    }

    
    // The new model starts with its first entry selected, and for every branch that entry is also
    // the default, except Classification, where ABN comes first and DT is the default.
    algorithmTypeChoiceModel = new DefaultComboBoxModel(m_modelAlgorithms);
   
    // The state and the description follow the default pair even before the new model is installed
    // or any algorithm event arrives.
    setActivityType(convertAlgorithmToActivityType(functionType, defaultAlgorithm));
    
    cboAlgorithmTypeChoice.setModel(algorithmTypeChoiceModel);
    
    // The test always resets the flag here, so later user selections in the algorithm combo reach
    // the listener.
    if (m_ignoreAlgorithmTypeComboEvent ==  true)
    {
      m_ignoreAlgorithmTypeComboEvent = false;
    }  
    
    // The default is returned so that the function-change handler can select it in the algorithm
    // combo.
    return defaultAlgorithm;
  }
  
  
  /**
   * Load model types into function combo 
   * 
   */
  private void loadFunctionTypeChoiceCombo()
  {
    // The function listener is suppressed while the model is replaced.
    m_ignoreFunctionTypeComboEvent = true;

    m_modelTypes.clear();
    // This order sets the drop-down order of the seven function types.
    m_modelTypes.add(comboItemSVMOneClass);
    m_modelTypes.add(comboItemAR);
    m_modelTypes.add(comboItemAI);
    m_modelTypes.add(comboItemCls);
    m_modelTypes.add(comboItemClust);
    m_modelTypes.add(comboItemFeature);
    m_modelTypes.add(comboItemRegr);
    functionTypeChoiceModel = new DefaultComboBoxModel(m_modelTypes);
    
    // The selection is set on the model before it is installed, so the combo first shows
    // Classification rather than the first entry in the list.
    functionTypeChoiceModel.setSelectedItem(comboItemCls);   

    cboFunctionTypeChoice.setModel(functionTypeChoiceModel);    

    if (m_ignoreFunctionTypeComboEvent ==  true)
    {
      m_ignoreFunctionTypeComboEvent = false;
    }
  }


  /**
   * Change event for model combo.  Reloads algorithm combo and set selected item
   * @param e
   */
  private void cboFunctionTypeChoice_actionPerformed(ActionEvent e)
  {
    
    // True only while loadFunctionTypeChoiceCombo is swapping the model.
    if (m_ignoreFunctionTypeComboEvent == true)
    {
      return;
    }
      
    // Reads the chosen label from the event's source combo, which is cboFunctionTypeChoice.
    String functionLabel=(String)((JComboBox)e.getSource()).getSelectedItem();  
    
    // Reloading the algorithm list also stores the default activity type and its description for
    // the new function.
    String alg = loadAlgorithmTypeChoiceCombo(functionLabel);
    // The ignore flag has been cleared by now, so this selection can reach the algorithm listener,
    // which recomputes the activity type for the same function/default pair.
    cboAlgorithmTypeChoice.setSelectedItem(alg);
    
  }

  /**
   * Set the choosen algorithm to state
   * @param e
   */
  private void cboAlgorithmTypeChoice_actionPerformed(ActionEvent e)
  {    
    if (m_ignoreAlgorithmTypeComboEvent == true)
    {
      return;
    }    
    String algorithmLabel=(String)((JComboBox)e.getSource()).getSelectedItem();   
    // The activity type depends on the pair, so the current function label is read from the
    // function combo and combined with the chosen algorithm.
    setActivityType(convertAlgorithmToActivityType((String)cboFunctionTypeChoice.getSelectedItem(),algorithmLabel));
  }
  
  /**
   * Convert the selected combo item, function/algorithm, to activity type
   * @param functionType
   * @param algorithm
   * @return ActivityType
   */
  private ActivityType convertAlgorithmToActivityType(String functionType, String algorithm)
  {
    // Stays null when no branch matches, and setActivityType then stores null and gets no
    // description.
    ActivityType activityType = null;    
    
    // Branches are tested in order against the algorithm label; only the two SVM branches also
    // check the function type.
    if (algorithm.equals(comboItemAlgoMDL)){
        activityType = ActivityType.ATTRIBUTE_IMPORTANCE;
    }
    else if (algorithm.equals(comboItemAlgoApriori)){
        activityType = ActivityType.ASSOCIATION_RULES; 
    }    
    else if (algorithm.equals(comboItemAlgoABN)){
        activityType = ActivityType.ADAPTIVE_NAIVE_BAYES;
    }
    else if (algorithm.equals(comboItemAlgoDT)){
        activityType = ActivityType.DECISION_TREE;
    } 
    else if (algorithm.equals(comboItemAlgoNB)){
        activityType = ActivityType.NAIVE_BAYES;
    } 
    else if (algorithm.equals(comboItemAlgoClsSVM) && functionType.equals(comboItemCls)){
        activityType = ActivityType.SVM_CLASSIFICATION;
    }
    else if (algorithm.equals(comboItemAlgoOCluster)){
        activityType = ActivityType.O_CLUSTER;
    } 
    else if (algorithm.equals(comboItemAlgoKMeans)){
        activityType = ActivityType.K_MEANS_CLUSTER;
    } 
    else if (algorithm.equals(comboItemAlgoNMF)){
        activityType = ActivityType.NON_NEGATIVE_MATIX_FACTORIZATION;
    }    
    else if (algorithm.equals(comboItemAlgoRegSVM) && functionType.equals(comboItemRegr)){
        activityType = ActivityType.SVM_REGRESSION;
    }
    else if (algorithm.equals(comboItemAlgoOneSVM)){
        activityType = ActivityType.SVM_SINGLE_CLASS;
    }
    
    return activityType;
  }
  
  /**
   * Set the activity type to state
   * @param activityType
   */
  private void setActivityType(ActivityType activityType)
  {    
    // The type is written to both this step's state and the parent wizard state; the cast requires
    // the parent to be a BuildActivityWizardState.
    m_state.setActivityType(activityType);
    
    ((BuildActivityWizardState)m_state.getparentWizardState()).setActivityType(activityType);
 
    // The description text is replaced with each new type, or set to null when the type has no
    // description.
    String activityDsecription = getActivityDescription(activityType);
    m_descTxt.setText(activityDsecription);

  }
  
  /**
   * get activity description according to activity type
   * @param activityType
   * @return the description, or null for an unknown type
   */
  private String getActivityDescription(ActivityType activityType)
  {
    // Each branch compares by identity against an ActivityType constant and builds its text from a
    // function/algorithm header with bullet points, followed by the shared usage paragraph and a
    // trailing newline.
    if(activityType==ActivityType.ATTRIBUTE_IMPORTANCE){
      return new StringBuffer().append("Attribute Importance Function:\n\n  - Select most important attributes for classification.\n\nMinimum Description Length Algorithm:\n\nUsage:\n\n")                               
                               .append(BUILD_MODEL_AI_DESC)
                               .append("\n").toString();
      }
    else if(activityType==ActivityType.ASSOCIATION_RULES){
      return new StringBuffer().append("Association Rules Function:\n\n  - Discover relationships among items.\n\nApriori Algorithm:\n\n  - Supports sparse transactional data.\n\nUsage:\n\n")
                             .append(BUILD_MODEL_AR_DESC)
                             .append("\n").toString();
    }
     
    else if(activityType==ActivityType.DECISION_TREE){
      return new StringBuffer().append("Classification Function:\n\n  - Predict class membership for categorical target.\n\nDecision Tree Algorithm:\n\n  - Used when you need explicit rules explaining predictions.\n\nUsage:\n\n")
                               .append(BUILD_MODEL_CLASS_DESC)
                               .append("\n").toString();
      }
    else if(activityType==ActivityType.NAIVE_BAYES){
      return new StringBuffer().append("Classification Function:\n\n  - Predict class membership for categorical target.\n\nNaive Bayes Algorithm:\n\n  - Fast build using Bayes Theorem.\n\nUsage:\n\n")
                               .append(BUILD_MODEL_CLASS_DESC)
                               .append("\n").toString();
    }
    else if(activityType==ActivityType.ADAPTIVE_NAIVE_BAYES){
      return new StringBuffer().append("Classification Function:\n\n  - Predict class membership for categorical target.\n\nAdaptive Bayes Algorithm:\n\n  - Fast scalable build with optional rules. \n\nUsage:\n\n")
                               .append(BUILD_MODEL_CLASS_DESC)
                               .append("\n").toString();
    }
    else if(activityType==ActivityType.SVM_CLASSIFICATION){
       return new StringBuffer().append("Classification Function:\n\n  - Predict class membership for categorical target.\n\nSupport Vector Machine Algorithm:\n\n  - Maximum prediction accuracy that avoids overfit. \n  - Supports sparse transactional data.\n  - Supports text data.\n\nUsage:\n\n")
                                .append(BUILD_MODEL_CLASS_DESC)
                                .append("\n").toString();
    }                                 
    else if(activityType==ActivityType.SVM_REGRESSION){
      return new StringBuffer().append("Regression Function:\n\n  - Predict value of numeric target.\n\nSupport Vector Machine Algorithm:\n\n  - Maximum prediction accuracy that avoids overfit. \n  - Supports sparse transactional data.\n  - Supports text data.\n\nUsage:\n\n")                                
                              .append(BUILD_MODEL_REGRESSION_DESC)
                              .append("\n").toString();
    }
    else if(activityType==ActivityType.NON_NEGATIVE_MATIX_FACTORIZATION){
      return new StringBuffer().append("Feature Extraction Function:\n\n  - Create features describing data..\n\nNon-Negative Matrix Factorization Algorithm:\n\n  - Supports sparse transactional data.\n  - Supports text data.\n\nUsage:\n\n")                               
                               .append(BUILD_MODEL_FEATURE_DESC)
                               .append("\n").toString();
    }
    else if(activityType==ActivityType.SVM_SINGLE_CLASS){
      return new StringBuffer().append("Anomaly Detection Function:\n\n  - Identify a set of counter examples.\n  - Detect outliers.\n\nOne-Class Support Vector Machine Algorithm:\n\n  - Maximum prediction accuracy that avoids overfit.\n  - Supports sparse transactional data.\n  - Supports text data.\n\nUsage:\n\n")
                             .append(BUILD_MODEL_ANOMALY_DESC)
                             .append("\n").toString();
    }
     
    else if(activityType==ActivityType.O_CLUSTER){
      return new StringBuffer().append("Clustering Function:\n\n  - Find natural groupings in the data.\n\nOCluster Algorithm:\n\n  - Hierarchical, grid-based clustering.\n  - Handles large datasources. \n\nUsage:\n\n")               
                               .append(BUILD_MODEL_CLUST_DESC)
                               .append("\n").toString();
    }
    else if(activityType==ActivityType.K_MEANS_CLUSTER){
      return new StringBuffer().append("Clustering Function:\n\n  - Find natural groupings in the data.\n\nKMeans Algorithm:\n\n  - Distance based clustering with a specified number of clusters.\n  - Supports sparse transactional data.\n  - Supports text data.\n  - Handles small datasources. \n\nUsage:\n\n")               
                              .append(BUILD_MODEL_CLUST_DESC)
                              .append("\n").toString();
    }
    else{
      // Reached for a null type or for any type not listed above, such as one that
      // convertAlgorithmToActivityType could not resolve.
      return null;
    }   
    
  }
 
}
