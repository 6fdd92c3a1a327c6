/*
 * Part of the stand-in for the database server's mining engine: the model-detail tables the
 * program's viewers query, in the model owner's schema:
 * - naive Bayes: "DM$P0<model>" (ANTECEDENT_ATTRIBUTE_NAME, ANTECEDENT_VALUE, CONSEQUENT_VALUE,
 *   LOG_CONDITIONAL_PROBABILITY = ln(p) + ln(10^6)) and "DM$PE<model>" (ATTR, NVAL, SVAL: the range
 *   of each bin code of a number);
 * - linear SVM and NMF: "DM$PD<model>" (AID, ATTR, SVAL, VID: AID 1 is the bias, VID numbers the
 *   target values), "DM$PX<model>" (CLASS_ID = VID, ATTR_ID = AID, COEFFICIENT) and
 *   "DM$PZ<model>" (FEATURE_ID, ENCODING = AID, COEFFICIENT);
 * - association rules: DM$P0<MODEL> (rules), DM$P1<MODEL> (itemsets), DM$P2<MODEL> (items),
 *   DM$P4<MODEL> (the items of each itemset), see Association.
 */
package standin.mining;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import weka.classifiers.bayes.NaiveBayes;
import weka.classifiers.functions.SMO;
import weka.classifiers.meta.FilteredClassifier;
import weka.core.Attribute;
import weka.core.DenseInstance;
import weka.core.Instance;
import weka.core.Instances;
import weka.estimators.Estimator;
import weka.filters.Filter;
import weka.filters.unsupervised.attribute.Discretize;

final class Details {
    /** ln(10^6): the offset the log probabilities are stored with. */
    static final double LOG_OFFSET = 13.8155105579;
    private static final String[] PREFIXES = {"DM$P0", "DM$P1", "DM$P2", "DM$P4", "DM$PE", "DM$PD", "DM$PX", "DM$PZ"};

    private Details() {
    }

    /** Drops the detail tables of a model. */
    static void drop(Connection conn, String model) throws SQLException {
        List<String> tables = new ArrayList<>();
        for (String prefix : PREFIXES) {
            tables.add(prefix + model);
            tables.add(prefix + model.toUpperCase());
        }
        Store.dropTables(conn, tables);
    }

