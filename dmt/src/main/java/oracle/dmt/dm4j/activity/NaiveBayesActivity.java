package oracle.dmt.dm4j.activity;

import oracle.dmt.dm4j.activity.steps.BuildStep;
import oracle.dmt.dm4j.activity.steps.ClassificationTestMetricStepOptions;
import oracle.dmt.dm4j.activity.steps.DiscretizationStep;
import oracle.dmt.dm4j.activity.steps.NaiveBayesBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.SampleStep;
import oracle.dmt.dm4j.activity.steps.SplitStep;
import oracle.dmt.dm4j.activity.steps.TestMetricStep;
import oracle.dmt.dm4j.browser.BrowserUtils;

/**
 * The Classification using Naive Bayes Model activity. This activity pre-defines the following steps:
 * <ul>
 *  <li><b>Sampling</b>: Select this step if you want your Data Modeling activity to only be performed on a subset of the main source data table. 
 *  Records will be randomly chosen from the source data table, up to the specified percent.</li>
 *  <li><b>Discretization</b>: Enable discretization option to to bin the data in the source data table. This step is not compulsory but can be used for a variety of reasons including performance. It also controls how the transformation recipe is generated.</li> 
 *  <li><b>Split</b>:  We reserve a certain percent of the data for testing the model. For data with class target values, we can determine if the model is over training by backtesting the model against the test set.</li>
 *  <li><b>Build</b>: Build Naive Bayes model and test the model.</li>
 *  <li><b>Test Metrics</b>: Choose the metrics report to be displayed.</li>
 *</ul>
  */ 

public class NaiveBayesActivity extends AbstractActivity{
    
    public NaiveBayesActivity(){
        super();
    }
    
    /**
     * Discretization is the only preprocessing step. Split reserves test data before the build,
     * and the test metric step comes after the build so it can evaluate the model.
     */
    public void construct(){
        SampleStep sample = new SampleStep();
        _steps.add(sample);
        
        DiscretizationStep discrete = new DiscretizationStep();
        _steps.add(discrete);

        SplitStep split = new SplitStep();
        _steps.add(split);
          
        BuildStep build = new BuildStep();
        build.setStepOptions(new NaiveBayesBuildStepOptions());
        _steps.add(build);
    
        TestMetricStep test = new TestMetricStep();
        test.setStepOptions(new ClassificationTestMetricStepOptions());
        _steps.add(test);  
    }
    
    /**
     * The build and test metric steps are looked up after the superclass defaults. Both casts rely
     * on the option classes that construct set on those steps.
     */
    public void initDefaults(){
        super.initDefaults();
        NaiveBayesBuildStepOptions options =                                   
            (NaiveBayesBuildStepOptions)findBuildStep().getStepOptions();
        // The target priors, the target value and the build cost matrix flag must be set before
        // initAlgorithms runs.
        options.initTargetValues(getTargetPriors(), getTargetValue(), useBuildCostMatrix());
        options.initAlgorithms();

        ClassificationTestMetricStepOptions testMetricStepOptions = 
            (ClassificationTestMetricStepOptions)findTestMetricStep().getStepOptions();
        // The activity type is passed in because ClassificationTestMetricStepOptions is shared
        // with SVM classification. getCurTestCostMatrix() must not be null at this point, since
        // its name is read directly.
        testMetricStepOptions.initTargetValues(ActivityType.NAIVE_BAYES,getTargetPriors(), getTargetValue(),
                                               getCurTestCostMatrix().getName(), useTestCostMatrix());
        testMetricStepOptions.initOptions(ActivityType.NAIVE_BAYES,getTargetValue());
    }

    public ActivityType getType() {
        return ActivityType.NAIVE_BAYES;
    }

    public String getTitle() {
        return BrowserUtils.getActivityBundleInstance().getString("NB_TITLE");
    }

    public String getDescription() {
        return BrowserUtils.getActivityBundleInstance().getString("BUILD_NB_INSTRUCTIONS");
    }

}
