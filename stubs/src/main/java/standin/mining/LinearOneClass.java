/*
 * Part of the stand-in for the database server's mining engine: the one-class SVM with a linear
 * kernel. The build data, coded as numbers and scaled to [0, 1], is separated from the origin by
 * the hyperplane w.z = rho of the one-class SVM dual (min 1/2 |sum a_i z_i|^2, 0 <= a_i <= 1/(nu n),
 * sum a_i = 1, nu = the outlier rate), solved by Frank-Wolfe steps; rho is the outlier-rate
 * quantile of the build cases' w.z.
 */
package standin.mining;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import weka.core.Instance;
import weka.core.Instances;
import weka.filters.Filter;
import weka.filters.MultiFilter;
import weka.filters.unsupervised.attribute.ReplaceMissingValues;

final class LinearOneClass implements Serializable {
    private static final long serialVersionUID = 1L;

    private final MultiFilter coding = new MultiFilter();
    private double[] min;
    private double[] range;
    private double[] w;

    /** Fits w to data; returns the scores of the build cases. */
    double[] build(Instances data, double outlierRate) throws Exception {
        coding.setFilters(new Filter[] {new ReplaceMissingValues(), Builds.binaryCoding()});
        coding.setInputFormat(data);
        Instances coded = Filter.useFilter(data, coding);
        int n = coded.numInstances();
        int d = coded.numAttributes();
        min = new double[d];
        range = new double[d];
        double[][] z = new double[n][d];
        for (int k = 0; k < d; k++) {
            double lo = Double.POSITIVE_INFINITY;
            double hi = Double.NEGATIVE_INFINITY;
            for (int i = 0; i < n; i++) {
                lo = Math.min(lo, coded.instance(i).value(k));
                hi = Math.max(hi, coded.instance(i).value(k));
            }
            min[k] = lo;
            range[k] = hi > lo ? hi - lo : 1;
            for (int i = 0; i < n; i++) {
                z[i][k] = (coded.instance(i).value(k) - lo) / range[k];
            }
        }
        double cap = Math.min(1, 1 / (Math.max(outlierRate, 1e-6) * n));
        double[] alpha = new double[n];
        Arrays.fill(alpha, 1.0 / n);
        w = combine(alpha, z, d);
        Integer[] order = new Integer[n];
        for (int t = 0; t < 200; t++) {
            double[] s = scores(z);
            for (int i = 0; i < n; i++) {
                order[i] = i;
            }
            Arrays.sort(order, (a, b) -> Double.compare(s[a], s[b]));
            // the vertex of the capped simplex that minimizes the gradient w.z_i: the lowest scores
            double[] vertex = new double[n];
            double left = 1;
            for (int j = 0; j < n && left > 0; j++) {
                vertex[order[j]] = Math.min(cap, left);
                left -= vertex[order[j]];
            }
            double step = 2.0 / (t + 2);
            for (int i = 0; i < n; i++) {
                alpha[i] += step * (vertex[i] - alpha[i]);
            }
            w = combine(alpha, z, d);
        }
        return scores(z);
    }

    private static double[] combine(double[] alpha, double[][] z, int d) {
        double[] w = new double[d];
        for (int i = 0; i < z.length; i++) {
            for (int k = 0; k < d; k++) {
                w[k] += alpha[i] * z[i][k];
            }
        }
        return w;
    }

    private double[] scores(double[][] z) {
        double[] s = new double[z.length];
        for (int i = 0; i < z.length; i++) {
            for (int k = 0; k < w.length; k++) {
                s[i] += w[k] * z[i][k];
            }
        }
        return s;
    }

    /** w.z of a case. */
    double score(Instance x) throws Exception {
        coding.input(x);
        Instance coded = coding.output();
        double s = 0;
        for (int k = 0; k < w.length; k++) {
            s += w[k] * (coded.value(k) - min[k]) / range[k];
        }
        return s;
    }

    /**
     * The coefficients in the units of the build data: class 1 (normal) scores w.x - rho, class 0
     * (outlier) the opposite; AID 1 is the bias.
     */
    void coefficients(Connection conn, ModelData model, Instances data, double rho) throws SQLException {
        Instances coded = coding.getOutputFormat();
        List<Object[]> dictionary = new ArrayList<>();
        dictionary.add(new Object[] {1, null, null, null});
        double bias = -rho;
        for (int k = 0; k < w.length; k++) {
            String name = coded.attribute(k).name();
            String attr = name;
            String value = null;
            if (data.attribute(name) == null && name.indexOf('=') > 0) {
                attr = name.substring(0, name.indexOf('='));
                value = name.substring(name.indexOf('=') + 1);
            }
            dictionary.add(new Object[] {k + 2, attr, value, null});
            bias -= w[k] * min[k] / range[k];
        }
        List<Object[]> coefficients = new ArrayList<>();
        for (int c = 0; c <= 1; c++) {
            double sign = c == 1 ? 1 : -1;
            coefficients.add(new Object[] {c, 1, sign * bias});
            for (int k = 0; k < w.length; k++) {
                coefficients.add(new Object[] {c, k + 2, sign * w[k] / range[k]});
            }
        }
        Details.table(conn, model, "DM$PD" + model.name,
            "AID NUMBER, ATTR VARCHAR2(128), SVAL VARCHAR2(4000), VID NUMBER", dictionary);
        Details.table(conn, model, "DM$PX" + model.name, "CLASS_ID NUMBER, ATTR_ID NUMBER, COEFFICIENT NUMBER",
            coefficients);
    }
}
