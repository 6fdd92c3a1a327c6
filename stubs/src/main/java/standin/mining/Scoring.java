/*
 * Part of the stand-in for the database server's mining engine: applying and testing models, and
 * the one-step predict and explain tasks. Predict learns the target from the rows that have one
 * with Weka's naive Bayes (categories, numbers in ten bins) or SMOreg (numbers); explain ranks the
 * columns by Weka's information gain about the explained column, over the rows that have a value of it.
 */
package standin.mining;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.datamining.MiningFunction;
import javax.datamining.clustering.ClusteringApplyContent;
import javax.datamining.supervised.classification.ClassificationApplyContent;
import javax.datamining.supervised.classification.ClassificationTestMetricOption;
import javax.datamining.task.apply.ApplySettings;

import oracle.dmt.jdm.OraMiningFunction;
import oracle.dmt.jdm.base.OraApplySettings;
import oracle.dmt.jdm.data.OraPhysicalDataSet;
import oracle.dmt.jdm.featureextraction.OraFeatureExtractionApplyContent;
import oracle.dmt.jdm.supervised.OraTestTask;
import oracle.dmt.jdm.supervised.classification.OraClassificationApplySettings;
import oracle.dmt.jdm.supervised.classification.OraClassificationTestMetrics;
import oracle.dmt.jdm.supervised.classification.OraClassificationTestTask;
import oracle.dmt.jdm.supervised.classification.OraCostMatrix;
import oracle.dmt.jdm.supervised.regression.OraRegressionApplySettings;
import oracle.dmt.jdm.supervised.regression.OraRegressionTestMetrics;

import weka.attributeSelection.InfoGainAttributeEval;
import weka.classifiers.Classifier;
import weka.classifiers.bayes.NaiveBayes;
import weka.classifiers.functions.SMOreg;
import weka.classifiers.meta.FilteredClassifier;
import weka.clusterers.MakeDensityBasedClusterer;
import weka.core.Instance;
import weka.core.Instances;

public final class Scoring {
    /** An output column: its name, SQL type and values. */
    private static final class Column {
        final String name;
        final String type;
        final List<Object> values = new ArrayList<>();

        Column(String name, String type) {
            this.name = name;
            this.type = type;
        }
    }

    private Scoring() {
    }

    /** Applies the model to the data set, writing table output (replaced when it exists). */
    public static void apply(Connection conn, String modelName, OraPhysicalDataSet dataSet, ApplySettings settings,
                             String output) throws Exception {
        ModelData model = model(conn, modelName);
        String caseId = Builds.caseIdColumn(conn, dataSet);
        CaseData cases = CaseData.load(conn, dataSet.getSqlName(), caseId, null, false, model.header);
        MiningFunction function = Enums.get(model.function);
        OraCostMatrix costs = null;
        if (settings instanceof OraClassificationApplySettings
            && ((OraClassificationApplySettings) settings).getCostMatrixName() != null) {
            costs = (OraCostMatrix) Store.find(conn, ((OraClassificationApplySettings) settings).getCostMatrixName(),
                "costMatrix");
        }

        List<Column> columns = new ArrayList<>();
        if (caseId != null) {
            Column c = new Column(caseId, sqlType(cases.caseIdType));
            c.values.addAll(cases.caseIds);
            columns.add(c);
        }
        if (settings != null && settings.getSourceDestinationMap() != null) {
            for (Object entry : settings.getSourceDestinationMap().entrySet()) {
                Map.Entry<?, ?> e = (Map.Entry<?, ?>) entry;
                int col = indexOf(cases.columns, Store.normalize(String.valueOf(e.getKey())));
                String destination = Store.normalize(String.valueOf(e.getValue()));
                if (col < 0 || col == indexOf(cases.columns, caseId) || find(columns, destination) != null) {
                    continue;
                }
                Column c = new Column(destination, sqlType(cases.types.get(col)));
                for (Object[] row : cases.rows) {
                    c.values.add(row[col]);
                }
                columns.add(c);
            }
        }
        List<OraApplySettings.Mapping> mappings = settings instanceof OraApplySettings
            ? ((OraApplySettings) settings).getMappings() : new ArrayList<>();
        for (int i = 0; i < cases.data.numInstances(); i++) {
            Instance x = cases.data.instance(i);
            double[] scores = score(model, x);
            if (MiningFunction.classification.equals(function)) {
                Integer node = model.content instanceof ModelNodes ? ((ModelNodes) model.content).nodeOf(x) : null;
                classificationOutputs(model, scores, node, costs, mappings, columns);
            } else if (MiningFunction.regression.equals(function)) {
                double prediction = settings instanceof OraRegressionApplySettings
                    ? ((OraRegressionApplySettings) settings).denormalize(scores[0]) : scores[0];
                String name = mappings.isEmpty() ? "PREDICTION" : Store.normalize(mappings.get(0).destination);
                add(columns, name, "NUMBER", prediction);
            } else if (MiningFunction.clustering.equals(function)) {
                clusterOutputs(model, scores, mappings, columns);
            } else if (OraMiningFunction.featureExtraction.equals(function)) {
                featureOutputs(scores, mappings, columns);
            } else {
                throw new SQLException("ORA-40107: a " + model.functionName + " model cannot be applied");
            }
        }
        write(conn, output, columns);
    }

