package oracle.dmt.dm4j.activity;

import oracle.dmt.dm4j.activity.steps.BuildStep;
import oracle.dmt.dm4j.activity.steps.ClassificationTestMetricStepOptions;
import oracle.dmt.dm4j.activity.steps.MissingValuesStep;
import oracle.dmt.dm4j.activity.steps.NormalizeStep;
import oracle.dmt.dm4j.activity.steps.OutlierTreatmentStep;
import oracle.dmt.dm4j.activity.steps.SVMCBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.SampleStep;
import oracle.dmt.dm4j.activity.steps.SplitStep;
import oracle.dmt.dm4j.activity.steps.TestMetricStep;
import oracle.dmt.dm4j.browser.BrowserUtils;

/**
 * The Classification using SVM Model activity. This activity pre-defines the following steps:
 * <ul>
 *  <li><b>Sampling</b>: Select this step if you want your Data Modeling activity to only be performed on a subset of the main source data table. 
 *  Records will be randomly chosen from the source data table, up to the specified percent.</li>
 *  <li><b>Missing Values</b>: When the missing values step is included in in an activity, the missing values for each attribute 
 *  in the source data table are transformed or imputed in the automatically prepared data.</li>
 *  <li><b>Oultier Treatment</b>: To replace always all outliers by Nulls, so they are treated as a missing values by the algorithm that is used. To
 *  preserve outliers - there is no transformation if the Preserve option is chosen.</li>
 *  <li><b>Normalization</b>: Normalizing the data is a useful technique to handle skewed data or data with no specific distribution 
 *  because it distributes all numeric values evenly.</li>
 *  <li><b>Split</b>:  Definition: We reserve a certain percent of the data for testing the model. For data with class target values, we can determine if the model is over training by backtesting the model against the test set.</li>
 *  <li><b>Build</b>: Build SVM classification model and test the model.</li>
 *  <li><b>Test Metrics</b>: Choose the metrics report to be displayed.</li>
 *</ul>
  */ 

public class SVMClassificationActivity extends AbstractActivity{
    
    
    public SVMClassificationActivity(){    
    }
      
    /**
     * Outlier treatment runs before missing values here, which is the reverse of the KMeans
     * activity. Split follows all preprocessing, build follows split, and test metrics come last.
     */
    public void construct(){
        SampleStep sample = new SampleStep();
        _steps.add(sample);
        
        OutlierTreatmentStep outlier = new OutlierTreatmentStep();
        // The outlier step is bound to this activity before it is added.
        outlier.init(this);        
        _steps.add(outlier);

        MissingValuesStep missing = new MissingValuesStep();
        _steps.add(missing);
     
        NormalizeStep normal = new NormalizeStep();
        _steps.add(normal);
        
        SplitStep split = new SplitStep();
        _steps.add(split);
            
        BuildStep build = new BuildStep();
        build.setStepOptions(new SVMCBuildStepOptions());
        _steps.add(build);
        
        TestMetricStep test = new TestMetricStep();
        test.setStepOptions(new ClassificationTestMetricStepOptions());
        _steps.add(test);  
    }
    
    /**
     * Unlike Naive Bayes, the SVM build options also receive the build priors together with the
     * target priors.
     */
    public void initDefaults(){
        super.initDefaults();
        SVMCBuildStepOptions options =                                   
            (SVMCBuildStepOptions)findBuildStep().getStepOptions();
        options.initTargetValues(getTargetPriors(), getBuildPriors(),
                                 getTargetValue(), useBuildCostMatrix());
        options.initAlgorithms();

        ClassificationTestMetricStepOptions testMetricStepOptions = 
            (ClassificationTestMetricStepOptions)findTestMetricStep().getStepOptions();
        // The activity type tells the shared test metric options which algorithm they serve.
        // getCurTestCostMatrix() must not be null here, since its name is read directly.
        testMetricStepOptions.initTargetValues(ActivityType.SVM_CLASSIFICATION,getTargetPriors(),getTargetValue(),
                                               getCurTestCostMatrix().getName(), useTestCostMatrix());
        testMetricStepOptions.initOptions(ActivityType.SVM_CLASSIFICATION,getTargetValue());
    }

    public ActivityType getType() {
        return ActivityType.SVM_CLASSIFICATION;
    }

    public String getTitle() {
        return BrowserUtils.getActivityBundleInstance().getString("SVMC_TITLE");
    }

    public String getDescription() {
        return BrowserUtils.getActivityBundleInstance().getString("BUILD_SVM_C_INSTRUCTIONS");
    }

}
