/*
 * Part of the stand-in for the database server's mining engine: clustering builds. k-means runs as
 * Weka's SimpleKMeans (the Euclidean distance also stands in for the cosine one); O-Cluster runs as
 * Weka's EM clusterer, on at most buffer-size cases. The clusters found become the children of a root
 * cluster (1) that holds all cases; each gets its centroid, histograms and rule from its cases.
 */
package standin.mining;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.datamining.base.AlgorithmSettings;

import oracle.dmt.jdm.algorithm.kmeans.OraKMeansSettings;
import oracle.dmt.jdm.algorithm.ocluster.OraOClusterSettings;
import oracle.dmt.jdm.clustering.OraClusteringSettings;

import weka.clusterers.AbstractClusterer;
import weka.clusterers.EM;
import weka.clusterers.SimpleKMeans;
import weka.core.Attribute;
import weka.core.Instance;
import weka.core.Instances;

/**
 * Builds a clustering model and scores cases against it. When the settings are O-Cluster ones, the
 * model is an EM clusterer trained on the first buffer-size cases; otherwise it is SimpleKMeans,
 * with the iteration cap, bin count and minimum support taken from the k-means settings. Every
 * case is then assigned to a cluster. Each non-empty cluster gets an id, counting up from 2, and
 * becomes a child of root 1, with its histogram and rule worked out from its own cases. idOfIndex
 * maps each clusterer index to its id, and is 0 for an empty cluster, which assign then leaves at
 * probability 0.
 */
final class Clustering {
    private Clustering() {
    }

    static void build(ModelData model, Instances data, OraClusteringSettings settings, AlgorithmSettings algorithm)
            throws Exception {
        int k = Math.max(1, Math.min(settings.getMaxNumberOfClusters(), data.numInstances()));
        AbstractClusterer clusterer;
        int bins = 10;
        double minSupport = 0.1;
        Instances train = data;
        if (algorithm instanceof OraOClusterSettings) {
            OraOClusterSettings oc = (OraOClusterSettings) algorithm;
            if (oc.getBufferSize() > 0 && oc.getBufferSize() < data.numInstances()) {
                train = new Instances(data, 0, (int) oc.getBufferSize());
            }
            EM em = new EM();
            em.setNumClusters(k);
            clusterer = em;
        } else {
            OraKMeansSettings km = algorithm instanceof OraKMeansSettings ? (OraKMeansSettings) algorithm
                : new OraKMeansSettings();
            SimpleKMeans kmeans = new SimpleKMeans();
            kmeans.setNumClusters(k);
            kmeans.setMaxIterations(Math.max(1, km.getMaxNumberOfIterations()));
            clusterer = kmeans;
            bins = Math.max(1, km.getNumberOfBins());
            minSupport = km.getMinPercentageAtrrSupport();
        }
        clusterer.buildClusterer(train);

        int[] assignment = new int[data.numInstances()];
        for (int i = 0; i < assignment.length; i++) {
            assignment[i] = clusterer.clusterInstance(data.instance(i));
        }
        ClusterTree tree = new ClusterTree();
        List<Integer> all = new ArrayList<>();
        for (int i = 0; i < assignment.length; i++) {
            all.add(i);
        }
        ClusterTree.Cluster root = cluster(data, 1, 0, 1, all, bins);
        // Every case meets the root's rule, which has no conditions.
        root.ruleSupport = root.count;
        root.ruleConfidence = 1;
        tree.clusters.add(root);
        tree.idOfIndex = new int[clusterer.numberOfClusters()];
        int nextId = 2;
        for (int c = 0; c < clusterer.numberOfClusters(); c++) {
            List<Integer> members = new ArrayList<>();
            for (int i = 0; i < assignment.length; i++) {
                if (assignment[i] == c) {
                    members.add(i);
                }
            }
            if (members.isEmpty()) {
                continue;
            }
            // Every cluster found sits at level 2, directly under the root. The server's k-means
            // instead grows its tree by splitting clusters, so this stub never produces deeper
            // levels or inner nodes.
            ClusterTree.Cluster leaf = cluster(data, nextId, 1, 2, members, bins);
            rule(leaf, data, members, assignment.length, minSupport);
            root.children.add(leaf.id);
            tree.clusters.add(leaf);
            tree.idOfIndex[c] = nextId++;
        }
        model.learner = clusterer;
        model.content = tree;
    }

    /**
     * The id (2, 3 ...) of the cluster a case falls in and the clusterer's probability of it, then
     * the probability of each cluster, by id: {id, p, p(cluster 1), p(cluster 2) ...}.
     */
    static double[] assign(ModelData model, Instance instance) throws Exception {
        AbstractClusterer clusterer = (AbstractClusterer) model.learner;
        ClusterTree tree = (ClusterTree) model.content;
        double[] distribution = clusterer.distributionForInstance(instance);
        int c = clusterer.clusterInstance(instance);
        double[] scores = new double[2 + tree.clusters.size() + 1];
        scores[0] = tree.idOfIndex[c];
        scores[1] = distribution[c];
        // The root (1) holds every case.
        scores[2] = 1;
        for (int i = 0; i < distribution.length; i++) {
            if (tree.idOfIndex[i] > 0) {
                scores[1 + tree.idOfIndex[i]] = distribution[i];
            }
        }
        return scores;
    }

