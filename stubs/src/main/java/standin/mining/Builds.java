/*
 * Part of the stand-in for the database server's mining engine: model builds. The algorithms are
 * Weka's, and some are not the ones their names say:
 * - decision tree: Weka's C4.5 (J48), whatever homogeneity metric is set; its nodes are kept
 *   (ModelNodes);
 * - adaptive Bayes network: Weka's Bayes network (K2 search, at most one parent per attribute
 *   (the target) for naive Bayes models, two for single-feature and three for multi-feature ones);
 *   its rules are those of ModelNodes;
 * - SVM with a target: Weka's SMO / SMOreg (linear or Gaussian kernel); one-class SVM (no target):
 *   with the linear kernel LinearOneClass, else a density model (Weka's MakeDensityBasedClusterer
 *   over k-means); either calls the lowest-scoring outlier-rate share of the build cases outliers;
 * - k-means: Weka's SimpleKMeans, with the Euclidean distance also for the cosine one;
 * - O-Cluster: Weka's EM clusterer;
 * - minimum description length attribute importance: Weka's information gain ranking;
 * - Apriori: Weka's Apriori on the items attribute = value;
 * - NMF: standin.mining.Nmf (Weka has none).
 */
package standin.mining;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.datamining.MiningAlgorithm;
import javax.datamining.MiningFunction;
import javax.datamining.algorithm.svm.KernelFunction;
import javax.datamining.base.AlgorithmSettings;

import oracle.dmt.jdm.OraMiningAlgorithm;
import oracle.dmt.jdm.OraMiningFunction;
import oracle.dmt.jdm.algorithm.abn.OraABNModelType;
import oracle.dmt.jdm.algorithm.abn.OraABNSettings;
import oracle.dmt.jdm.algorithm.nmf.OraNMFAlgorithmSettings;
import oracle.dmt.jdm.algorithm.svm.OraSVMSettings;
import oracle.dmt.jdm.algorithm.svm.classification.OraSVMClassificationSettings;
import oracle.dmt.jdm.algorithm.svm.regression.OraSVMRegressionSettings;
import oracle.dmt.jdm.algorithm.tree.OraTreeSettings;
import oracle.dmt.jdm.base.OraBuildSettings;
import oracle.dmt.jdm.clustering.OraClusteringSettings;
import oracle.dmt.jdm.data.OraPhysicalDataSet;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionSettings;

import javax.datamining.SizeUnit;

import weka.attributeSelection.InfoGainAttributeEval;
import weka.classifiers.bayes.BayesNet;
import weka.classifiers.bayes.NaiveBayes;
import weka.classifiers.bayes.net.search.local.K2;
import weka.classifiers.functions.SMO;
import weka.classifiers.functions.SMOreg;
import weka.classifiers.functions.supportVector.Kernel;
import weka.classifiers.functions.supportVector.PolyKernel;
import weka.classifiers.functions.supportVector.RBFKernel;
import weka.classifiers.meta.FilteredClassifier;
import weka.clusterers.MakeDensityBasedClusterer;
import weka.clusterers.SimpleKMeans;
import weka.core.Instances;
import weka.filters.unsupervised.attribute.Discretize;
import weka.filters.unsupervised.attribute.NominalToBinary;

public final class Builds {
    private Builds() {
    }

