package oracle.dmt.dm4j.activity;

import oracle.dmt.dm4j.activity.steps.BuildStep;
import oracle.dmt.dm4j.activity.steps.MissingValuesStep;
import oracle.dmt.dm4j.activity.steps.NMFBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.NormalizeStep;
import oracle.dmt.dm4j.activity.steps.SampleStep;
import oracle.dmt.dm4j.browser.BrowserUtils;

/**
 * The Feature Extraction Using Non-Negative Matrix Factorization activity. This activity pre-defines the following steps:
 * <ul>
 *  <li><b>Sampling</b>: Select this step if you want your Data Modeling activity to only be performed on a subset of the main source data table. 
 *  Records will be randomly chosen from the source data table, up to the specified percent.</li>
 *  <li><b>Missing Values</b>: .</li>
 *  <li><b>Normalization</b>: Normalizing the data is a useful technique to handle skewed data or data with no specific distribution 
 *  because it distributes all numeric values evenly.</li>
 *  <li><b>Build</b>: Build a model using NMF algorithm.</li>
 *</ul>
  */

public class NMFActivity extends AbstractActivity{
    
    public NMFActivity(){    
    }
    
    /**
     * Unlike KMeans there is no outlier treatment step. The steps are sampling, missing values,
     * normalization, then build.
     */
    public void construct(){
    SampleStep sample = new SampleStep();
    _steps.add(sample);
      
    MissingValuesStep missing = new MissingValuesStep();
    _steps.add(missing);
    
    NormalizeStep normal = new NormalizeStep();
    _steps.add(normal);

    BuildStep build = new BuildStep();
    // The NMF options on the generic build step decide which algorithm is built.
    build.setStepOptions(new NMFBuildStepOptions());
    _steps.add(build);
    }
    
    /**
     * Only the superclass defaults are needed, because there are no target values to set up.
     */
    public void initDefaults(){
    super.initDefaults();
    }
    

    public ActivityType getType() {
        return ActivityType.NON_NEGATIVE_MATIX_FACTORIZATION;
    }

    public String getTitle() {
        return BrowserUtils.getActivityBundleInstance().getString("NMF_TITLE");
    }

    public String getDescription() {
        return BrowserUtils.getActivityBundleInstance().getString("BUILD_NMF_INSTRUCTIONS");
    }

}
