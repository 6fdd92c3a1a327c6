package oracle.dmt.dm4j.activity;

import oracle.dmt.dm4j.activity.steps.BuildStep;
import oracle.dmt.dm4j.activity.steps.KMeansBuildStepOptions;
import oracle.dmt.dm4j.activity.steps.MissingValuesStep;
import oracle.dmt.dm4j.activity.steps.NormalizeStep;
import oracle.dmt.dm4j.activity.steps.OutlierTreatmentStep;
import oracle.dmt.dm4j.activity.steps.SampleStep;
import oracle.dmt.dm4j.browser.BrowserUtils;

/**
 * The Clustering using Enhanced K-Means Model activity. This activity pre-defines the following steps:
 * <ul><b>(Steps will appear differently depending on the differnt workflows)</b>
 *  <li><b>Sampling</b>: Select this step if you want your Data Modeling activity to only be performed on a subset of the main source data table. 
 *  Records will be randomly chosen from the source data table, up to the specified percent.</li>
 *  <li><b>Missing Values</b>: When the missing values step is included in in an activity, the missing values for each attribute 
 *  in the source data table are transformed or imputed in the automatically prepared data.</li>
 *  <li><b>Oultier Treatment</b>: To replace always all outliers by Nulls, so they are treated as a missing values by the algorithm that is used. To
 *  preserve outliers - there is no transformation if the Preserve option is chosen.</li>
 *  <li><b>Normalization</b>: Normalizing the data is a useful technique to handle skewed data or data with no specific distribution 
 *  because it distributes all numeric values evenly.</li>
 *  <li><b>Build</b>: Build a Enhanced K-Means Model.</li>
 *</ul>
  */ 

public class KMeansActivity extends AbstractActivity{
  
    public KMeansActivity(){
    super();
    }
    
    /**
     * The order of the add calls fixes the order of the steps: sampling, missing values, outlier
     * treatment, normalization, then build. Here missing values come before outlier treatment,
     * which is the reverse of the SVM classification activities.
     */
    public void construct(){
    SampleStep sample = new SampleStep();
    _steps.add(sample);
      
    MissingValuesStep missing = new MissingValuesStep();
    _steps.add(missing);
    
    OutlierTreatmentStep outlier = new OutlierTreatmentStep();
    // Outlier treatment is the only step that is given the owning activity through init, and that
    // happens before it is added.
    outlier.init(this);
    _steps.add(outlier);
    
    NormalizeStep normal = new NormalizeStep();
    _steps.add(normal);

    BuildStep build = new BuildStep();
    // The build step is generic, so the KMeans options object set on it is what makes this a
    // KMeans build.
    build.setStepOptions(new KMeansBuildStepOptions());
    _steps.add(build);
    }
    
    /**
     * Nothing beyond the superclass defaults, because the KMeans build options need no target
     * values.
     */
    public void initDefaults(){
    super.initDefaults();
    }

    public ActivityType getType() {
        return ActivityType.K_MEANS_CLUSTER;
    }

    public String getTitle() {
        return BrowserUtils.getActivityBundleInstance().getString("KMEANS_TITLE");
    }

    public String getDescription() {
        return BrowserUtils.getActivityBundleInstance().getString("BUILD_KMEANS_INSTRUCTIONS");
    }

}
