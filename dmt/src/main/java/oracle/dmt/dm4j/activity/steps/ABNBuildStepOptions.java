/*
 * Holds the wizard options for an adaptive Bayes network build step. Target settings (priors,
 * target value, weighted score and binary class) are each kept as a default and a current value:
 * initTargetValues sets both, restoreToDefaultSettings rebuilds the current values from the
 * defaults, and restoreSettings copies only the current values and the algorithm settings back
 * from a backup. initAlgorithms resets the algorithm settings, and the build type is stored as an
 * enum name string. validate appends StateValidation errors to the caller's vector, choosing which
 * settings to check by build type.
 */
package oracle.dmt.dm4j.activity.steps;

import java.util.HashMap;
import java.util.Vector;

import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.datasources.TargetValueDataSource;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.AdaptiveBayesNetworkAlgorithmStateError;
import oracle.dmt.dm4j.wizard.validation.miningsteps.TargetStateError;
import oracle.dmt.jdm.algorithm.abn.OraABNModelType;

/**
 * <p>Title: ABNBuildStepOptions</p>
 *
 */

public class ABNBuildStepOptions extends BuildStepOptions {

  // ----------------------------------------------------------------------
  //  DATA MEMBERS
  // ----------------------------------------------------------------------

  //member data for holding target priors information
  private HashMap    defTargetPriors;
  /**
   * Current priors start as a separate copy of the default map, but the setters and getters store
   * and return maps by reference.
   */
  private HashMap    curTargetPriors;

  private String     defTargetValue;
  private String     curTargetValue;
  private boolean    defWeightedScore;
  private boolean    curWeightedScore;
  private boolean    defBinaryClass;
  private boolean    curBinaryClass;

  // MEMBER DATA FOR ABN ALGORITHM BUILD SETTINGS
  private String     mmodelBuildType;
  /**
   * Validation accepts null for run time only; the other Integer settings must be non-null.
   */
  private Integer    runTime;
  private Integer    networkFeatureDepth;
  private Integer    numberOfNetworkFeatures;
  private Integer    numberOfNBNetworkFeatures;
  private Integer    prunedNetworkFeatures;

  // ----------------------------------------------------------------------
  // CONSTRUCTORS
  // ----------------------------------------------------------------------

  // Create the object
  public ABNBuildStepOptions() {
    super();
  }

  /**
   * The priors maps are taken by reference, so this copy and options share the same HashMap
   * objects.
   */
  public ABNBuildStepOptions(ABNBuildStepOptions options) {
    super();
    setDefTargetPriors(options.getDefTargetPriors());
    setCurTargetPriors(options.getCurTargetPriors());
    setDefTargetValue(options.getDefTargetValue());
    setCurTargetValue(options.getCurTargetValue());
    setDefWeightedScore(options.isDefWeightedScore());
    setCurWeightedScore(options.isCurWeightedScore());
    setDefBinaryClass(options.isDefBinaryClass());
    setCurBinaryClass(options.isCurBinaryClass());

    setModelBuildType(options.getModelBuildType());
    setRunTime(options.getRunTime());
    setNetworkFeatureDepth(options.getNetworkFeatureDepth());
    setNumberOfNetworkFeatures(options.getNumberOfNetworkFeatures());
    setNumberOfNBNetworkFeatures(options.getNumberOfNBNetworkFeatures());
    setPrunedNetworkFeatures(options.getPrunedNetworkFeatures());
  }
  
  // ----------------------------------------------------------------------
  //  PUBLIC METHODS
  // ----------------------------------------------------------------------
  /**
   * Initialize the step at the start of the wizard
   * @param activityType
   */
  public void init(ActivityType activityType){
    // activityType is not read. Target values reset to no priors, no target value and both flags
    // false, then the algorithm settings return to their defaults.
    this.initTargetValues(null, null, false);
    this.initAlgorithms();
  }
  
