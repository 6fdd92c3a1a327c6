/*
 * Part of the stand-in for the database server's mining engine: the nodes of a decision tree model
 * (read from Weka's C4.5 tree; each node with the condition of its branch) and the rules of an
 * adaptive Bayes network model (each rule a node below no other, with its conditions), both with
 * their build case counts per target value. Kept as the model's content.
 */
package standin.mining;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import weka.attributeSelection.InfoGainAttributeEval;
import weka.classifiers.trees.J48;
import weka.classifiers.trees.j48.C45Split;
import weka.classifiers.trees.j48.ClassifierTree;
import weka.classifiers.trees.j48.Distribution;
import weka.core.Instance;
import weka.core.Instances;
import weka.filters.Filter;
import weka.filters.unsupervised.attribute.Discretize;

public final class ModelNodes implements Serializable {
    private static final long serialVersionUID = 1L;

    /** A condition on an attribute: "<=" or ">" a number, or "=" a category. */
    public static final class Condition implements Serializable {
        private static final long serialVersionUID = 1L;
        public final String attribute;
        public final String operator;
        public final double number;
        public final String category;

        Condition(String attribute, String operator, double number, String category) {
            this.attribute = attribute;
            this.operator = operator;
            this.number = number;
            this.category = category;
        }

        /** Whether the case meets it (a missing value meets none). */
        boolean holds(Instance x) {
            weka.core.Attribute a = x.dataset().attribute(attribute);
            if (a == null || x.isMissing(a)) {
                return false;
            }
            if (category != null) {
                return a.isNominal() && category.equals(x.stringValue(a));
            }
            double v = x.value(a);
            return operator.equals("<=") ? v <= number : v > number;
        }
    }

    /** A tree node or a rule. */
    public static final class Node implements Serializable {
        private static final long serialVersionUID = 1L;
        public final int id;
        /** The tree level (the root's is 0; rules are 1). */
        public final int level;
        /** The conditions of the branch from the parent (tree), or of the rule. */
        public final List<Condition> conditions;
        /** The build cases in the node per target value (fractions where Weka split a case). */
        public final double[] counts;
        public final List<Node> children = new ArrayList<>();

        Node(int id, int level, List<Condition> conditions, double[] counts) {
            this.id = id;
            this.level = level;
            this.conditions = conditions;
            this.counts = counts;
        }

        public double total() {
            double total = 0;
            for (double c : counts) {
                total += c;
            }
            return total;
        }

        /** The index of the most frequent target value. */
        public int prediction() {
            int best = 0;
            for (int i = 1; i < counts.length; i++) {
                if (counts[i] > counts[best]) {
                    best = i;
                }
            }
            return best;
        }

        boolean holds(Instance x) {
            for (Condition c : conditions) {
                if (!c.holds(x)) {
                    return false;
                }
            }
            return true;
        }
    }

    /** The tree's root (null for rules). */
    public Node root;
    /** The rules, or the tree's nodes in preorder. */
    public final List<Node> nodes = new ArrayList<>();
    /** The build cases (with a target value). */
    public double cases;

    private ModelNodes() {
    }

    /** The nodes of the built tree; data is the build data. */
    static ModelNodes tree(Tree tree, Instances data) {
        ModelNodes nodes = new ModelNodes();
        nodes.root = nodes.add(tree.root(), 0, Collections.emptyList(), data);
        nodes.cases = nodes.root.total();
        return nodes;
    }

    private Node add(ClassifierTree tree, int level, List<Condition> conditions, Instances data) {
        Distribution d = tree.getLocalModel().distribution();
        double[] counts = new double[d.numClasses()];
        for (int c = 0; c < counts.length; c++) {
            counts[c] = d.perClass(c);
        }
        Node node = new Node(nodes.size(), level, conditions, counts);
        nodes.add(node);
        if (!tree.isLeaf()) {
            C45Split split = (C45Split) tree.getLocalModel();
            weka.core.Attribute a = data.attribute(split.attIndex());
            ClassifierTree[] sons = tree.getSons();
            for (int i = 0; i < sons.length; i++) {
                if (d.perBag(i) <= 0) {
                    continue;
                }
                Condition c = a.isNumeric() ? new Condition(a.name(), i == 0 ? "<=" : ">", split.splitPoint(), null)
                    : new Condition(a.name(), "=", Double.NaN, a.value(i));
                node.children.add(add(sons[i], level + 1, Collections.singletonList(c), data));
            }
        }
        return node;
    }

    /**
     * The rules of an adaptive Bayes network: one for each bin (numbers in the model's ten bins) or
     * category of the attribute that tells most about the target, predicting the target value most
     * frequent there.
     */
    static ModelNodes rules(Instances data) throws Exception {
        Instances cases = new Instances(data);
        cases.deleteWithMissingClass();
        Discretize bins = Builds.discretizer();
        bins.setInputFormat(cases);
        Instances binned = Filter.useFilter(cases, bins);
        InfoGainAttributeEval eval = new InfoGainAttributeEval();
        eval.buildEvaluator(binned);
        int best = -1;
        for (int a = 0; a < binned.numAttributes(); a++) {
            if (a != binned.classIndex() && (best < 0 || eval.evaluateAttribute(a) > eval.evaluateAttribute(best))) {
                best = a;
            }
        }
        ModelNodes rules = new ModelNodes();
        rules.cases = cases.numInstances();
        if (best < 0) {
            return rules;
        }
        weka.core.Attribute attribute = cases.attribute(best);
        int values = binned.attribute(best).numValues();
        double[][] counts = new double[values][binned.numClasses()];
        for (Instance x : binned) {
            if (!x.isMissing(best)) {
                counts[(int) x.value(best)][(int) x.classValue()] += x.weight();
            }
        }
        double[] cuts = attribute.isNumeric() ? bins.getCutPoints(best) : null;
        for (int v = 0; v < values; v++) {
            List<Condition> conditions = new ArrayList<>();
            if (attribute.isNominal()) {
                conditions.add(new Condition(attribute.name(), "=", Double.NaN, attribute.value(v)));
            } else if (cuts != null) {
                if (v > 0) {
                    conditions.add(new Condition(attribute.name(), ">", cuts[v - 1], null));
                }
                if (v < cuts.length) {
                    conditions.add(new Condition(attribute.name(), "<=", cuts[v], null));
                }
            }
            Node rule = new Node(rules.nodes.size() + 1, 1, conditions, counts[v]);
            if (rule.total() > 0) {
                rules.nodes.add(rule);
            }
        }
        return rules;
    }

    /**
     * The id of the node a case ends in: the tree's leaf (a case without the value a split asks
     * for goes the way most build cases went), or the first rule it meets; null when it meets none.
     */
    Integer nodeOf(Instance x) {
        if (root == null) {
            for (Node rule : nodes) {
                if (rule.holds(x)) {
                    return rule.id;
                }
            }
            return null;
        }
        Node node = root;
        while (!node.children.isEmpty()) {
            Node next = null;
            for (Node child : node.children) {
                if (child.holds(x)) {
                    next = child;
                }
            }
            if (next == null) {
                for (Node child : node.children) {
                    if (next == null || child.total() > next.total()) {
                        next = child;
                    }
                }
            }
            node = next;
        }
        return node.id;
    }

    /** Weka's C4.5 tree, with its root at hand. */
    static final class Tree extends J48 {
        private static final long serialVersionUID = 1L;

        ClassifierTree root() {
            return m_root;
        }
    }
}