    /**
     * Builds model modelName from the data set with the settings, stores it with its detail tables
     * and lists it in DM_USER_MODELS. taskName is the build task's (the program records the model's
     * transformations under it).
     */
    public static void build(Connection conn, String taskName, String modelName, OraPhysicalDataSet dataSet,
                             OraBuildSettings settings) throws Exception {
        long start = System.currentTimeMillis();
        MiningFunction function = settings.getMiningFunction();
        AlgorithmSettings algorithmSettings = settings.getAlgorithmSettings();
        MiningAlgorithm algorithm = algorithmSettings != null ? algorithmSettings.getMiningAlgorithm()
            : defaultAlgorithm(function);
        String target = settings.getTargetAttributeName() == null ? null : Store.normalize(settings.getTargetAttributeName());
        boolean regression = MiningFunction.regression.equals(function);
        String caseId = caseIdColumn(conn, dataSet);
        CaseData cases = CaseData.load(conn, dataSet.getSqlName(), caseId, target, regression, null);
        if (cases.data.numInstances() == 0) {
            throw new SQLException("ORA-40101: data set " + dataSet.getURI() + " has no cases");
        }

        ModelData model = new ModelData();
        model.name = Store.normalize(modelName);
        model.function = Enums.ref(function);
        model.algorithm = Enums.ref(algorithm);
        model.functionName = functionName(function);
        model.algorithmName = algorithmName(algorithm);
        model.buildSettings = settings;
        model.buildDataName = dataSet.getTableName();
        model.buildTaskName = Store.normalize(taskName);
        model.caseIdColumn = caseId;
        model.target = target;
        model.numericTarget = cases.numericTarget;
        model.creator = conn.getMetaData().getUserName();
        model.header = new Instances(cases.data, 0);
        describe(model, cases.data);

        Details.drop(conn, model.name);
        if (MiningFunction.classification.equals(function)) {
            classification(conn, model, cases.data, algorithm, algorithmSettings);
        } else if (regression) {
            regression(conn, model, cases.data, algorithmSettings);
        } else if (MiningFunction.clustering.equals(function)) {
            Clustering.build(model, cases.data, (OraClusteringSettings) settings, algorithmSettings);
        } else if (MiningFunction.association.equals(function)) {
            Association.build(conn, model, cases.data, settings);
        } else if (OraMiningFunction.attributeImportance.equals(function)) {
            importance(model, cases.data);
        } else if (OraMiningFunction.featureExtraction.equals(function)) {
            OraNMFAlgorithmSettings nmf = (OraNMFAlgorithmSettings) algorithmSettings;
            Nmf.build(conn, model, cases.data, ((OraFeatureExtractionSettings) settings).getNumberOfFeatures(),
                nmf == null ? 50 : nmf.getMaxNumberOfIterations(), nmf == null ? 0.05 : nmf.getMinConvergenceTolerance(),
                nmf == null ? -1 : nmf.getSeedValue());
        } else {
            throw new SQLException("ORA-40104: mining function " + function + " is not supported");
        }

        model.creationDate = new Date();
        model.buildDurationSeconds = (int) ((System.currentTimeMillis() - start) / 1000);
        Store.save(conn, Store.quote(model.name), "model", model, true);
        Store.registerModel(conn, model.name, model.functionName, model.algorithmName,
            MiningFunction.classification.equals(function) || regression ? model.target : null,
            model.buildDurationSeconds, sizeOf(model));
    }

    /** Drops a model: its details, its catalogue row and what is stored of it. */
    public static boolean drop(Connection conn, String modelName) throws SQLException {
        ModelData model = (ModelData) Store.find(conn, modelName, "model");
        String name = model != null ? model.name : Store.normalize(modelName);
        Details.drop(conn, name);
        Store.unregisterModel(conn, name);
        return Store.remove(conn, Store.quote(name), "model");
    }