  public void initTargetValues(HashMap priors, String value, boolean w_scr) {
    this.setDefTargetPriors(priors);
    // Current priors get a shallow HashMap copy, so adding or removing entries there leaves the
    // defaults intact; null stays null.
    this.setCurTargetPriors(priors != null ? new HashMap(priors) : null);
    // A binary class is assumed whenever a target value is given: value "1" sets both flags true,
    // and null sets them false.
    this.setDefBinaryClass(value != null);
    this.setCurBinaryClass(value != null);
    
    this.setDefTargetValue(value);
    this.setCurTargetValue(value);
    this.setDefWeightedScore(w_scr);
    this.setCurWeightedScore(w_scr);
  }

  public void initAlgorithms() {
    // MEMBER DATA FOR ABN ALGORITHM BUILD SETTINGS
   
    this.setModelBuildType(OraABNModelType.singleFeature);
    // Defaults are singleFeature, run time null, depth 10, 25 network features, 10 naive Bayes
    // features and 1 pruned feature; all are positive, so they pass validate for any build type.
    Integer runtime = null;
    this.setRunTime(runtime);
    this.setNetworkFeatureDepth(new Integer(10));
    this.setNumberOfNetworkFeatures(
                   new Integer(25));
    this.setNumberOfNBNetworkFeatures
                      (new Integer(10));
    this.setPrunedNetworkFeatures(
                new Integer(1));

  }
  
  public void restoreToDefaultSettings() {
    // Passes the defaults back through initTargetValues, which rewrites them unchanged and gives
    // the current values a fresh copy of the default priors.
    this.initTargetValues(this.getDefTargetPriors(), 
                          this.getDefTargetValue(), 
                          this.isDefWeightedScore());
    this.initAlgorithms();
  }

  public void restoreSettings(ABNBuildStepOptions backup) {
    // Default fields are left as they are, and the backup's current priors map is shared, not
    // copied.
    this.setCurTargetPriors(backup.getCurTargetPriors());
    this.setCurTargetValue(backup.getCurTargetValue());
    this.setCurWeightedScore(backup.isCurWeightedScore());
    this.setCurBinaryClass(backup.isCurBinaryClass());

    this.setModelBuildType(backup.getModelBuildType());
    this.setRunTime(backup.getRunTime());
    this.setNetworkFeatureDepth(backup.getNetworkFeatureDepth());
    this.setNumberOfNetworkFeatures(backup.getNumberOfNetworkFeatures());
    this.setNumberOfNBNetworkFeatures(backup.getNumberOfNBNetworkFeatures());
    this.setPrunedNetworkFeatures(backup.getPrunedNetworkFeatures());
    this.setCurTargetPriors(backup.getCurTargetPriors());
  }

  // We persist ABN BDK settings to the step options object
  public void setMmodelBuildType(String modelBuildType) {
    // Holds the enum constant's name, so the setting is kept as a String; getModelBuildType parses
    // it back.
    this.mmodelBuildType = modelBuildType;
  }

  public String getMmodelBuildType() {
    return mmodelBuildType;
  }

  public void setModelBuildType(OraABNModelType modelBuildType) {
    // A null argument throws NullPointerException from name().
    this.setMmodelBuildType(modelBuildType.name());

  }

  public OraABNModelType getModelBuildType() {
    OraABNModelType modelBuildType = OraABNModelType.singleFeature;

    try {
      // valueOf throws on a null or unknown name, and the empty catch then leaves singleFeature. A
      // stored "multiFeature" yields that constant, while any unrecognized name yields
      // singleFeature.
      modelBuildType = OraABNModelType.valueOf(this.getMmodelBuildType());
    }
    catch (Exception e) {
    }

    return modelBuildType;
  }

  public void setRunTime(Integer runTime) {
    this.runTime = runTime;
  }

  public Integer getRunTime() {
    return runTime;
  }

  public void setNetworkFeatureDepth(Integer networkFeatureDepth) {
    this.networkFeatureDepth = networkFeatureDepth;
  }