    /** Tests the task's model on the data set; saves the metrics and writes their tables. */
    public static void test(Connection conn, OraTestTask task, OraPhysicalDataSet dataSet) throws Exception {
        ModelData model = model(conn, task.getModelName());
        String metricsName = task.getTestMetricsName();
        dropMetrics(conn, metricsName);
        CaseData cases = CaseData.load(conn, dataSet.getSqlName(), Builds.caseIdColumn(conn, dataSet), model.target,
            MiningFunction.regression.equals(Enums.get(model.function)), model.header);
        Instances data = cases.data;
        if (MiningFunction.regression.equals(Enums.get(model.function))) {
            double absolute = 0;
            double squares = 0;
            double actuals = 0;
            double predictions = 0;
            int n = 0;
            for (Instance x : data) {
                if (x.classIsMissing()) {
                    continue;
                }
                double p = score(model, x)[0];
                absolute += Math.abs(p - x.classValue());
                squares += (p - x.classValue()) * (p - x.classValue());
                actuals += x.classValue();
                predictions += p;
                n++;
            }
            if (n == 0) {
                throw new SQLException("ORA-40101: the test data has no cases with a target value");
            }
            OraRegressionTestMetrics metrics = new OraRegressionTestMetrics(model.name, absolute / n,
                Math.sqrt(squares / n), actuals / n, predictions / n);
            metricsTable(conn, metricsName, new Object[][] {{"MEAN_ABSOLUTE_ERROR", null, absolute / n},
                {"ROOT_MEAN_SQUARE_ERROR", null, Math.sqrt(squares / n)}, {"MEAN_ACTUAL_VALUE", null, actuals / n},
                {"MEAN_PREDICTED_VALUE", null, predictions / n}});
            Store.save(conn, Store.quote(metricsName), "testMetrics", metrics, true);
            return;
        }

        OraClassificationTestTask ct = task instanceof OraClassificationTestTask ? (OraClassificationTestTask) task : null;
        int k = model.targetValues.size();
        long[][] counts = new long[k][k];
        long[] actualCounts = new long[k];
        List<double[]> scored = new ArrayList<>();
        for (Instance x : data) {
            if (x.classIsMissing()) {
                continue;
            }
            double[] p = score(model, x);
            int actual = (int) x.classValue();
            counts[actual][argmax(p)]++;
            actualCounts[actual]++;
            // {actual, -, -, probability of each value}
            scored.add(append(new double[] {actual, 0, 0}, p));
        }
        if (scored.isEmpty()) {
            throw new SQLException("ORA-40101: the test data has no cases with a target value");
        }
        int positive = positiveIndex(model, ct, actualCounts);
        long correct = 0;
        List<Object[]> cm = new ArrayList<>();
        for (int a = 0; a < k; a++) {
            correct += counts[a][a];
            for (int p = 0; p < k; p++) {
                cm.add(new Object[] {model.targetValues.get(a), model.targetValues.get(p), counts[a][p]});
            }
        }
        // Cases by probability of the positive value, highest first.
        scored.sort(Comparator.comparingDouble((double[] s) -> -s[3 + positive]));
        long totalPositive = actualCounts[positive];
        long[] cumulativePositive = null;
        double[] cumulativeLift = null;
        List<Object[]> lift = new ArrayList<>();
        if (ct == null || ct.computeMetric(ClassificationTestMetricOption.lift)) {
            int quantiles = Math.max(1, Math.min(ct != null ? ct.getNumberOfLiftQuantiles() : 10, scored.size()));
            cumulativePositive = new long[quantiles];
            cumulativeLift = new double[quantiles];
            int n = scored.size();
            long targets = 0;
            int done = 0;
            for (int q = 0; q < quantiles; q++) {
                int end = (int) Math.round((double) n * (q + 1) / quantiles);
                long quantileTargets = 0;
                double threshold = 1;
                for (int i = done; i < end; i++) {
                    quantileTargets += (int) scored.get(i)[0] == positive ? 1 : 0;
                    threshold = scored.get(i)[3 + positive];
                }
                int quantileCount = end - done;
                targets += quantileTargets;
                done = end;
                double density = (double) totalPositive / n;
                cumulativePositive[q] = targets;
                cumulativeLift[q] = density > 0 ? ((double) targets / done) / density : 0;
                lift.add(new Object[] {q + 1, threshold, totalPositive > 0 ? (double) targets / totalPositive : 0,
                    cumulativeLift[q], density > 0 && quantileCount > 0 ? ((double) quantileTargets / quantileCount) / density : 0,
                    done - targets, (double) done / n, targets,
                    quantileCount > 0 ? (double) quantileTargets / quantileCount : 0, (double) targets / done,
                    quantileTargets, quantileCount});
            }
        }
        double auc = Double.NaN;
        List<Object[]> roc = new ArrayList<>();
        if (ct == null || ct.computeMetric(ClassificationTestMetricOption.receiverOperatingCharacteristics)) {
            long negatives = scored.size() - totalPositive;
            long tp = 0;
            long fp = 0;
            double previousTpf = 0;
            double previousFpf = 0;
            auc = 0;
            for (int i = 0; i < scored.size(); i++) {
                double p = scored.get(i)[3 + positive];
                if ((int) scored.get(i)[0] == positive) {
                    tp++;
                } else {
                    fp++;
                }
                if (i + 1 < scored.size() && scored.get(i + 1)[3 + positive] == p) {
                    continue;
                }
                double tpf = totalPositive > 0 ? (double) tp / totalPositive : 0;
                double fpf = negatives > 0 ? (double) fp / negatives : 0;
                auc += (fpf - previousFpf) * (tpf + previousTpf) / 2;
                previousTpf = tpf;
                previousFpf = fpf;
                roc.add(new Object[] {p, tpf, fpf, tp, totalPositive - tp, fp, negatives - fp});
            }
        }

        OraClassificationTestMetrics metrics = new OraClassificationTestMetrics(model.name, model.targetValues, counts,
            totalPositive, cumulativePositive, cumulativeLift, auc);
        List<Object[]> rows = new ArrayList<>();
        rows.add(new Object[] {"ACCURACY", null, (double) correct / scored.size()});
        rows.add(new Object[] {"POSITIVE_TARGET_VALUE", model.targetValues.get(positive), null});
        rows.add(new Object[] {"CONFUSION_MATRIX_TABLE", metricsName + "_CM", null});
        Details.table(conn, new ModelData(), metricsName + "_CM",
            "ACTUAL_TARGET_VALUE VARCHAR2(4000), PREDICTED_TARGET_VALUE VARCHAR2(4000), VALUE NUMBER", cm);
        if (cumulativeLift != null) {
            rows.add(new Object[] {"LIFT_TABLE", metricsName + "_LIFT", null});
            Details.table(conn, new ModelData(), metricsName + "_LIFT", "QUANTILE_NUMBER NUMBER, "
                + "PROBABILITY_THRESHOLD NUMBER, GAIN_CUMULATIVE NUMBER, LIFT_CUMULATIVE NUMBER, LIFT_QUANTILE NUMBER, "
                + "NON_TARGETS_CUMULATIVE NUMBER, PERCENTAGE_RECORDS_CUMULATIVE NUMBER, TARGETS_CUMULATIVE NUMBER, "
                + "TARGET_DENSITY NUMBER, TARGET_DENSITY_CUMULATIVE NUMBER, QUANTILE_TARGET_COUNT NUMBER, "
                + "QUANTILE_TOTAL_COUNT NUMBER", lift);
        }
        if (!Double.isNaN(auc)) {
            rows.add(new Object[] {"ROC_TABLE", metricsName + "_ROC", null});
            rows.add(new Object[] {"AREA_UNDER_CURVE", null, auc});
            Details.table(conn, new ModelData(), metricsName + "_ROC", "PROBABILITY NUMBER, TRUE_POSITIVE_FRACTION NUMBER, "
                + "FALSE_POSITIVE_FRACTION NUMBER, TRUE_POSITIVES NUMBER, FALSE_NEGATIVES NUMBER, "
                + "FALSE_POSITIVES NUMBER, TRUE_NEGATIVES NUMBER", roc);
        }
        metricsTable(conn, metricsName, rows.toArray(new Object[0][]));
        Store.save(conn, Store.quote(metricsName), "testMetrics", metrics, true);
    }

