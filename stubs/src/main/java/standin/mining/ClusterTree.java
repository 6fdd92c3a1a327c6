/*
 * Part of the stand-in for the database server's mining engine: the clusters of a clustering model
 * as the viewers see them. Cluster 1 holds all build cases; the clusters the algorithm found are its
 * children (2, 3 ...). Each cluster has its centroid, a histogram of every attribute over its cases
 * and a rule: the ranges (or sets of values) of its cases.
 */
package standin.mining;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ClusterTree implements Serializable {
    private static final long serialVersionUID = 1L;

    /** A histogram bin of an attribute in a cluster. */
    public static final class Bin implements Serializable {
        private static final long serialVersionUID = 1L;
        public String attribute;
        public int id;
        public Double lower;
        public Double upper;
        public String label;
        public long count;
    }

    /** A condition of a rule: attribute op value. */
    public static final class Condition implements Serializable {
        private static final long serialVersionUID = 1L;
        public String attribute;
        public String operator;
        public Double numValue;
        public String strValue;
        /** Cases of the cluster that meet it, and their share of all cases that meet it. */
        public long support;
        public double confidence;
    }

    public static final class Cluster implements Serializable {
        private static final long serialVersionUID = 1L;
        public int id;
        public int parent;
        public int level;
        public long count;
        public double dispersion;
        /** Attribute to mean (numbers) or most frequent value (categories). */
        public final Map<String, Object> centroid = new LinkedHashMap<>();
        public final List<Bin> histogram = new ArrayList<>();
        public final List<Condition> antecedent = new ArrayList<>();
        public long ruleSupport;
        public double ruleConfidence;
        public final List<Integer> children = new ArrayList<>();
    }

    public final List<Cluster> clusters = new ArrayList<>();
    /** The id of each of the algorithm's clusters (by its index). */
    public int[] idOfIndex;

    public Cluster get(int id) {
        for (Cluster c : clusters) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }
}