  public Integer getNetworkFeatureDepth() {
    return networkFeatureDepth;
  }

  public void setNumberOfNetworkFeatures(Integer numberOfNetworkFeatures) {
    this.numberOfNetworkFeatures = numberOfNetworkFeatures;
  }

  public Integer getNumberOfNetworkFeatures() {
    return numberOfNetworkFeatures;
  }

  public void setNumberOfNBNetworkFeatures(Integer numberOfNBNetworkFeatures) {
    this.numberOfNBNetworkFeatures = numberOfNBNetworkFeatures;
  }

  public Integer getNumberOfNBNetworkFeatures() {
    return numberOfNBNetworkFeatures;
  }

  public void setPrunedNetworkFeatures(Integer prunedNetworkFeatures) {
    this.prunedNetworkFeatures = prunedNetworkFeatures;
  }

  public Integer getPrunedNetworkFeatures() {
    return prunedNetworkFeatures;
  }



  private void validateRunTime(Vector error) throws Exception {

    Integer zero = new Integer(0);
    Integer max = new Integer(Integer.MAX_VALUE);
    if (runTime != null) {
      // No Integer exceeds MAX_VALUE, so only zero or negative values are reported: 0 gives
      // RUN_TIME_INVALID, and 1 passes.
      if ((runTime.compareTo(zero) <= 0) || (runTime.compareTo(max) > 0)) {

        //runtime is optional, but when set it must be positive.
        error.add(new StateValidation(AdaptiveBayesNetworkAlgorithmStateError
                                      .ALGO_ABN_RUN_TIME_INVALID));

      }
    }
  }

  private void validateNetworkFeatureDepth(Vector error) throws Exception {

    Integer zero = new Integer(0);
    Integer max = new Integer(Integer.MAX_VALUE);
    // A missing depth adds an EMPTY error carrying the localized required-field text, with the
    // field's UI label as its argument. A value of 0 or below adds the INVALID error instead, so
    // the two are never both added.
    if (networkFeatureDepth == null) {
      //depth number is required value in the model.
      String errorTxt = ResourceUtilities.getstateExceptionMessage(
          "REQUIRED_FIELD");
      String[] args = new
                      String[] {ResourceUtilities.getUILabel(
          "ALGO_ABN_NETWORK_FEATURE_DEPTH")};

      error.add(new StateValidation(AdaptiveBayesNetworkAlgorithmStateError
                                    .ALGO_ABN_NETWORK_FEATURE_DEPTH_EMPTY,
                                    errorTxt, args));
    }
    else {
      if ((networkFeatureDepth.compareTo(zero) <= 0) ||
          (networkFeatureDepth.compareTo(max) > 0)) {

        //network feature depth must be positive.
        error.add(new StateValidation(AdaptiveBayesNetworkAlgorithmStateError
                                      .ALGO_ABN_NETWORK_FEATURE_DEPTH_INVALID));

      }
    }
  }

  private void validateNumberOfNetworkFeatures(Vector error) throws Exception {

    Integer zero = new Integer(0);
    Integer max = new Integer(Integer.MAX_VALUE);
    // Same pattern as the depth check: null gives the EMPTY error with the field label, and a
    // value below 1 gives INVALID.
    if (numberOfNetworkFeatures == null) {

      //number of network features is required value in the model.
      String errorTxt = ResourceUtilities.getstateExceptionMessage(
          "REQUIRED_FIELD");
      String[] args = new
                      String[] {ResourceUtilities.getUILabel(
          "ALGO_ABN_NUMBER_OF_NETWORK_FEATURES")};

      error.add(new StateValidation(AdaptiveBayesNetworkAlgorithmStateError
                                    .ALGO_ABN_NUMBER_OF_NETWORK_FEATURES_EMPTY,
          errorTxt, args));
    }
    else {
      if ((numberOfNetworkFeatures.compareTo(zero) <= 0) ||
          (numberOfNetworkFeatures.compareTo(max) > 0)) {

        //number of network features must be positive.
        error.add(new StateValidation(AdaptiveBayesNetworkAlgorithmStateError
                                      .
                                      ALGO_ABN_NUMBER_OF_NETWORK_FEATURES_INVALID));
      }
    }
  }

