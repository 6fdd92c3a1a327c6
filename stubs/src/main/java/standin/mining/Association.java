/*
 * Part of the stand-in for the database server's mining engine: association rules, by Weka's
 * Apriori. An item is attribute = value: a category, the bin of a number (five equal-width bins),
 * or, for a 0/1 attribute (such as the items of a transactional column), the attribute being 1.
 * Rules have one item as consequent; NUMBER_OF_ITEMS counts the antecedent's items.
 */
package standin.mining;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import oracle.dmt.jdm.base.OraBuildSettings;

import weka.associations.Apriori;
import weka.associations.AssociationRule;
import weka.associations.Item;
import weka.core.Attribute;
import weka.core.DenseInstance;
import weka.core.Instances;
import weka.core.Utils;

final class Association {
    /** An item: its attribute and value (text or number). */
    static final class ItemData implements Serializable {
        private static final long serialVersionUID = 1L;
        int id;
        String attribute;
        String strValue;
        Double numValue;
        double support;
    }

    static final class Itemset implements Serializable {
        private static final long serialVersionUID = 1L;
        int id;
        final List<Integer> items = new ArrayList<>();
        double support;
    }

    static final class Rule implements Serializable {
        private static final long serialVersionUID = 1L;
        int id;
        int antecedent;
        int consequent;
        double support;
        double confidence;
    }

    /** The model's items, itemsets and rules. */
    static final class Result implements Serializable {
        private static final long serialVersionUID = 1L;
        final List<ItemData> items = new ArrayList<>();
        final List<Itemset> itemsets = new ArrayList<>();
        final List<Rule> rules = new ArrayList<>();

        Itemset itemset(int id) {
            return itemsets.get(id - 1);
        }
    }

    private Association() {
    }

    static void build(Connection conn, ModelData model, Instances data, OraBuildSettings settings) throws Exception {
        double minSupport = 0.1;
        double minConfidence = 0.1;
        int maxLength = 3;
        if (settings instanceof oracle.dmt.jdm.association.OraAssociationSettings) {
            oracle.dmt.jdm.association.OraAssociationSettings ar = (oracle.dmt.jdm.association.OraAssociationSettings) settings;
            minSupport = ar.getMinSupport();
            minConfidence = ar.getMinConfidence();
            maxLength = ar.getMaxRuleLength();
        }
        Instances items = items(data);
        Apriori apriori = new Apriori();
        apriori.setLowerBoundMinSupport(minSupport);
        apriori.setMinMetric(minConfidence);
        apriori.setNumRules(100000);
        apriori.buildAssociations(items);

        Result result = new Result();
        Map<String, Integer> itemIds = new LinkedHashMap<>();
        Map<String, Integer> itemsetIds = new LinkedHashMap<>();
        for (AssociationRule r : apriori.getAssociationRules().getRules()) {
            if (r.getConsequence().size() != 1 || r.getPremise().size() + 1 > maxLength) {
                continue;
            }
            Rule rule = new Rule();
            rule.id = result.rules.size() + 1;
            rule.antecedent = itemset(result, itemIds, itemsetIds, items, r.getPremise());
            rule.consequent = itemset(result, itemIds, itemsetIds, items, r.getConsequence());
            List<Item> all = new ArrayList<>(r.getPremise());
            all.addAll(r.getConsequence());
            itemset(result, itemIds, itemsetIds, items, all);
            rule.support = (double) r.getTotalSupport() / r.getTotalTransactions();
            rule.confidence = (double) r.getTotalSupport() / r.getPremiseSupport();
            result.rules.add(rule);
        }
        model.content = result;

        List<Object[]> rules = new ArrayList<>();
        for (Rule r : result.rules) {
            rules.add(new Object[] {r.id, r.antecedent, r.consequent, r.support, r.confidence,
                result.itemset(r.antecedent).items.size()});
        }
        List<Object[]> itemRows = new ArrayList<>();
        for (ItemData i : result.items) {
            itemRows.add(new Object[] {i.id, i.attribute, i.strValue, i.numValue, i.support});
        }
        List<Object[]> itemsets = new ArrayList<>();
        List<Object[]> members = new ArrayList<>();
        for (Itemset s : result.itemsets) {
            itemsets.add(new Object[] {s.id, s.support, s.items.size()});
            for (int item : s.items) {
                members.add(new Object[] {s.id, item});
            }
        }
        String name = model.name.toUpperCase();
        Details.table(conn, model, "DM$P0" + name, "RULE_ID NUMBER, ANTECEDENT_ITEMSET_ID NUMBER, "
            + "CONSEQUENT_ITEMSET_ID NUMBER, RULE_SUPPORT NUMBER, RULE_CONFIDENCE NUMBER, NUMBER_OF_ITEMS NUMBER", rules);
        Details.table(conn, model, "DM$P1" + name, "ITEMSET_ID NUMBER, SUPPORT NUMBER, NUMBER_OF_ITEMS NUMBER", itemsets);
        Details.table(conn, model, "DM$P2" + name, "ITEM_ID NUMBER, ATTRIBUTE_NAME VARCHAR2(128), "
            + "ATTRIBUTE_STR_VALUE VARCHAR2(4000), ATTRIBUTE_NUM_VALUE NUMBER, ATTRIBUTE_SUPPORT NUMBER", itemRows);
        Details.table(conn, model, "DM$P4" + name, "ITEMSET_ID NUMBER, ITEM_ID NUMBER", members);
    }