    /** Drops saved test metrics and their tables. */
    public static boolean dropTestMetrics(Connection conn, String name) throws SQLException {
        return dropMetrics(conn, Store.normalize(name));
    }

    private static boolean dropMetrics(Connection conn, String name) throws SQLException {
        Store.dropTables(conn, Arrays.asList(name, name + "_CM", name + "_LIFT", name + "_ROC"));
        return Store.remove(conn, Store.quote(name), "testMetrics");
    }

    /** Predicts column target of table for every row, from the rows that have a value, into output. */
    public static void predict(Connection conn, String table, String caseId, String target, String output)
            throws Exception {
        CaseData cases = CaseData.load(conn, Store.quote(table), caseId, target, false, null);
        boolean regression = cases.numericTarget;
        if (regression) {
            cases = CaseData.load(conn, Store.quote(table), caseId, target, true, null);
        }
        Instances data = cases.data;
        Instances known = new Instances(data, 0);
        for (Instance x : data) {
            if (!x.classIsMissing()) {
                known.add(x);
            }
        }
        if (known.isEmpty()) {
            throw new SQLException("ORA-40101: no row of " + table + " has a value of " + target);
        }
        FilteredClassifier learner = new FilteredClassifier();
        if (regression) {
            learner.setFilter(Builds.binaryCoding());
            SMOreg smo = new SMOreg();
            smo.setKernel(Builds.kernel(javax.datamining.algorithm.svm.KernelFunction.kLinear, 1));
            learner.setClassifier(smo);
        } else {
            learner.setFilter(Builds.discretizer());
            learner.setClassifier(new NaiveBayes());
        }
        learner.buildClassifier(known);
        List<Column> columns = new ArrayList<>();
        Column id = new Column(caseId, sqlType(cases.caseIdType));
        id.values.addAll(cases.caseIds);
        columns.add(id);
        for (Instance x : data) {
            if (regression) {
                add(columns, "PREDICTION", "NUMBER", learner.classifyInstance(x));
            } else {
                double[] p = learner.distributionForInstance(x);
                int best = argmax(p);
                add(columns, "PREDICTION", cases.numericTarget ? "NUMBER" : "VARCHAR2(4000)",
                    value(data.classAttribute().value(best), cases.numericTarget));
                add(columns, "PROBABILITY", "NUMBER", p[best]);
            }
        }
        write(conn, output, columns);
    }