  private void validateNumberOfNBNetworkFeatures(Vector error) throws
      Exception {

    Integer zero = new Integer(0);
    Integer max = new Integer(Integer.MAX_VALUE);
    // All three build-type branches in validate call this check. Null gives EMPTY, and a value
    // below 1 gives INVALID.
    if (numberOfNBNetworkFeatures == null) {

      //number of naive bayes network features is required value in the model.
      String errorTxt = ResourceUtilities.getstateExceptionMessage(
          "REQUIRED_FIELD");
      String[] args = new
                      String[] {ResourceUtilities.getUILabel(
          "ALGO_ABN_NB_NUMBER_OF_NETWORK_FEATURES")};

      error.add(new StateValidation(AdaptiveBayesNetworkAlgorithmStateError
                                    .
                                    ALGO_ABN_NB_NUMBER_OF_NETWORK_FEATURES_EMPTY,
          errorTxt, args));
    }
    else {
      if ((numberOfNBNetworkFeatures.compareTo(zero) <= 0) ||
          (numberOfNBNetworkFeatures.compareTo(max) > 0)) {

        //number of naive bayes network features must be positive.
        error.add(new StateValidation(AdaptiveBayesNetworkAlgorithmStateError
                                      .
                                      ALGO_ABN_NB_NUMBER_OF_NETWORK_FEATURES_INVALID));
      }
    }
  }

  private void validatePrunedNetworkFeatures(Vector error) throws Exception {

    Integer zero = new Integer(0);
    Integer max = new Integer(Integer.MAX_VALUE);
    // Only multiFeature reaches this check. Null gives EMPTY, and a value below 1 gives INVALID.
    if (prunedNetworkFeatures == null) {

      //pruned number of network features is required value in the model.
      String errorTxt = ResourceUtilities.getstateExceptionMessage(
          "REQUIRED_FIELD");
      String[] args = new
                      String[] {ResourceUtilities.getUILabel(
          "ALGO_ABN_PRUNED_NETWORK_FEATURES")};

      error.add(new StateValidation(AdaptiveBayesNetworkAlgorithmStateError
                                    .
                                    ALGO_ABN_PRUNED_NETWORK_FEATURES_EMPTY,
                                    errorTxt, args));
    }
    else {
      if ((prunedNetworkFeatures.compareTo(zero) <= 0) ||
          (prunedNetworkFeatures.compareTo(max) > 0)) {

        //number of pruned network features must be positive.
        error.add(new StateValidation(AdaptiveBayesNetworkAlgorithmStateError
                                      .
                                      ALGO_ABN_PRUNED_NETWORK_FEATURES_INVALID));
      }
    }
  }

  public void validate(Vector error) throws Exception {

    // initTargetValues sets the binary-class flag and the target value together, but they can
    // diverge through their setters or restoreSettings; the flag set with no value adds
    // TARGET_EMPTY.
    if (isCurBinaryClass() && (curTargetValue == null)) {

      error.add(new StateValidation(TargetStateError.TARGET_EMPTY));

    }

    // Errors are appended to the caller's vector without clearing it, and invalid values never
    // throw. multiFeature checks the network feature depth and the network, naive Bayes and pruned
    // counts, singleFeature the network and naive Bayes counts, and naiveBayes only the naive Bayes
    // count. Run time is checked for every type.
    if (getModelBuildType().compareTo(OraABNModelType.multiFeature) ==
        0) {
      this.validateNetworkFeatureDepth(error);
      this.validateNumberOfNetworkFeatures(error);
      this.validateNumberOfNBNetworkFeatures(error);
      this.validatePrunedNetworkFeatures(error);
    }
    else if (getModelBuildType().compareTo(OraABNModelType
        .singleFeature) == 0) {
      // getModelBuildType falls back to singleFeature for an unparsable stored name, so that state
      // is validated by this branch.
      this.validateNumberOfNBNetworkFeatures(error);
      this.validateNumberOfNetworkFeatures(error);
    }

    if (getModelBuildType().compareTo(OraABNModelType.naiveBayes) ==
        0) {
      this.validateNumberOfNBNetworkFeatures(error);
    }

    this.validateRunTime(error);
  }

