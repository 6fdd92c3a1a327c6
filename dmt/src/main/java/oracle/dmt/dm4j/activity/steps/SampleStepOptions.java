/*
 * Holds a sampling step's settings: activity type, case count, random or stratified mode, whether
 * to create a table, sampling by count or by percentage, sample size, percentage, seed and equal
 * distribution. init(ActivityType) applies defaults by activity type and funnels into the private
 * init, which also keeps the sample size below a known case count. setCaseCount applies the same
 * limit. validate appends one StateValidation for each missing or out-of-range seed, percentage or
 * sample size to the caller's vector.
 */
package oracle.dmt.dm4j.activity.steps;

import java.util.Vector;

import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.transformsteps.SampleSettingsStateError;

public class SampleStepOptions extends AbstractStepOptions
{

  private ActivityType  at;
  private int              caseCount;
  private boolean          randomSampling;
  private boolean          createTable; 
  private boolean          sampleByNumberOfCases;
  /**
   * Field defaults, a sample of 10000 cases, 10 percent and seed 12345, match the values that
   * init(ActivityType) assigns.
   */
  private Long             sampleNumOfCases    = new Long("10000");
  private Double           samplePercentage    = new Double("10");
  private Integer          randomSeed          = new Integer(12345);  
  private boolean          equalDistribution;
  
  // Constructors
  public SampleStepOptions()
  {
    
  }
  
  /**
   * Copying through init means the copy's sample size is limited against the copied case count in
   * the same way init limits it.
   */
  public SampleStepOptions(SampleStepOptions anOrigSampleStepOptions)
  {
     init(anOrigSampleStepOptions.getActivityType(),
          anOrigSampleStepOptions.getCaseCount(),
          anOrigSampleStepOptions.isRandomSampling(),
          anOrigSampleStepOptions.isCreateTable(),
          anOrigSampleStepOptions.isSampleByNumberOfCases(),
          anOrigSampleStepOptions.getSampleNumOfCases(),
          anOrigSampleStepOptions.getSamplePercentage(),
          anOrigSampleStepOptions.getRandomSeed(),
          anOrigSampleStepOptions.isEqualDistribution());
  }
    
  //Set up the default sample settings for the given activity type
  public void init(ActivityType at)
  {
    // The groups differ only in randomSampling: the classification activities in the second group
    // default to stratified sampling (false), and every other type, including a null one, defaults
    // to random. The current caseCount is passed through, so the defaults are limited against any
    // count already set.
    if (at == ActivityType.ASSOCIATION_RULES ||
        at == ActivityType.SVM_REGRESSION ||
        at == ActivityType.SVM_REGRESSION_APPLY ||
        at == ActivityType.SVM_SINGLE_CLASS ||
        at == ActivityType.SVM_SINGLE_CLASS_APPLY ||
        at == ActivityType.NON_NEGATIVE_MATIX_FACTORIZATION ||
        at == ActivityType.NON_NEGATIVE_MATIX_FACTORIZATION_APPLY ||
        at == ActivityType.O_CLUSTER ||
        at == ActivityType.O_CLUSTER_APPLY ||
        at == ActivityType.K_MEANS_CLUSTER ||
        at == ActivityType.K_MEANS_CLUSTER_APPLY )
      init(at, caseCount, true, true, true, new Long("10000"), new Double("10"), new Integer(12345), false);
    else if (at == ActivityType.NAIVE_BAYES ||
             at == ActivityType.NAIVE_BAYES_APPLY ||
             at == ActivityType.DECISION_TREE ||
             at == ActivityType.DECISION_TREE_APPLY ||
             at == ActivityType.ADAPTIVE_NAIVE_BAYES ||
             at == ActivityType.ADAPTIVE_NAIVE_BAYES_APPLY ||
             at == ActivityType.ATTRIBUTE_IMPORTANCE ||
             at == ActivityType.SVM_CLASSIFICATION ||
             at == ActivityType.SVM_CLASSIFICATION_APPLY )
      init(at, caseCount, false, true, true, new Long("10000"), new Double("10"), new Integer(12345), false);
    else
      init(at, caseCount, true, true, true, new Long("10000"), new Double("10"), new Integer(12345), false);
  }
  
  /**
   * Sets every field in one step; the limit check after the assignments depends on the caseCount
   * just set.
   */
  private void init(ActivityType at,
                    int caseCount,
                    boolean randomSampling,
                    boolean createTable,
                    boolean sampleByNumCases,
                    Long sampleNumOfCases,
                    Double samplePercentage,
                    Integer randomSeed,
                    boolean equalDistribution)
  {
   this.at = at;
   this.caseCount = caseCount;
   this.randomSampling = randomSampling;
   this.createTable = createTable;  
   this.sampleByNumberOfCases = sampleByNumCases;
   this.sampleNumOfCases = sampleNumOfCases;
   this.samplePercentage = samplePercentage;
   this.randomSeed = randomSeed;  
   this.equalDistribution = equalDistribution;
    // A caseCount of 0 or less means it has not been counted yet, so no clamp happens. Otherwise
    // the sample size must stay below the count: a count of 5000 turns the default 10000 into
    // 4999. A null sampleNumOfCases is left for validate() to report.
    if (this.caseCount > 0 && this.sampleNumOfCases != null && this.sampleNumOfCases.intValue() >= this.caseCount)
        this.sampleNumOfCases = new Long(this.caseCount - 1); 

  }  