    /** Ranks the columns of table by what they tell about column attribute, into output. */
    public static void explain(Connection conn, String table, String attribute, String output) throws Exception {
        CaseData cases = CaseData.load(conn, Store.quote(table), null, attribute, false, null);
        Instances data = cases.data;
        data.deleteWithMissingClass();
        InfoGainAttributeEval eval = new InfoGainAttributeEval();
        eval.buildEvaluator(data);
        double entropy = 0;
        int[] classCounts = data.attributeStats(data.classIndex()).nominalCounts;
        int total = 0;
        for (int c : classCounts) {
            total += c;
        }
        for (int c : classCounts) {
            entropy -= c == 0 ? 0 : (double) c / total * Math.log((double) c / total) / Math.log(2);
        }
        List<Object[]> ranked = new ArrayList<>();
        for (int a = 0; a < data.numAttributes(); a++) {
            if (a != data.classIndex()) {
                double gain = eval.evaluateAttribute(a);
                ranked.add(new Object[] {data.attribute(a).name(), entropy > 0 ? gain / entropy : 0});
            }
        }
        ranked.sort(Comparator.comparingDouble((Object[] r) -> -(Double) r[1]));
        List<Column> columns = new ArrayList<>();
        for (int i = 0; i < ranked.size(); i++) {
            add(columns, "ATTRIBUTE_NAME", "VARCHAR2(128)", ranked.get(i)[0]);
            add(columns, "ATTRIBUTE_SUBNAME", "VARCHAR2(4000)", null);
            add(columns, "EXPLANATORY_VALUE", "NUMBER", ranked.get(i)[1]);
            // Each row's rank here is just its position after the sort, so equal explanatory
            // values still get different consecutive ranks, and tied columns keep their attribute
            // order because List.sort is stable. The server's EXPLAIN instead gives tied rows the
            // same rank and does not skip rank numbers after a tie.
            add(columns, "RANK", "NUMBER", i + 1);
        }
        write(conn, output, columns);
    }