  /**
   * Set the default prior probabilities for the selected target.
   */
  public void setDefTargetPriors(HashMap defTargetPriors) {
    this.defTargetPriors = defTargetPriors;
  }

  public HashMap getDefTargetPriors() {
    // Returns the stored map itself, so changes made by the caller alter this object's defaults.
    return defTargetPriors;
  }

  /**
   * Set the currently selected prior probabilities for the selected target.
   */
  public void setCurTargetPriors(HashMap curTargetPriors) {
    // Stores the reference as given; initTargetValues is the only method in this class that copies
    // a priors map.
    this.curTargetPriors = curTargetPriors;
  }

  public HashMap getCurTargetPriors() {
    return curTargetPriors;
  }

  /**
   * Set the default target value for the selected target
   */
  public void setDefTargetValue(String defTargetValue) {
    this.defTargetValue = defTargetValue;
  }

  public String getDefTargetValue() {
    return defTargetValue;
  }

  /**
   * Set the currently selected target value for the selected target
   */
  public void setCurTargetValue(String curTargetValue) {
    this.curTargetValue = curTargetValue;
  }

  public String getCurTargetValue() {
    return curTargetValue;
  }

  /**
   * initTargetValues sets this from whether a value was given, and restoreSettings never changes
   * it.
   */
  public void setDefBinaryClass(boolean defBinaryClass) {
    this.defBinaryClass = defBinaryClass;
  }

  public boolean isDefBinaryClass() {
    return defBinaryClass;
  }

  /**
   * validate reports TARGET_EMPTY when this is true and curTargetValue is null.
   */
  public void setCurBinaryClass(boolean curBinaryClass) {
    this.curBinaryClass = curBinaryClass;
  }

  public boolean isCurBinaryClass() {
    return curBinaryClass;
  }

  /**
   * Set the current target priors from the data source
   */
  public void setTargetValueDataSource(TargetValueDataSource targetValueDataSource) {
    try {
      // Any exception, including a NullPointerException from a null source, is swallowed, and
      // curTargetPriors keeps its previous value.
      this.curTargetPriors = targetValueDataSource.getPriors();
    }
    catch (Exception e) {
    }
  }

  /**
   * Build a target value data source from the current target priors
   *
   * @return the data source, or null if it could not be built
   */
  public TargetValueDataSource getTargetValueDataSource() {
    TargetValueDataSource targetValueDataSource = null;
    try {
      // Each call builds and runs a new source from the current priors; a failure in either step
      // returns null rather than a partial source.
      targetValueDataSource = new TargetValueDataSource(this.curTargetPriors);
      targetValueDataSource.run();
    }
    catch (Exception e) {
      targetValueDataSource = null;
    }

    return targetValueDataSource;
  }

  public void setDefWeightedScore(boolean defWeightedScore) {
    this.defWeightedScore = defWeightedScore;
  }

  public boolean isDefWeightedScore() {
    return defWeightedScore;
  }

  /**
   * restoreSettings copies this flag from a backup, and restoreToDefaultSettings resets it from
   * defWeightedScore.
   */
  public void setCurWeightedScore(boolean curWeightedScore) {
    this.curWeightedScore = curWeightedScore;
  }

  public boolean isCurWeightedScore() {
    return curWeightedScore;
  }
}
