/*
 * Holds the k-means build settings as five numeric fields plus two name strings, and checks them
 * against fixed ranges. The no-argument constructor leaves every field null. Either
 * init(ActivityType) or the copy constructor fills them through the private init. The typed
 * getters for distance function and split criterion turn the stored names back into values and
 * fall back to defaults when a name does not parse. validate appends one StateValidation per
 * failing field to the caller's Vector and never throws for bad values.
 */
package oracle.dmt.dm4j.activity.steps;

import java.util.Vector;

import javax.datamining.algorithm.kmeans.ClusteringDistanceFunction;

import oracle.dmt.dm4j.activity.ActivityType;
import oracle.dmt.dm4j.wizard.resources.ResourceUtilities;
import oracle.dmt.dm4j.wizard.validation.StateValidation;
import oracle.dmt.dm4j.wizard.validation.miningsteps.KMeansAlgorithmStateError;
import oracle.dmt.jdm.algorithm.kmeans.OraSplitCriterion;

/**
 * KMeans implementation of the build options. One or more options can
 * be set.
 */
public class KMeansBuildStepOptions extends BuildStepOptions {

    /*=====================================
     * Constructors 
     *===================================*/
	public KMeansBuildStepOptions(KMeansBuildStepOptions opt) {
		// The copy goes through getDistanceFunction and getSplitCriterion, so a stored name that
		// does not parse in the source is replaced by the euclidean or clusterVariance default
		// here.
		init(opt.getMinimumErrorTolerance(),
				opt.getMinimumSupportPercentage(),
				opt.getMaximumIterations(),
				opt.getNumberOfBins(),
				opt.getKmeansNumberOfClusters(),
				opt.getDistanceFunction(),
				opt.getSplitCriterion());
	}

	/**
	 * Every field stays null until init is called, so validate on a fresh instance reports five
	 * REQUIRED_FIELD errors, one each for clusters, error tolerance, iterations, support and bins.
	 */
	public KMeansBuildStepOptions() {}

	/*======================================
	 * Publicly used methods
	 *===================================*/
    /** Sets the default option values */
    public void init(ActivityType activityType) {
    	// Each default falls inside the ranges validate enforces: tolerance 0.005 in [0.001, 0.1],
    	// support 0.1 in (0, 1], 6 iterations in [2, 30], 10 bins above zero and 4 clusters in (0,
    	// 1000000].
    	init(new Double(0.005), new Double(0.1), new Integer(6),
    			new Integer(10), new Integer(4),
    			ClusteringDistanceFunction.euclidean,
    			OraSplitCriterion.clusterVariance);
    }

    /**
     * Copies the field values from another options object into this object
     * @param opt KMeansBuildStepOptions
     */
    public void restoreSettings(KMeansBuildStepOptions opt) {
    	// Unlike the copy constructor, this copies the raw fields, so a null or unparseable name
    	// string is carried over unchanged instead of being replaced by a default.
    	setMinimumErrorTolerance(opt.getMinimumErrorTolerance());
    	setMinimumSupportPercentage(opt.getMinimumSupportPercentage());
    	setMaximumIterations(opt.getMaximumIterations());
    	setNumberOfBins(opt.getNumberOfBins());
    	setKmeansNumberOfClusters(opt.getKmeansNumberOfClusters());
    	setMdistanceFunction(opt.getMdistanceFunction());
    	setMsplitCriterion(opt.getMsplitCriterion());
    }

	public void setMinimumErrorTolerance(Double minimumErrorTolerance) {
		this.minimumErrorTolerance = minimumErrorTolerance;
	}
	public Double getMinimumErrorTolerance() {
		return minimumErrorTolerance;
	}
	public void setMinimumSupportPercentage(Double minimumSupportPercentage) {
		this.minimumSupportPercentage = minimumSupportPercentage;
	}
	public Double getMinimumSupportPercentage() {
		return minimumSupportPercentage;
	}
	public void setMaximumIterations(Integer maximumIterations) {
		this.maximumIterations = maximumIterations;
	}
	public Integer getMaximumIterations() {
		return maximumIterations;
	}
	public void setNumberOfBins(Integer numberOfBins) {
		this.numberOfBins = numberOfBins;
	}
	public Integer getNumberOfBins() {
		return numberOfBins;
	}
	public void setKmeansNumberOfClusters(Integer kmeansNumberOfClusters) {
		this.kmeansNumberOfClusters = kmeansNumberOfClusters;
	}
	public Integer getKmeansNumberOfClusters() {
		return kmeansNumberOfClusters;
	}
	public void setMdistanceFunction(String mdistanceFunction) {
		this.mdistanceFunction = mdistanceFunction;
	}
	public String getMdistanceFunction() {
		return mdistanceFunction;
	}
	/**
	 * name() needs a non-null argument; the enum is kept only as its name string in
	 * mdistanceFunction.
	 */
	public void setDistanceFunction(ClusteringDistanceFunction dist) {
		this.mdistanceFunction = dist.name();
	}
	public ClusteringDistanceFunction getDistanceFunction() {
		ClusteringDistanceFunction option = ClusteringDistanceFunction.euclidean;
		// If valueOf throws, for example on a name it does not recognise, the exception is
		// swallowed and the euclidean value set above is returned.
		try {
			option = ClusteringDistanceFunction.valueOf(mdistanceFunction);
		} catch (Exception e) {}
		return option;
	}
	public void setMsplitCriterion(String msplitCriterion) {
		this.msplitCriterion = msplitCriterion;
	}
	public String getMsplitCriterion() {
		return msplitCriterion;
	}
	public void setSplitCriterion(OraSplitCriterion crit) {
		this.msplitCriterion = crit.name();
	}
	public OraSplitCriterion getSplitCriterion() {
		OraSplitCriterion option = OraSplitCriterion.clusterVariance;
		try {
			// Same fallback as the distance function: a name that valueOf rejects yields
			// clusterVariance.
			option = OraSplitCriterion.valueOf(msplitCriterion);
		} catch (Exception e) {}
		return option;
	}