    /** Creates table (columns: "NAME TYPE, ...") and inserts the rows. */
    static void table(Connection conn, ModelData model, String table, String columns, List<Object[]> rows)
            throws SQLException {
        try (Statement st = conn.createStatement()) {
            st.execute("DROP TABLE IF EXISTS " + Store.quote(table));
            st.execute("CREATE TABLE " + Store.quote(table) + " (" + columns + ")");
        }
        model.detailTables.add(table);
        if (rows.isEmpty()) {
            return;
        }
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < rows.get(0).length; i++) {
            marks.append(i == 0 ? "?" : ", ?");
        }
        try (PreparedStatement ps = conn.prepareStatement("INSERT INTO " + Store.quote(table) + " VALUES (" + marks + ")")) {
            for (Object[] row : rows) {
                for (int i = 0; i < row.length; i++) {
                    ps.setObject(i + 1, row[i]);
                }
                ps.addBatch();
            }
            ps.executeBatch();
        }
        Store.commit(conn);
    }

    /** The conditional probability of each (binned) attribute value given each target value. */
    static void naiveBayes(Connection conn, ModelData model, Discretize filter, NaiveBayes nb, Instances data)
            throws SQLException {
        Instances binned = filter.getOutputFormat();
        Estimator[][] estimators = nb.getConditionalEstimators();
        List<Object[]> pairs = new ArrayList<>();
        List<Object[]> bins = new ArrayList<>();
        int index = 0;
        for (int a = 0; a < binned.numAttributes(); a++) {
            if (a == binned.classIndex()) {
                continue;
            }
            Attribute att = binned.attribute(a);
            boolean wasNumber = data.attribute(att.name()).isNumeric();
            for (int v = 0; v < att.numValues(); v++) {
                String value = wasNumber ? String.valueOf(v + 1) : att.value(v);
                if (wasNumber) {
                    bins.add(new Object[] {att.name(), value, att.value(v).replace("'", "")});
                }
                for (int c = 0; c < binned.classAttribute().numValues(); c++) {
                    double p = estimators[index][c].getProbability(v);
                    pairs.add(new Object[] {att.name(), value, binned.classAttribute().value(c),
                        Math.log(p) + LOG_OFFSET});
                }
            }
            index++;
        }
        table(conn, model, "DM$P0" + model.name, "ANTECEDENT_ATTRIBUTE_NAME VARCHAR2(128), ANTECEDENT_VALUE "
            + "VARCHAR2(4000), CONSEQUENT_VALUE VARCHAR2(4000), LOG_CONDITIONAL_PROBABILITY NUMBER", pairs);
        table(conn, model, "DM$PE" + model.name, "ATTR VARCHAR2(128), NVAL VARCHAR2(4000), SVAL VARCHAR2(4000)", bins);
    }

    /**
     * The coefficients of a linear SVM, in the units of the build data: one set per target value
     * (classification; the set of value c weighs the cases towards c) or one set with CLASS_ID 0
     * (regression).
     */
    static void svmCoefficients(Connection conn, ModelData model, FilteredClassifier fc, Instances data)
            throws Exception {
        Instances coded = Filter.useFilter(data, fc.getFilter());
        int classIndex = coded.classIndex();
        List<Integer> attributes = new ArrayList<>();
        for (int a = 0; a < coded.numAttributes(); a++) {
            if (a != classIndex) {
                attributes.add(a);
            }
        }
        // AID 1 is the bias; the coded attributes follow.
        List<Object[]> dictionary = new ArrayList<>();
        dictionary.add(new Object[] {1, null, null, null});
        for (int k = 0; k < attributes.size(); k++) {
            String name = coded.attribute(attributes.get(k)).name();
            String attr = name;
            String value = null;
            if (data.attribute(name) == null && name.indexOf('=') > 0) {
                attr = name.substring(0, name.indexOf('='));
                value = name.substring(name.indexOf('=') + 1);
            }
            dictionary.add(new Object[] {k + 2, attr, value, null});
        }
        List<Object[]> coefficients = new ArrayList<>();
        if (coded.classAttribute().isNominal()) {
            for (int c = 0; c < coded.classAttribute().numValues(); c++) {
                dictionary.add(new Object[] {null, model.target, coded.classAttribute().value(c), c + 1});
            }
            double[][] perClass = classCoefficients((SMO) fc.getClassifier(), coded, attributes);
            for (int c = 0; c < perClass.length; c++) {
                for (int k = 0; k < perClass[c].length; k++) {
                    coefficients.add(new Object[] {c + 1, k + 1, perClass[c][k]});
                }
            }
        } else {
            double[] w = probe(fc, coded, attributes);
            for (int k = 0; k < w.length; k++) {
                coefficients.add(new Object[] {0, k + 1, w[k]});
            }
        }
        table(conn, model, "DM$PD" + model.name,
            "AID NUMBER, ATTR VARCHAR2(128), SVAL VARCHAR2(4000), VID NUMBER", dictionary);
        table(conn, model, "DM$PX" + model.name, "CLASS_ID NUMBER, ATTR_ID NUMBER, COEFFICIENT NUMBER", coefficients);
    }

    /**
     * Per target value: the bias and the weights of the pairwise SVMs that involve it, turned towards
     * it, averaged and brought back from SMO's [0, 1] scaling to the build data's units.
     */
    private static double[][] classCoefficients(SMO smo, Instances coded, List<Integer> attributes) {
        int classes = coded.classAttribute().numValues();
        double[] min = new double[coded.numAttributes()];
        double[] range = new double[coded.numAttributes()];
        for (int a : attributes) {
            weka.experiment.Stats s = coded.attributeStats(a).numericStats;
            min[a] = s.min;
            range[a] = s.max - s.min;
        }
        double[][] result = new double[classes][attributes.size() + 1];
        int[] pairsOf = new int[classes];
        for (int i = 0; i < classes; i++) {
            for (int j = i + 1; j < classes; j++) {
                double[] w = new double[coded.numAttributes()];
                if (smo.sparseWeights() != null && smo.sparseWeights()[i][j] != null) {
                    for (int n = 0; n < smo.sparseWeights()[i][j].length; n++) {
                        w[smo.sparseIndices()[i][j][n]] = smo.sparseWeights()[i][j][n];
                    }
                }
                double b = smo.bias()[i][j];
                // In units of the data: f(x) = sum w'x + b'.
                double[] unit = new double[attributes.size() + 1];
                unit[0] = -b;
                for (int k = 0; k < attributes.size(); k++) {
                    int a = attributes.get(k);
                    if (range[a] > 0) {
                        unit[k + 1] = w[a] / range[a];
                        unit[0] -= w[a] * min[a] / range[a];
                    }
                }
                // Which class the positive side is: the one whose cases score higher on average.
                double si = 0;
                double sj = 0;
                int ni = 0;
                int nj = 0;
                for (Instance x : coded) {
                    int c = (int) x.classValue();
                    if (c != i && c != j) {
                        continue;
                    }
                    double f = unit[0];
                    for (int k = 0; k < attributes.size(); k++) {
                        double v = x.value(attributes.get(k));
                        f += Double.isNaN(v) ? 0 : unit[k + 1] * v;
                    }
                    if (c == i) {
                        si += f;
                        ni++;
                    } else {
                        sj += f;
                        nj++;
                    }
                }
                double sign = (ni > 0 ? si / ni : 0) >= (nj > 0 ? sj / nj : 0) ? 1 : -1;
                for (int k = 0; k <= attributes.size(); k++) {
                    result[i][k] += sign * unit[k];
                    result[j][k] -= sign * unit[k];
                }
                pairsOf[i]++;
                pairsOf[j]++;
            }
        }
        for (int c = 0; c < classes; c++) {
            for (int k = 0; k < result[c].length; k++) {
                result[c][k] = pairsOf[c] > 0 ? result[c][k] / pairsOf[c] : 0;
            }
        }
        return result;
    }

    /** The bias and weights of a linear regression function, read off its values at 0 and at each unit vector. */
    private static double[] probe(FilteredClassifier fc, Instances coded, List<Integer> attributes) throws Exception {
        weka.classifiers.Classifier inner = fc.getClassifier();
        double[] w = new double[attributes.size() + 1];
        double[] zero = new double[coded.numAttributes()];
        zero[coded.classIndex()] = weka.core.Utils.missingValue();
        Instance x = new DenseInstance(1.0, zero);
        x.setDataset(coded);
        w[0] = inner.classifyInstance(x);
        for (int k = 0; k < attributes.size(); k++) {
            double[] unit = zero.clone();
            unit[attributes.get(k)] = 1;
            Instance e = new DenseInstance(1.0, unit);
            e.setDataset(coded);
            w[k + 1] = inner.classifyInstance(e) - w[0];
        }
        return w;
    }
}