    /**
     * The model's scores of a case: the probability of each target value (classification), the
     * prediction (regression), the cluster id and its probability (clustering) or the weight of
     * each feature (feature extraction).
     */
    static double[] score(ModelData model, Instance x) throws Exception {
        MiningFunction function = Enums.get(model.function);
        if (MiningFunction.clustering.equals(function)) {
            return Clustering.assign(model, x);
        }
        if (OraMiningFunction.featureExtraction.equals(function)) {
            return ((Nmf) model.content).weights(x);
        }
        if (model.learner instanceof MakeDensityBasedClusterer || model.learner instanceof LinearOneClass) {
            double[] bounds = (double[]) model.content;
            double density = model.learner instanceof LinearOneClass ? ((LinearOneClass) model.learner).score(x)
                : ((MakeDensityBasedClusterer) model.learner).logDensityForInstance(x);
            double normal = density >= bounds[0]
                ? 0.5 + 0.5 * (bounds[2] > bounds[0] ? (density - bounds[0]) / (bounds[2] - bounds[0]) : 1)
                : 0.5 * (bounds[0] > bounds[1] ? (density - bounds[1]) / (bounds[0] - bounds[1]) : 0);
            normal = Math.max(0, Math.min(1, normal));
            return new double[] {1 - normal, normal};
        }
        Classifier classifier = (Classifier) model.learner;
        if (MiningFunction.regression.equals(function)) {
            return new double[] {classifier.classifyInstance(x)};
        }
        return classifier.distributionForInstance(x);
    }