	/**
	 * Return type of distance function supported by the algorithm.
	 * To remain independent of the actual algorithm we return String
	 * representations rather than the enumerated type.
	 * @return Vector of String
	 */
	public Vector getAvailableDistanceFunctionNames() {
		// These are display strings built into a new Vector on each call, so a caller may change
		// the returned Vector without affecting later calls.
		Vector choices = new Vector();
		choices.add("Cosine");
		choices.add("Euclidean");
		return choices;
	}

	/**
	 * Return type of split criterion supported by the algorithm.
	 * To remain independent of the actual algorithm we return String
	 * representations rather than the enumerated type.
	 * @return Vector of String
	 */
	public Vector getAvailableSplitCriterionNames() {
		// Also a fresh Vector per call, holding the two split criterion labels offered for
		// selection.
		Vector choices = new Vector();
		choices.add("Size");
		choices.add("Variance");
		return choices;
	}

    /**
     * Validate the contents of the data fields
     * @param vali StateValidations
     */
    public void validate(Vector vali) throws Exception {

    	// KMeans Number of Clusters value range is (0, 1000000]
        int min = 0;
        // Each field below is checked independently: a null value adds only the EMPTY error and
        // skips the range test, so one field produces at most one entry.
        int max = 1000000;
    	Integer minClust = new Integer(min);
    	Integer maxClust = new Integer(max);
        if (kmeansNumberOfClusters == null) {

            String msg = ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");
            String[] args = {ResourceUtilities.getUILabel("KMEANS_NUMBER_CLUSTERS")};
            vali.add(new StateValidation(KMeansAlgorithmStateError.ALGO_KMEANS_NUMBER_OF_CLUSTERS_EMPTY, msg, args));
        }
        if (kmeansNumberOfClusters != null) {
            // The lower bound is exclusive and the upper inclusive: 0 clusters is rejected, 1 and
            // 1000000 are accepted, and 1000001 is rejected. This message, like the bins one,
            // carries the maximum as its argument.
            if (kmeansNumberOfClusters.compareTo(minClust) <= 0 ||
                kmeansNumberOfClusters.compareTo(maxClust) > 0) {

                String msg = ResourceUtilities.getstateExceptionMessage("ALGO_KMEANS_NUMBER_OF_CLUSTERS_INVALID");
                String[] args = {String.valueOf(max)};
                vali.add(new StateValidation(KMeansAlgorithmStateError.ALGO_KMEANS_NUMBER_OF_CLUSTERS_INVALID, msg, args));
            }
        }

    	// KMeans Minimum Error Tolerance value range is [0.001, 0.1]
        double minError = 0.001;
        double maxError = 0.1;
    	Double minErrorDouble = new Double(minError);
    	Double maxErrorDouble = new Double(maxError);
        if (minimumErrorTolerance == null) {
        	
        	String msg = ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");
        	String[] args = {ResourceUtilities.getUILabel("ALGO_KMEANS_MINIMUM_ERROR_TOLERANCE")};
        	vali.add(new StateValidation(KMeansAlgorithmStateError.ALGO_KMEANS_MINIMUM_ERROR_TOLERANCE_EMPTY, msg, args));
        }
        if (minimumErrorTolerance != null) {
        	// Both ends are inclusive: 0.001 and 0.1 pass, while 0.0005 and 0.11 fail.
        	// Double.compareTo ranks NaN above every number, so NaN fails the upper test. The
        	// INVALID entry is built without a message or arguments.
        	if (minimumErrorTolerance.compareTo(minErrorDouble) < 0 ||
        			minimumErrorTolerance.compareTo(maxErrorDouble) > 0) {
        		
        		vali.add(new StateValidation(KMeansAlgorithmStateError.ALGO_KMEANS_MINIMUM_ERROR_TOLERANCE_INVALID));
        	}
        }
        
        // KMeans Maximum Iterations value range is [2, 30]
        Integer minIter = new Integer(2);
        Integer maxIter = new Integer(30);
        
        if (maximumIterations == null) {
        	
        	String msg = ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");
        	String[] args = {ResourceUtilities.getUILabel("ALGO_KMEANS_MAXIMUM_ITERATIONS")};
        	vali.add(new StateValidation(KMeansAlgorithmStateError.ALGO_KMEANS_MAXIMUM_ITERATIONS_EMPTY, msg, args));
        }
    	if (maximumIterations != null) {
    		// Inclusive range [2, 30]: 1 and 31 both add the INVALID entry, while 2 and 30 pass.
    		if (maximumIterations.compareTo(minIter) < 0 ||
    				maximumIterations.compareTo(maxIter) > 0) {
    	
    		vali.add(new StateValidation(KMeansAlgorithmStateError.ALGO_KMEANS_MAXIMUM_ITERATIONS_INVALID));
    		}
    	}

    	// Min support percentage value range is (0 to 1].
    	Double zeroDouble = new Double(0.0);
        Double oneDouble  = new Double(1.0);

        if (minimumSupportPercentage == null) {
        	
        	String msg = ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");
        	String[] args = {ResourceUtilities.getUILabel("ALGO_KMEANS_MINIMUM_SUPPORT")};
        	vali.add(new StateValidation(KMeansAlgorithmStateError.ALGO_KMEANS_MINIMUM_SUPPORT_EMPTY, msg, args));
        }
    	if (minimumSupportPercentage != null) {
    		// Zero is excluded and one included, so 0.0 fails while 1.0 passes. A value of 10,
    		// given as a whole percent rather than a fraction, also fails.
    		if (minimumSupportPercentage.compareTo(zeroDouble) <= 0 ||
    				minimumSupportPercentage.compareTo(oneDouble) > 0) {
    			
    			vali.add(new StateValidation(KMeansAlgorithmStateError.ALGO_KMEANS_MINIMUM_SUPPORT_INVALID));
    		}
    	}

    	// KMeans should always have a number of bins value > 0
    	int minNumBins = 0;
    	// No Integer can compare greater than Integer.MAX_VALUE, so for bins only the lower test
    	// can fail: 0 and negative counts are rejected and any positive count passes.
    	int maxNumBins = Integer.MAX_VALUE;
    	Integer minNumBinsInt = new Integer(minNumBins);
    	Integer maxNumBinsInt = new Integer(maxNumBins);
        if (numberOfBins == null) {

            String msg = ResourceUtilities.getstateExceptionMessage("REQUIRED_FIELD");
            String[] args = {ResourceUtilities.getUILabel("ALGO_KMEANS_NUMBER_OF_BINS")};
            vali.add(new StateValidation(KMeansAlgorithmStateError.ALGO_KMEANS_NUMBER_OF_BINS_EMPTY, msg, args));
        }
        if (numberOfBins != null) {
            if (numberOfBins.compareTo(minNumBinsInt) <= 0 ||
                numberOfBins.compareTo(maxNumBinsInt) > 0) {

                String msg = ResourceUtilities.getstateExceptionMessage("ALGO_KMEANS_NUMBER_OF_BINS_INVALID");
                String[] args = {String.valueOf(maxNumBins)};
                vali.add(new StateValidation(KMeansAlgorithmStateError.ALGO_KMEANS_NUMBER_OF_BINS_INVALID, msg, args));
            }
        }
    }

    /*=============================
     * Private methods
     *==========================*/
    private void init(Double errorTolerance, Double supportPercentage, Integer iterations, 
    		Integer bins, Integer clusters, 
    		ClusteringDistanceFunction function, OraSplitCriterion criterion) {
    	// The numeric values are stored as given, including nulls, which validate later reports as
    	// EMPTY. function and criterion must be non-null because name() is called on them.
    	minimumErrorTolerance = errorTolerance;
    	minimumSupportPercentage = supportPercentage;
    	maximumIterations = iterations;
    	numberOfBins = bins;
    	kmeansNumberOfClusters = clusters;
    	mdistanceFunction = function.name();
    	msplitCriterion = criterion.name();
    }

    /*=============================
     * Data definitions 
     *===========================*/
    private static final int MAXIMUM_NUMBER_OF_CLUSTERS = 1000000;

    private Double minimumErrorTolerance;
    private Double minimumSupportPercentage;
    private Integer maximumIterations;
    private Integer numberOfBins;
    private Integer kmeansNumberOfClusters;
    /**
     * The distance function and split criterion are kept as name strings rather than typed values;
     * the typed getters convert them back and supply defaults when conversion fails.
     */
    private String mdistanceFunction;
    private String msplitCriterion;
}