    private static ClusterTree.Cluster cluster(Instances data, int id, int parent, int level, List<Integer> members,
                                               int bins) {
        ClusterTree.Cluster cluster = new ClusterTree.Cluster();
        cluster.id = id;
        cluster.parent = parent;
        cluster.level = level;
        cluster.count = members.size();
        double dispersion = 0;
        for (int a = 0; a < data.numAttributes(); a++) {
            Attribute att = data.attribute(a);
            if (att.isNumeric()) {
                double globalMin = data.attributeStats(a).numericStats.min;
                double globalMax = data.attributeStats(a).numericStats.max;
                double width = (globalMax - globalMin) / bins;
                long[] counts = new long[bins];
                double sum = 0;
                int n = 0;
                for (int i : members) {
                    double v = data.instance(i).value(a);
                    if (Double.isNaN(v)) {
                        continue;
                    }
                    sum += v;
                    n++;
                    int b = width > 0 ? (int) Math.min(bins - 1, Math.floor((v - globalMin) / width)) : 0;
                    counts[b]++;
                }
                double mean = n > 0 ? sum / n : Double.NaN;
                if (n > 0) {
                    cluster.centroid.put(att.name(), mean);
                    double squares = 0;
                    for (int i : members) {
                        double v = data.instance(i).value(a);
                        if (!Double.isNaN(v) && globalMax > globalMin) {
                            squares += Math.pow((v - mean) / (globalMax - globalMin), 2);
                        }
                    }
                    dispersion += squares / n;
                }
                for (int b = 0; b < (width > 0 ? bins : 1); b++) {
                    ClusterTree.Bin bin = new ClusterTree.Bin();
                    bin.attribute = att.name();
                    bin.id = b + 1;
                    bin.lower = globalMin + b * width;
                    bin.upper = width > 0 ? globalMin + (b + 1) * width : globalMax;
                    bin.label = CaseData.text(bin.lower) + ":" + CaseData.text(bin.upper);
                    bin.count = counts[b];
                    cluster.histogram.add(bin);
                }
            } else {
                long[] counts = new long[att.numValues()];
                for (int i : members) {
                    double v = data.instance(i).value(a);
                    if (!Double.isNaN(v)) {
                        counts[(int) v]++;
                    }
                }
                int mode = -1;
                long outsideMode = 0;
                for (int v = 0; v < counts.length; v++) {
                    if (mode < 0 || counts[v] > counts[mode]) {
                        mode = v;
                    }
                    ClusterTree.Bin bin = new ClusterTree.Bin();
                    bin.attribute = att.name();
                    // A category that is a whole number (the bin number of binned data) is its own id.
                    bin.id = att.value(v).matches("\\d{1,9}") ? Integer.parseInt(att.value(v)) : v + 1;
                    bin.label = att.value(v);
                    bin.count = counts[v];
                    cluster.histogram.add(bin);
                }
                if (mode >= 0 && counts[mode] > 0) {
                    cluster.centroid.put(att.name(), att.value(mode));
                    for (int v = 0; v < counts.length; v++) {
                        outsideMode += v == mode ? 0 : counts[v];
                    }
                    dispersion += (double) outsideMode / members.size();
                }
            }
        }
        cluster.dispersion = dispersion;
        return cluster;
    }

    /**
     * The cluster's rule: for each attribute whose values cover at least minSupport of the cluster's
     * cases, the range (numbers) or the set (categories) of those values. Support counts the
     * cluster's cases that meet a condition; confidence is their share of all cases that meet it.
     */
    private static void rule(ClusterTree.Cluster cluster, Instances data, List<Integer> members, int total,
                             double minSupport) {
        Set<Integer> memberSet = new java.util.HashSet<>(members);
        boolean[] meetsAll = new boolean[total];
        java.util.Arrays.fill(meetsAll, true);
        for (int a = 0; a < data.numAttributes(); a++) {
            Attribute att = data.attribute(a);
            int present = 0;
            double min = Double.POSITIVE_INFINITY;
            double max = Double.NEGATIVE_INFINITY;
            Set<Integer> values = new LinkedHashSet<>();
            for (int i : members) {
                double v = data.instance(i).value(a);
                if (!Double.isNaN(v)) {
                    present++;
                    min = Math.min(min, v);
                    max = Math.max(max, v);
                    values.add((int) v);
                }
            }
            if (present == 0 || present < minSupport * members.size()) {
                continue;
            }
            long inside = 0;
            long all = 0;
            for (int i = 0; i < total; i++) {
                double v = data.instance(i).value(a);
                boolean meets = !Double.isNaN(v) && (att.isNumeric() ? v >= min && v <= max : values.contains((int) v));
                meetsAll[i] &= meets;
                if (meets) {
                    all++;
                    if (memberSet.contains(i)) {
                        inside++;
                    }
                }
            }
            double confidence = all > 0 ? (double) inside / all : 0;
            if (att.isNumeric()) {
                cluster.antecedent.add(condition(att.name(), ">=", min, null, inside, confidence));
                cluster.antecedent.add(condition(att.name(), "<=", max, null, inside, confidence));
            } else {
                for (int v : values) {
                    cluster.antecedent.add(condition(att.name(), "IN", null, att.value(v), inside, confidence));
                }
            }
        }
        long support = 0;
        long all = 0;
        for (int i = 0; i < total; i++) {
            if (meetsAll[i]) {
                all++;
                if (memberSet.contains(i)) {
                    support++;
                }
            }
        }
        cluster.ruleSupport = support;
        cluster.ruleConfidence = all > 0 ? (double) support / all : 0;
    }

    private static ClusterTree.Condition condition(String attribute, String operator, Double num, String str,
                                                   long support, double confidence) {
        ClusterTree.Condition c = new ClusterTree.Condition();
        c.attribute = attribute;
        c.operator = operator;
        c.numValue = num;
        c.strValue = str;
        c.support = support;
        c.confidence = confidence;
        return c;
    }
}