    /** The cases as items: every attribute categorical, absent values missing. */
    private static Instances items(Instances data) {
        ArrayList<Attribute> attributes = new ArrayList<>();
        double[][] bounds = new double[data.numAttributes()][];
        for (int a = 0; a < data.numAttributes(); a++) {
            Attribute att = data.attribute(a);
            if (att.isNominal()) {
                List<String> values = new ArrayList<>();
                for (int v = 0; v < att.numValues(); v++) {
                    values.add(att.value(v));
                }
                attributes.add(new Attribute(att.name(), values));
            } else if (isFlag(data, a)) {
                attributes.add(new Attribute(att.name(), java.util.Collections.singletonList("1")));
            } else {
                weka.experiment.Stats s = data.attributeStats(a).numericStats;
                double width = (s.max - s.min) / 5;
                List<String> values = new ArrayList<>();
                bounds[a] = new double[] {s.min, width};
                for (int b = 0; b < 5; b++) {
                    values.add("(" + CaseData.text(s.min + b * width) + ", " + CaseData.text(s.min + (b + 1) * width) + "]");
                }
                attributes.add(new Attribute(att.name(), values));
            }
        }
        Instances items = new Instances(data.relationName(), attributes, data.numInstances());
        for (int i = 0; i < data.numInstances(); i++) {
            double[] values = new double[data.numAttributes()];
            for (int a = 0; a < values.length; a++) {
                double v = data.instance(i).value(a);
                if (Double.isNaN(v)) {
                    values[a] = Utils.missingValue();
                } else if (data.attribute(a).isNominal()) {
                    values[a] = v;
                } else if (bounds[a] == null) {
                    values[a] = v != 0 ? 0 : Utils.missingValue();
                } else {
                    values[a] = bounds[a][1] > 0 ? Math.min(4, Math.floor((v - bounds[a][0]) / bounds[a][1])) : 0;
                }
            }
            items.add(new DenseInstance(1.0, values));
        }
        return items;
    }

    /** A number that is only ever 0 or 1. */
    private static boolean isFlag(Instances data, int a) {
        for (int i = 0; i < data.numInstances(); i++) {
            double v = data.instance(i).value(a);
            if (!Double.isNaN(v) && v != 0 && v != 1) {
                return false;
            }
        }
        return true;
    }

    /** The id of the itemset of these items, adding it (and its items) when new. */
    private static int itemset(Result result, Map<String, Integer> itemIds, Map<String, Integer> itemsetIds,
                               Instances data, Collection<Item> items) {
        TreeSet<Integer> ids = new TreeSet<>();
        for (Item item : items) {
            String key = item.getAttribute().name() + "\u0000" + item.getItemValueAsString();
            Integer id = itemIds.get(key);
            if (id == null) {
                ItemData d = new ItemData();
                d.id = id = result.items.size() + 1;
                d.attribute = item.getAttribute().name();
                String value = item.getItemValueAsString();
                try {
                    d.numValue = Double.valueOf(value);
                } catch (NumberFormatException e) {
                    d.strValue = value;
                }
                result.items.add(d);
                d.support = support(result, data, java.util.Collections.singletonList(d.id));
                itemIds.put(key, id);
            }
            ids.add(id);
        }
        String key = ids.toString();
        Integer id = itemsetIds.get(key);
        if (id == null) {
            Itemset set = new Itemset();
            set.id = id = result.itemsets.size() + 1;
            set.items.addAll(ids);
            set.support = support(result, data, ids);
            result.itemsets.add(set);
            itemsetIds.put(key, id);
        }
        return id;
    }

    /** The share of the cases that hold all the items. */
    private static double support(Result result, Instances data, Collection<Integer> ids) {
        int count = 0;
        for (int i = 0; i < data.numInstances(); i++) {
            boolean all = true;
            for (int id : ids) {
                ItemData item = result.items.get(id - 1);
                Attribute att = data.attribute(item.attribute);
                double v = data.instance(i).value(att);
                String value = item.strValue != null ? item.strValue : CaseData.text(item.numValue);
                if (Double.isNaN(v) || !att.value((int) v).equals(value)) {
                    all = false;
                    break;
                }
            }
            count += all ? 1 : 0;
        }
        return data.numInstances() == 0 ? 0 : (double) count / data.numInstances();
    }
}