  /**
   * Copies field by field through the setters. Because setSampleNumOfCases runs after
   * setCaseCount, the source's sample size replaces whatever setCaseCount limited, so the result
   * matches the source exactly.
   */
  public void restoreSettings(SampleStepOptions anOrigSampleStepOptions){
      setActivityType(anOrigSampleStepOptions.getActivityType());  
      setCaseCount(anOrigSampleStepOptions.getCaseCount());  
      setRandomSampling(anOrigSampleStepOptions.isRandomSampling());
      setCreateTable(anOrigSampleStepOptions.isCreateTable()); 
      setSampleByNumberOfCases(anOrigSampleStepOptions.isSampleByNumberOfCases());
      setSampleNumOfCases(anOrigSampleStepOptions.getSampleNumOfCases());
      setSamplePercentage(anOrigSampleStepOptions.getSamplePercentage());
      setRandomSeed(anOrigSampleStepOptions.getRandomSeed());   
      setEqualDistribution(anOrigSampleStepOptions.isEqualDistribution());
  
  }
  public void setActivityType(ActivityType at){
        this.at = at;
  }
  public ActivityType getActivityType(){
      return at;  
  }
        
  /**
   * Same limit as init: with a count of 1 the size becomes 0, which validate later reports as
   * outside 1 to 1. A count of 0 or less changes nothing.
   */
  public void setCaseCount(int cnt)
  {
    caseCount = cnt;
    if (caseCount > 0 && sampleNumOfCases != null && sampleNumOfCases.intValue() >= caseCount)
        sampleNumOfCases = new Long(caseCount - 1); 
  }

  public int getCaseCount()
  {
        return  caseCount;
  }
    
  public void setCreateTable(boolean table)
  {
    createTable = table;
  }

  public boolean isCreateTable()
  {
    return createTable;
  }
    
  public void setSampleByNumberOfCases(boolean cases)
  {
    sampleByNumberOfCases = cases;
  }

  public boolean isSampleByNumberOfCases()
  {
      return sampleByNumberOfCases;
  }
    
  /**
   * No limit is applied here; validate reports a size outside the range.
   */
  public void setSampleNumOfCases(Long cnt)
  {
    sampleNumOfCases = cnt;
  }

  public Long getSampleNumOfCases()
  {
      return sampleNumOfCases;
  }
    
  public void setSamplePercentage(Double number)
  {
    samplePercentage = number;
  }

  public Double getSamplePercentage()
  {
      return samplePercentage;
  }
  
  public void setRandomSeed(Integer seed)
  {
    randomSeed = seed;
  }
    
  public Integer getRandomSeed()
  {
    return randomSeed;
  }

  public void setRandomSampling(boolean randomSampling)
  {
    this.randomSampling = randomSampling;
  }

  public boolean isRandomSampling()
  {
    return randomSampling;
  }
    
  public void setEqualDistribution(boolean equalDistribution)
  {
    this.equalDistribution = equalDistribution;
  }

  public boolean isEqualDistribution()
  {
    return equalDistribution;
  }

   /**
    * Checks run in a fixed order, seed, then percentage, then sample size, and each field adds at
    * most one entry, so the vector gains 0 to 3 messages. Nothing is thrown for invalid values.
    */
   public void validate(Vector validations) throws Exception{
        if (randomSeed == null) {
            String errMsg = ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");
            String[] parms = new String[1];
            parms[0] = ResourceUtilities.getUILabel("SAMPLE_SETTINGS_RANDOM_NUMBER_SEED");
            validations.add(new StateValidation(SampleSettingsStateError.REQUIRED_FIELD,
                                                errMsg, parms));
        } else
            if (randomSeed.intValue() <= 0)
             {
                String errMsg = ResourceUtilities.getstateExceptionMessage("POSITIVE_INTEGER");
                String[] parms = new String[1];
                parms[0] = ResourceUtilities.getUILabel("SAMPLE_SETTINGS_RANDOM_NUMBER_SEED");
                validations.add(new StateValidation(SampleSettingsStateError.POSITIVE_INTEGER,
                                                errMsg, parms));
             }
        if (samplePercentage == null) {
            String errMsg = ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");
            String[] parms = new String[1];
            parms[0] = ResourceUtilities.getUILabel("SAMPLE_SETTINGS_PERCENTAGE_OF_CASES");
            validations.add(new StateValidation(SampleSettingsStateError.REQUIRED_FIELD,
                                                errMsg, parms));
        } else
            if (samplePercentage.doubleValue() >= 100  ||
              samplePercentage.doubleValue() <= 0)
            {
          String errMsg = ResourceUtilities.getstateExceptionMessage("RANGE_VALIDATION");
          String[] parms = new String[3];
          parms[0] = ResourceUtilities.getUILabel("SAMPLE_SETTINGS_PERCENTAGE_OF_CASES");
          parms[1] = "0";
          parms[2] = "100";
        validations.add(new StateValidation(SampleSettingsStateError.RANGE_VALIDATION,
                                                  errMsg, parms));
            }
        if (sampleNumOfCases == null) {
            String errMsg = ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");
            String[] parms = new String[1];
            parms[0] = ResourceUtilities.getUILabel("SAMPLE_SETTINGS_NUMBER_OF_CASES");
            validations.add(new StateValidation(SampleSettingsStateError.REQUIRED_FIELD,
                                                errMsg, parms));
        } else
            if (sampleNumOfCases.longValue() <= 0  ||
              sampleNumOfCases.longValue() >= caseCount)
            {
          String errMsg = ResourceUtilities.getstateExceptionMessage("RANGE_VALIDATION");
          String[] parms = new String[3];
          parms[0] = ResourceUtilities.getUILabel("SAMPLE_SETTINGS_NUMBER_OF_CASES");
          parms[1] = "1";
          parms[2] = "" + caseCount;
        validations.add(new StateValidation(SampleSettingsStateError.RANGE_VALIDATION,
                                                  errMsg, parms));
              }

  }
    
}