    /** node: the tree node or rule the case ends in (decision tree and adaptive Bayes network), or null. */
    private static void classificationOutputs(ModelData model, double[] p, Integer node, OraCostMatrix costs,
                                              List<OraApplySettings.Mapping> mappings, List<Column> columns) {
        int k = p.length;
        double[] cost = new double[k];
        for (int predicted = 0; predicted < k; predicted++) {
            for (int actual = 0; actual < k; actual++) {
                cost[predicted] += costs == null ? (actual == predicted ? 0 : p[actual])
                    : p[actual] * costs.getValue(model.targetValues.get(actual), model.targetValues.get(predicted));
            }
        }
        // The values in order of preference: most probable first, or least costly with a cost matrix.
        Integer[] order = new Integer[k];
        for (int i = 0; i < k; i++) {
            order[i] = i;
        }
        Arrays.sort(order, costs == null ? Comparator.comparingDouble((Integer i) -> -p[i])
            : Comparator.comparingDouble((Integer i) -> cost[i]));
        String predictionType = model.numericTarget ? "NUMBER" : "VARCHAR2(4000)";
        if (mappings.isEmpty()) {
            add(columns, "PREDICTION", predictionType, value(model.targetValues.get(order[0]), model.numericTarget));
            add(columns, "PROBABILITY", "NUMBER", p[order[0]]);
            if (costs != null) {
                add(columns, "COST", "NUMBER", cost[order[0]]);
            }
            return;
        }
        for (OraApplySettings.Mapping m : mappings) {
            int index;
            if (m.key != null) {
                index = model.targetValues.indexOf(CaseData.text(m.key));
            } else {
                int rank = Math.abs(m.rank) - 1;
                index = rank < k ? order[m.rank > 0 ? rank : k - 1 - rank] : -1;
            }
            Object content = Enums.get(m.content);
            String name = Store.normalize(m.destination);
            if (ClassificationApplyContent.predictedCategory.equals(content)) {
                add(columns, name, predictionType, index < 0 ? null : value(model.targetValues.get(index), model.numericTarget));
            } else if (ClassificationApplyContent.probability.equals(content)) {
                add(columns, name, "NUMBER", index < 0 ? null : p[index]);
            } else if (ClassificationApplyContent.cost.equals(content)) {
                add(columns, name, "NUMBER", index < 0 ? null : cost[index]);
            } else {
                add(columns, name, "NUMBER", index < 0 ? null : node);
            }
        }
    }

    /** The cluster outputs: by default the cluster and its probability; mapped by rank or by cluster. */
    private static void clusterOutputs(ModelData model, double[] scores, List<OraApplySettings.Mapping> mappings,
                                       List<Column> columns) {
        if (mappings.isEmpty()) {
            add(columns, "CLUSTER_ID", "NUMBER", (int) scores[0]);
            add(columns, "PROBABILITY", "NUMBER", scores[1]);
            return;
        }
        // The leaf clusters, most probable first.
        List<Integer> leaves = new ArrayList<>();
        for (ClusterTree.Cluster c : ((ClusterTree) model.content).clusters) {
            if (c.children.isEmpty()) {
                leaves.add(c.id);
            }
        }
        leaves.sort(Comparator.comparingDouble((Integer id) -> -scores[1 + id]));
        for (OraApplySettings.Mapping m : mappings) {
            Integer id;
            if (m.key != null) {
                id = ((Number) m.key).intValue();
            } else {
                int rank = Math.abs(m.rank) - 1;
                id = rank < leaves.size() ? leaves.get(m.rank > 0 ? rank : leaves.size() - 1 - rank) : null;
            }
            boolean known = id != null && id >= 1 && 1 + id < scores.length;
            String name = Store.normalize(m.destination);
            if (ClusteringApplyContent.clusterIdentifier.equals(Enums.get(m.content))) {
                add(columns, name, "NUMBER", known ? id : null);
            } else {
                add(columns, name, "NUMBER", known ? scores[1 + id] : null);
            }
        }
    }

    private static void featureOutputs(double[] w, List<OraApplySettings.Mapping> mappings, List<Column> columns) {
        Integer[] order = new Integer[w.length];
        for (int i = 0; i < w.length; i++) {
            order[i] = i;
        }
        Arrays.sort(order, Comparator.comparingDouble((Integer i) -> -w[i]));
        if (mappings.isEmpty()) {
            add(columns, "FEATURE_ID", "NUMBER", order[0] + 1);
            add(columns, "MATCH_QUALITY", "NUMBER", w[order[0]]);
            return;
        }
        for (OraApplySettings.Mapping m : mappings) {
            int index;
            if (m.key != null) {
                index = ((Number) m.key).intValue() - 1;
            } else {
                int rank = Math.abs(m.rank) - 1;
                index = rank < w.length ? order[m.rank > 0 ? rank : w.length - 1 - rank] : -1;
            }
            boolean valid = index >= 0 && index < w.length;
            String name = Store.normalize(m.destination);
            if (OraFeatureExtractionApplyContent.featureIdentifier.equals(Enums.get(m.content))) {
                add(columns, name, "NUMBER", valid ? index + 1 : null);
            } else {
                add(columns, name, "NUMBER", valid ? w[index] : null);
            }
        }
    }