    /** The case id column: the data set's, else DMR$CASE_ID when the table has one, else none. */
    static String caseIdColumn(Connection conn, OraPhysicalDataSet dataSet) throws SQLException {
        if (dataSet.getCaseIdColumn() != null) {
            return dataSet.getCaseIdColumn();
        }
        try (java.sql.Statement st = conn.createStatement();
             java.sql.ResultSet rs = st.executeQuery("SELECT * FROM " + dataSet.getSqlName() + " WHERE 1 = 0")) {
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                if ("DMR$CASE_ID".equalsIgnoreCase(rs.getMetaData().getColumnName(i))) {
                    return rs.getMetaData().getColumnName(i);
                }
            }
        }
        return null;
    }

    static MiningAlgorithm defaultAlgorithm(MiningFunction function) {
        if (MiningFunction.classification.equals(function)) {
            return MiningAlgorithm.naiveBayes;
        }
        if (MiningFunction.regression.equals(function)) {
            return MiningAlgorithm.svmRegression;
        }
        if (MiningFunction.clustering.equals(function)) {
            return MiningAlgorithm.kMeans;
        }
        if (MiningFunction.association.equals(function)) {
            return OraMiningAlgorithm.aprioriAssociationRules;
        }
        if (OraMiningFunction.attributeImportance.equals(function)) {
            return OraMiningAlgorithm.minimumDescriptionLength;
        }
        return OraMiningAlgorithm.nonNegativeMatrixFactorization;
    }

    /** The catalogue's (DM_USER_MODELS) name of the function. */
    static String functionName(MiningFunction function) {
        if (MiningFunction.association.equals(function)) {
            return "ASSOCIATION_RULES";
        }
        if (OraMiningFunction.attributeImportance.equals(function)) {
            return "ATTRIBUTE_IMPORTANCE";
        }
        if (OraMiningFunction.featureExtraction.equals(function)) {
            return "FEATURE_EXTRACTION";
        }
        return function.name().toUpperCase();
    }

    /** The catalogue's (DM_USER_MODELS) name of the algorithm. */
    static String algorithmName(MiningAlgorithm algorithm) {
        if (MiningAlgorithm.naiveBayes.equals(algorithm)) {
            return "NAIVE_BAYES";
        }
        if (MiningAlgorithm.decisionTree.equals(algorithm)) {
            return "DECISION_TREE";
        }
        if (MiningAlgorithm.svmClassification.equals(algorithm) || MiningAlgorithm.svmRegression.equals(algorithm)) {
            return "SUPPORT_VECTOR_MACHINES";
        }
        if (MiningAlgorithm.kMeans.equals(algorithm)) {
            return "KMEANS";
        }
        if (OraMiningAlgorithm.oCluster.equals(algorithm)) {
            return "O_CLUSTER";
        }
        if (OraMiningAlgorithm.adaptiveBayesNetwork.equals(algorithm)) {
            return "ADAPTIVE_BAYES_NETWORK";
        }
        if (OraMiningAlgorithm.aprioriAssociationRules.equals(algorithm)) {
            return "APRIORI_ASSOCIATION_RULES";
        }
        if (OraMiningAlgorithm.minimumDescriptionLength.equals(algorithm)) {
            return "MINIMUM_DESCRIPTION_LENGTH";
        }
        return "NONNEGATIVE_MATRIX_FACTOR";
    }

    /** The signature: every attribute but the target, with its statistics in the build data. */
    private static void describe(ModelData model, Instances data) {
        for (int a = 0; a < data.numAttributes(); a++) {
            if (a == data.classIndex()) {
                continue;
            }
            weka.core.Attribute att = data.attribute(a);
            ModelData.Attribute s = new ModelData.Attribute(att.name(), att.isNumeric());
            if (att.isNumeric()) {
                weka.experiment.Stats stats = data.attributeStats(a).numericStats;
                s.min = stats.min;
                s.max = stats.max;
                s.mean = stats.mean;
                s.stdDev = Double.isNaN(stats.stdDev) ? 0 : stats.stdDev;
            }
            model.signature.add(s);
        }
        if (data.classIndex() >= 0 && data.classAttribute().isNominal()) {
            for (int v = 0; v < data.classAttribute().numValues(); v++) {
                model.targetValues.add(data.classAttribute().value(v));
            }
        }
    }

    private static void classification(Connection conn, ModelData model, Instances data, MiningAlgorithm algorithm,
                                       AlgorithmSettings settings) throws Exception {
        if (data.classIndex() < 0) {
            oneClass(conn, model, data, settings instanceof OraSVMClassificationSettings
                ? (OraSVMClassificationSettings) settings : null);
            return;
        }
        if (MiningAlgorithm.svmClassification.equals(algorithm)) {
            OraSVMSettings svm = settings instanceof OraSVMSettings ? (OraSVMSettings) settings
                : new OraSVMClassificationSettings();
            SMO smo = new SMO();
            smo.setC(svm.getComplexityFactor());
            smo.setToleranceParameter(svm.getTolerance());
            smo.setKernel(kernel(svm.getKernelFunction(), svm.getStandardDeviation()));
            smo.setBuildCalibrationModels(true);
            FilteredClassifier fc = new FilteredClassifier();
            fc.setFilter(binaryCoding());
            fc.setClassifier(smo);
            fc.buildClassifier(data);
            model.learner = fc;
            if (KernelFunction.kLinear.equals(svm.getKernelFunction())) {
                Details.svmCoefficients(conn, model, fc, data);
            }
        } else if (MiningAlgorithm.decisionTree.equals(algorithm)) {
            OraTreeSettings tree = settings instanceof OraTreeSettings ? (OraTreeSettings) settings : new OraTreeSettings();
            ModelNodes.Tree j48 = new ModelNodes.Tree();
            j48.setMinNumObj(Math.max(1, (int) tree.getMinNodeSize(SizeUnit.count)));
            j48.buildClassifier(data);
            model.learner = j48;
            model.content = ModelNodes.tree(j48, data);
        } else if (OraMiningAlgorithm.adaptiveBayesNetwork.equals(algorithm)) {
            OraABNSettings abn = settings instanceof OraABNSettings ? (OraABNSettings) settings : new OraABNSettings();
            BayesNet net = new BayesNet();
            K2 search = new K2();
            OraABNModelType type = abn.getModelType();
            search.setMaxNrOfParents(OraABNModelType.multiFeature.equals(type) ? 3
                : OraABNModelType.naiveBayes.equals(type) ? 1 : 2);
            net.setSearchAlgorithm(search);
            FilteredClassifier fc = new FilteredClassifier();
            fc.setFilter(discretizer());
            fc.setClassifier(net);
            fc.buildClassifier(data);
            model.learner = fc;
            model.content = ModelNodes.rules(data);
        } else {
            NaiveBayes nb = new NaiveBayes();
            FilteredClassifier fc = new FilteredClassifier();
            fc.setFilter(discretizer());
            fc.setClassifier(nb);
            fc.buildClassifier(data);
            model.learner = fc;
            Details.naiveBayes(conn, model, (Discretize) fc.getFilter(), nb, data);
        }
    }

    private static void regression(Connection conn, ModelData model, Instances data, AlgorithmSettings settings)
            throws Exception {
        OraSVMSettings svm = settings instanceof OraSVMSettings ? (OraSVMSettings) settings : new OraSVMRegressionSettings();
        SMOreg smo = new SMOreg();
        smo.setC(svm.getComplexityFactor());
        smo.setKernel(kernel(svm.getKernelFunction(), svm.getStandardDeviation()));
        if (svm instanceof OraSVMRegressionSettings) {
            smo.getRegOptimizer().setEpsilonParameter(((OraSVMRegressionSettings) svm).getEpsilon());
        }
        FilteredClassifier fc = new FilteredClassifier();
        fc.setFilter(binaryCoding());
        fc.setClassifier(smo);
        fc.buildClassifier(data);
        model.learner = fc;
        if (KernelFunction.kLinear.equals(svm.getKernelFunction())) {
            Details.svmCoefficients(conn, model, fc, data);
        }
    }

    /**
     * A linear one-class SVM (LinearOneClass) for the linear kernel, else a density model; a case
     * whose score (w.z or density) is below the outlier-rate quantile is an outlier (0).
     */
    private static void oneClass(Connection conn, ModelData model, Instances data,
                                 OraSVMClassificationSettings settings) throws Exception {
        double rate = settings != null ? settings.getOutlierRate() : 0.1;
        double[] scores;
        if (settings != null && KernelFunction.kLinear.equals(settings.getKernelFunction())) {
            LinearOneClass linear = new LinearOneClass();
            scores = linear.build(data, rate);
            model.learner = linear;
        } else {
            SimpleKMeans kmeans = new SimpleKMeans();
            kmeans.setNumClusters(Math.max(1, Math.min(3, data.numInstances())));
            MakeDensityBasedClusterer density = new MakeDensityBasedClusterer(kmeans);
            density.buildClusterer(data);
            scores = new double[data.numInstances()];
            for (int i = 0; i < scores.length; i++) {
                scores[i] = density.logDensityForInstance(data.instance(i));
            }
            model.learner = density;
        }
        double[] sorted = scores.clone();
        java.util.Arrays.sort(sorted);
        double threshold = sorted[Math.min(sorted.length - 1, (int) Math.floor(rate * sorted.length))];
        if (model.learner instanceof LinearOneClass) {
            ((LinearOneClass) model.learner).coefficients(conn, model, data, threshold);
        }
        model.content = new double[] {threshold, sorted[0], sorted[sorted.length - 1]};
        model.targetValues.add("0");
        model.targetValues.add("1");
        model.numericTarget = true;
    }

    /**
     * Attribute importance: each attribute's information gain about the target, ranked; cases
     * without a target value are left out.
     */
    private static void importance(ModelData model, Instances data) throws Exception {
        Instances cases = new Instances(data);
        cases.deleteWithMissingClass();
        InfoGainAttributeEval eval = new InfoGainAttributeEval();
        eval.buildEvaluator(cases);
        List<ModelData.Attribute> ranked = new ArrayList<>(model.signature);
        for (ModelData.Attribute a : model.signature) {
            a.importance = eval.evaluateAttribute(cases.attribute(a.name).index());
        }
        ranked.sort((x, y) -> Double.compare(y.importance, x.importance));
        for (int i = 0; i < ranked.size(); i++) {
            ranked.get(i).rank = i + 1;
        }
    }

    static Kernel kernel(KernelFunction function, double standardDeviation) {
        if (KernelFunction.kGaussian.equals(function)) {
            RBFKernel rbf = new RBFKernel();
            // A standard deviation of zero or less becomes 1 in this stub, so the Gaussian gamma
            // is 0.5; the database server instead estimates the Gaussian kernel's standard
            // deviation from the build data when none is set.
            double sd = standardDeviation > 0 ? standardDeviation : 1;
            rbf.setGamma(1 / (2 * sd * sd));
            return rbf;
        }
        PolyKernel linear = new PolyKernel();
        linear.setExponent(1);
        return linear;
    }

    /** One 0/1 attribute per category, so that each category gets a coefficient. */
    static NominalToBinary binaryCoding() {
        NominalToBinary filter = new NominalToBinary();
        filter.setTransformAllValues(true);
        return filter;
    }

    /** Ten equal-width bins per number. */
    static Discretize discretizer() {
        Discretize filter = new Discretize();
        filter.setBins(10);
        return filter;
    }

    static long sizeOf(Serializable object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(object);
            }
            return bytes.size();
        } catch (java.io.IOException e) {
            return 0;
        }
    }
}
