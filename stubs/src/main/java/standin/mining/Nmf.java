/*
 * Part of the stand-in for the database server's mining engine: non-negative matrix factorization
 * (Weka has none). The cases, coded as numbers in [0, 1] (one 0/1 column per category), form V;
 * multiplicative updates find W (cases x features) and H (features x columns), both non-negative,
 * with V ~ W H. Applying the model solves for the w of a case with H fixed.
 */
package standin.mining;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import weka.core.Instance;
import weka.core.Instances;
import weka.filters.Filter;
import weka.filters.unsupervised.attribute.NominalToBinary;

public final class Nmf implements Serializable {
    private static final long serialVersionUID = 1L;

    private NominalToBinary coding;
    private double[] min;
    private double[] range;
    /** The features: h[f][j] is the weight of coded column j in feature f + 1. */
    public double[][] h;
    /** Attribute and category (null for a number) of each coded column. */
    public String[][] columns;

    private Nmf() {
    }

    static void build(Connection conn, ModelData model, Instances data, int features, long maxIterations,
                      double tolerance, long seed) throws Exception {
        Nmf nmf = new Nmf();
        nmf.coding = Builds.binaryCoding();
        nmf.coding.setInputFormat(data);
        Instances coded = Filter.useFilter(data, nmf.coding);
        int m = coded.numAttributes();
        nmf.min = new double[m];
        nmf.range = new double[m];
        nmf.columns = new String[m][];
        for (int j = 0; j < m; j++) {
            weka.experiment.Stats s = coded.attributeStats(j).numericStats;
            nmf.min[j] = s.min;
            nmf.range[j] = s.max - s.min;
            String name = coded.attribute(j).name();
            if (data.attribute(name) == null && name.indexOf('=') > 0) {
                nmf.columns[j] = new String[] {name.substring(0, name.indexOf('=')), name.substring(name.indexOf('=') + 1)};
            } else {
                nmf.columns[j] = new String[] {name, null};
            }
        }
        int n = coded.numInstances();
        int k = Math.max(1, features);
        double[][] v = new double[n][];
        for (int i = 0; i < n; i++) {
            v[i] = nmf.row(coded.instance(i));
        }
        Random random = new Random(seed >= 0 ? seed : 1);
        double[][] w = new double[n][k];
        nmf.h = new double[k][m];
        for (double[] row : w) {
            for (int f = 0; f < k; f++) {
                row[f] = 0.1 + random.nextDouble();
            }
        }
        for (double[] row : nmf.h) {
            for (int j = 0; j < m; j++) {
                row[j] = 0.1 + random.nextDouble();
            }
        }
        double previous = Double.MAX_VALUE;
        for (long iteration = 0; iteration < Math.max(1, maxIterations); iteration++) {
            updateH(v, w, nmf.h);
            for (int i = 0; i < n; i++) {
                updateW(v[i], w[i], nmf.h);
            }
            double error = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    double d = v[i][j] - dot(w[i], nmf.h, j);
                    error += d * d;
                }
            }
            if (previous < Double.MAX_VALUE && Math.abs(previous - error) <= tolerance * Math.max(previous, 1e-12)) {
                break;
            }
            previous = error;
        }
        model.content = nmf;

        List<Object[]> dictionary = new ArrayList<>();
        for (int j = 0; j < m; j++) {
            dictionary.add(new Object[] {j + 1, nmf.columns[j][0], nmf.columns[j][1], null});
        }
        List<Object[]> coefficients = new ArrayList<>();
        for (int f = 0; f < k; f++) {
            for (int j = 0; j < m; j++) {
                coefficients.add(new Object[] {f + 1, j + 1, nmf.h[f][j]});
            }
        }
        Details.table(conn, model, "DM$PD" + model.name, "AID NUMBER, ATTR VARCHAR2(128), SVAL VARCHAR2(4000), VID NUMBER",
            dictionary);
        Details.table(conn, model, "DM$PZ" + model.name, "FEATURE_ID NUMBER, ENCODING NUMBER, COEFFICIENT NUMBER",
            coefficients);
    }

    /** The feature weights of a case (in the model's header): non-negative, for features 1, 2 ... */
    double[] weights(Instance instance) throws Exception {
        coding.input(instance);
        double[] x = row(coding.output());
        double[] w = new double[h.length];
        java.util.Arrays.fill(w, 1.0 / h.length);
        for (int iteration = 0; iteration < 100; iteration++) {
            updateW(x, w, h);
        }
        return w;
    }

    private double[] row(Instance coded) {
        double[] r = new double[min.length];
        for (int j = 0; j < r.length; j++) {
            double value = coded.value(j);
            r[j] = Double.isNaN(value) || range[j] <= 0 ? 0 : Math.max(0, Math.min(1, (value - min[j]) / range[j]));
        }
        return r;
    }

    private static double dot(double[] w, double[][] h, int j) {
        double s = 0;
        for (int f = 0; f < w.length; f++) {
            s += w[f] * h[f][j];
        }
        return s;
    }

    /** H = H .* (W'V) ./ (W'WH). */
    private static void updateH(double[][] v, double[][] w, double[][] h) {
        int k = h.length;
        int m = h[0].length;
        double[][] wtw = new double[k][k];
        for (double[] row : w) {
            for (int a = 0; a < k; a++) {
                for (int b = 0; b < k; b++) {
                    wtw[a][b] += row[a] * row[b];
                }
            }
        }
        for (int f = 0; f < k; f++) {
            for (int j = 0; j < m; j++) {
                double numerator = 0;
                for (int i = 0; i < v.length; i++) {
                    numerator += w[i][f] * v[i][j];
                }
                double denominator = 0;
                for (int g = 0; g < k; g++) {
                    denominator += wtw[f][g] * h[g][j];
                }
                h[f][j] *= numerator / (denominator + 1e-9);
            }
        }
    }

    /** w = w .* (H v) ./ (H H' w) for one case. */
    private static void updateW(double[] x, double[] w, double[][] h) {
        int k = h.length;
        double[] wh = new double[x.length];
        for (int j = 0; j < x.length; j++) {
            wh[j] = dot(w, h, j);
        }
        double[] next = new double[k];
        for (int f = 0; f < k; f++) {
            double numerator = 0;
            double denominator = 0;
            for (int j = 0; j < x.length; j++) {
                numerator += h[f][j] * x[j];
                denominator += h[f][j] * wh[j];
            }
            next[f] = w[f] * numerator / (denominator + 1e-9);
        }
        System.arraycopy(next, 0, w, 0, k);
    }
}