    /** The index of the positive target value: the task's, else the least frequent actual one. */
    private static int positiveIndex(ModelData model, OraClassificationTestTask task, long[] actualCounts)
            throws SQLException {
        if (task != null && task.getPositiveTargetValue() != null) {
            int index = model.targetValues.indexOf(CaseData.text(task.getPositiveTargetValue()));
            if (index < 0) {
                throw new SQLException("ORA-40112: " + task.getPositiveTargetValue() + " is no target value of "
                    + model.name);
            }
            return index;
        }
        int positive = 0;
        for (int i = 0; i < actualCounts.length; i++) {
            if (actualCounts[i] > 0 && (actualCounts[positive] == 0 || actualCounts[i] < actualCounts[positive])) {
                positive = i;
            }
        }
        return positive;
    }

    private static ModelData model(Connection conn, String name) throws SQLException {
        ModelData model = (ModelData) Store.find(conn, name, "model");
        if (model == null) {
            throw new SQLException("ORA-40284: model " + name + " does not exist");
        }
        return model;
    }

    private static void metricsTable(Connection conn, String name, Object[][] rows) throws SQLException {
        Details.table(conn, new ModelData(), name,
            "METRIC_NAME VARCHAR2(30), METRIC_VARCHAR_VALUE VARCHAR2(4000), METRIC_NUM_VALUE NUMBER", Arrays.asList(rows));
    }

    private static double[] append(double[] head, double[] tail) {
        double[] all = Arrays.copyOf(head, head.length + tail.length);
        System.arraycopy(tail, 0, all, head.length, tail.length);
        return all;
    }

    private static int argmax(double[] p) {
        int best = 0;
        for (int i = 1; i < p.length; i++) {
            if (p[i] > p[best]) {
                best = i;
            }
        }
        return best;
    }

    private static Object value(String text, boolean numeric) {
        return numeric ? new BigDecimal(text) : text;
    }

    private static void add(List<Column> columns, String name, String type, Object value) {
        Column c = find(columns, name);
        if (c == null) {
            columns.add(c = new Column(name, type));
        }
        c.values.add(value);
    }

    private static Column find(List<Column> columns, String name) {
        for (Column c : columns) {
            if (c.name.equals(name)) {
                return c;
            }
        }
        return null;
    }

    private static int indexOf(List<String> names, String name) {
        for (int i = 0; name != null && i < names.size(); i++) {
            if (names.get(i).equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    private static String sqlType(int jdbcType) {
        if (CaseData.isNumeric(jdbcType)) {
            return jdbcType == Types.DATE || jdbcType == Types.TIMESTAMP ? "DATE" : "NUMBER";
        }
        return "VARCHAR2(4000)";
    }

    /** Creates table name (as the server keeps it) in the session's schema, replacing an older one, and fills it. */
    private static void write(Connection conn, String name, List<Column> columns) throws SQLException {
        StringBuilder definition = new StringBuilder();
        for (Column c : columns) {
            definition.append(definition.length() == 0 ? "" : ", ").append(Store.quote(c.name)).append(' ').append(c.type);
        }
        int rows = columns.isEmpty() ? 0 : columns.get(0).values.size();
        List<Object[]> values = new ArrayList<>();
        for (int r = 0; r < rows; r++) {
            Object[] row = new Object[columns.size()];
            for (int c = 0; c < row.length; c++) {
                Object v = columns.get(c).values.get(r);
                row[c] = v instanceof BigDecimal && "DATE".equals(columns.get(c).type)
                    ? new java.sql.Timestamp((long) (((BigDecimal) v).doubleValue() * 86400000)) : v;
            }
            values.add(row);
        }
        Details.table(conn, new ModelData(), name, definition.toString(), values);
    }
}
