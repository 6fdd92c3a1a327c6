/*
 * Part of the stand-in for the database server's mining engine: the model-detail table functions
 * of the DBMS_DATA_MINING package (GET_MODEL_DETAILS_KM/OC/AI, GET_ASSOCIATION_RULES,
 * GET_FREQUENT_ITEMSETS), as H2 table functions (standin/db/init/50-mining.sql), and
 * GET_MODEL_DETAILS_XML (a decision tree as PMML text). H2 has no nested
 * tables, so a row's nested collections come unfolded: the last argument (added by DetailQueries)
 * names the collections to unfold, and each row then holds one element of each, in columns named
 * after the collection ("HISTOGRAM_BIN_ID" for TABLE(a.histogram) ... bin_id; "RULE_RULE_ID" for
 * a.rule.rule_id). A rule's antecedent and consequent, when not unfolded, come as the XML of their
 * predicates (as XMLELEMENT shows an object value on the server).
 */
package standin.mining;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.h2.tools.SimpleResultSet;

public final class DetailFunctions {
    private static final String[] CLUSTER = {"ID", "RECORD_COUNT", "PARENT", "TREE_LEVEL", "DISPERSION",
        "RULE_RULE_ID", "RULE_RULE_SUPPORT", "RULE_RULE_CONFIDENCE"};
    private static final String[] HISTOGRAM = {"ATTRIBUTE_NAME", "BIN_ID", "LOWER_BOUND", "UPPER_BOUND", "LABEL", "COUNT"};
    private static final String[] PREDICATE = {"ATTRIBUTE_NAME", "ATTRIBUTE_SUBNAME", "CONDITIONAL_OPERATOR",
        "ATTRIBUTE_NUM_VALUE", "ATTRIBUTE_STR_VALUE", "ATTRIBUTE_SUPPORT", "ATTRIBUTE_CONFIDENCE"};
    private static final String[] RULE = {"RULE_ID", "NUMBER_OF_ITEMS", "RULE_SUPPORT", "RULE_CONFIDENCE",
        "ANTECEDENT", "CONSEQUENT"};
    private static final String[] ITEMSET = {"ITEMSET_ID", "SUPPORT", "NUMBER_OF_ITEMS", "ITEMS"};
    private static final String[] IMPORTANCE = {"ATTRIBUTE_NAME", "IMPORTANCE_VALUE", "RANK"};
    private static final String[] TEXT_COLUMNS = {"ATTRIBUTE_NAME", "ATTRIBUTE_SUBNAME", "CONDITIONAL_OPERATOR",
        "ATTRIBUTE_STR_VALUE", "LABEL", "ITEMS", "ANTECEDENT", "CONSEQUENT", "COLUMN_VALUE"};

    private DetailFunctions() {
    }

    /**
     * The columns of a function's rows with the given collections unfolded: its own, then those of
     * each collection's elements (prefixed with the collection's name).
     */
    static List<String> columns(String function, List<String> unfold) {
        List<String> columns = new ArrayList<>();
        String f = function.toUpperCase();
        boolean rules = f.equals("GET_ASSOCIATION_RULES");
        boolean itemsets = f.equals("GET_FREQUENT_ITEMSETS");
        boolean importance = f.equals("GET_MODEL_DETAILS_AI");
        columns.addAll(Arrays.asList(rules ? RULE : itemsets ? ITEMSET : importance ? IMPORTANCE : CLUSTER));
        for (String path : unfold) {
            String prefix = path.toUpperCase().replace('.', '_') + "_";
            String[] element = path.equalsIgnoreCase("HISTOGRAM") ? HISTOGRAM
                : path.equalsIgnoreCase("ITEMS") ? new String[] {"COLUMN_VALUE"} : PREDICATE;
            for (String c : element) {
                columns.add(prefix + c);
            }
        }
        return columns;
    }

    /** GET_MODEL_DETAILS_KM and _OC: the clusters, their histograms and rules. */
    public static ResultSet clusters(Connection conn, String model, Integer clusterId, String attribute,
                                     Integer centroid, Integer histogram, Integer rules, String unfold)
            throws SQLException {
        List<String> paths = paths(unfold);
        SimpleResultSet result = result("GET_MODEL_DETAILS_KM", paths);
        if (isColumnList(conn)) {
            return result;
        }
        // The centroid argument is never read and the rows have no centroid columns, unlike the
        // server, whose k-means details also give each cluster's centroid unless centroid is 0.
        // Here the attribute filter therefore narrows only the histogram bins.
        ModelData data = model(conn, model);
        ClusterTree tree = (ClusterTree) data.content;
        // O-Cluster gives a bin's share of the cluster's cases, k-means the number of cases
        boolean shares = "O_CLUSTER".equals(data.algorithmName);
        for (ClusterTree.Cluster c : tree.clusters) {
            if (clusterId != null && clusterId != c.id) {
                continue;
            }
            boolean withRules = rules == null || rules != 0;
            Object[] top = {c.id, c.count, c.parent == 0 ? null : c.parent, c.level, c.dispersion,
                withRules ? c.id : null, withRules ? c.ruleSupport : null, withRules ? c.ruleConfidence : null};
            List<List<Object[]>> unfolded = new ArrayList<>();
            for (String path : paths) {
                List<Object[]> elements = new ArrayList<>();
                if (path.equalsIgnoreCase("HISTOGRAM") && (histogram == null || histogram != 0)) {
                    for (ClusterTree.Bin b : c.histogram) {
                        if (attribute == null || attribute.equalsIgnoreCase(b.attribute)) {
                            elements.add(new Object[] {b.attribute, b.id, b.lower, b.upper, b.label,
                                shares ? (Object) (c.count == 0 ? 0.0 : (double) b.count / c.count) : b.count});
                        }
                    }
                } else if (path.equalsIgnoreCase("RULE.ANTECEDENT") && withRules) {
                    for (ClusterTree.Condition k : c.antecedent) {
                        elements.add(new Object[] {k.attribute, null, k.operator, k.numValue, k.strValue, k.support,
                            k.confidence});
                    }
                }
                unfolded.add(elements);
            }
            addRows(result, top, unfolded);
        }
        return result;
    }

    /**
     * GET_ASSOCIATION_RULES: the rules that pass the filters (any may be null): at most topN,
     * confidence and support at least the minimums, length (items of antecedent and consequent) in
     * the range, an antecedent (consequent) with one of the given items; in the given order (e.g.
     * "RULE_SUPPORT DESC"), else by confidence and support, highest first.
     */
    public static ResultSet rules(Connection conn, String model, Integer topN, Integer ruleId, Double minConfidence,
                                  Double minSupport, Integer minLength, Integer maxLength, String[] order,
                                  String[] antecedentItems, String[] consequentItems, String unfold)
            throws SQLException {
        List<String> paths = paths(unfold);
        SimpleResultSet result = result("GET_ASSOCIATION_RULES", paths);
        if (isColumnList(conn)) {
            return result;
        }
        Association.Result ar = (Association.Result) model(conn, model).content;
        List<Association.Rule> rules = new ArrayList<>();
        for (Association.Rule r : ar.rules) {
            int length = ar.itemset(r.antecedent).items.size() + 1;
            if ((ruleId == null || ruleId == r.id) && (minConfidence == null || r.confidence >= minConfidence)
                && (minSupport == null || r.support >= minSupport) && (minLength == null || length >= minLength)
                && (maxLength == null || length <= maxLength) && holds(ar, r.antecedent, antecedentItems)
                && holds(ar, r.consequent, consequentItems)) {
                rules.add(r);
            }
        }
        Comparator<Association.Rule> comparator = null;
        for (String o : order == null ? new String[] {"RULE_CONFIDENCE DESC", "RULE_SUPPORT DESC"} : order) {
            String[] term = String.valueOf(o).trim().toUpperCase().split("\\s+");
            Comparator<Association.Rule> c = term[0].equals("RULE_SUPPORT") ? Comparator.comparingDouble(r -> r.support)
                : term[0].equals("NUMBER_OF_ITEMS") ? Comparator.comparingInt(r -> ar.itemset(r.antecedent).items.size())
                : Comparator.comparingDouble(r -> r.confidence);
            if (term.length > 1 && term[1].equals("DESC")) {
                c = c.reversed();
            }
            comparator = comparator == null ? c : comparator.thenComparing(c);
        }
        rules.sort(comparator);
        if (topN != null && topN > 0 && rules.size() > topN) {
            rules = rules.subList(0, topN);
        }
        for (Association.Rule r : rules) {
            Object[] top = {r.id, ar.itemset(r.antecedent).items.size(), r.support, r.confidence,
                predicatesXml(ar, r.antecedent), predicatesXml(ar, r.consequent)};
            List<List<Object[]>> unfolded = new ArrayList<>();
            for (String path : paths) {
                unfolded.add(predicates(ar, path.equalsIgnoreCase("CONSEQUENT") ? r.consequent : r.antecedent));
            }
            addRows(result, top, unfolded);
        }
        return result;
    }

    /** GET_MODEL_DETAILS_AI: the attributes of an attribute importance model, by rank. */
    public static ResultSet importance(Connection conn, String model, String unfold) throws SQLException {
        SimpleResultSet result = result("GET_MODEL_DETAILS_AI", paths(unfold));
        if (isColumnList(conn)) {
            return result;
        }
        ModelData data = model(conn, model);
        if (!"ATTRIBUTE_IMPORTANCE".equals(data.functionName)) {
            throw new SQLException("ORA-40290: model " + model + " is not an attribute importance model");
        }
        List<ModelData.Attribute> ranked = new ArrayList<>(data.signature);
        ranked.sort(Comparator.comparingInt((ModelData.Attribute a) -> a.rank));
        for (ModelData.Attribute a : ranked) {
            addRows(result, new Object[] {a.name, a.importance, a.rank}, new ArrayList<>());
        }
        return result;
    }

    /**
     * GET_MODEL_DETAILS_XML: a decision tree model as PMML: nested Node elements (id, score,
     * recordCount) with the predicate of their branch (True at the root) and the ScoreDistribution
     * (value, recordCount) of each target value.
     */
    public static String treeXml(Connection conn, String model) throws SQLException {
        ModelData data = model(conn, model);
        if (!(data.content instanceof ModelNodes) || ((ModelNodes) data.content).root == null) {
            throw new SQLException("ORA-40290: model " + model + " is not a decision tree model");
        }
        StringBuilder xml = new StringBuilder("<PMML version=\"2.1\"><TreeModel modelName=\"")
            .append(XmlFunctions.escape(data.name)).append("\" functionName=\"classification\">");
        node(xml, data, ((ModelNodes) data.content).root);
        return xml.append("</TreeModel></PMML>").toString();
    }

    private static void node(StringBuilder xml, ModelData model, ModelNodes.Node node) {
        xml.append("<Node id=\"").append(node.id).append("\" score=\"")
            .append(XmlFunctions.escape(model.targetValues.get(node.prediction()))).append("\" recordCount=\"")
            .append(Math.round(node.total())).append("\">");
        if (node.conditions.isEmpty()) {
            xml.append("<True/>");
        }
        for (ModelNodes.Condition c : node.conditions) {
            xml.append("<SimplePredicate field=\"").append(XmlFunctions.escape(c.attribute)).append("\" operator=\"")
                .append(c.category != null ? "equal" : c.operator.equals("<=") ? "lessOrEqual" : "greaterThan")
                .append("\" value=\"").append(XmlFunctions.escape(c.category != null ? c.category : CaseData.text(c.number)))
                .append("\"/>");
        }
        for (int i = 0; i < node.counts.length; i++) {
            xml.append("<ScoreDistribution value=\"").append(XmlFunctions.escape(model.targetValues.get(i)))
                .append("\" recordCount=\"").append(Math.round(node.counts[i])).append("\"/>");
        }
        for (ModelNodes.Node child : node.children) {
            node(xml, model, child);
        }
        xml.append("</Node>");
    }

    /** GET_FREQUENT_ITEMSETS: the itemsets, by support, highest first. */
    public static ResultSet itemsets(Connection conn, String model, String unfold) throws SQLException {
        List<String> paths = paths(unfold);
        SimpleResultSet result = result("GET_FREQUENT_ITEMSETS", paths);
        if (isColumnList(conn)) {
            return result;
        }
        Association.Result ar = (Association.Result) model(conn, model).content;
        List<Association.Itemset> sets = new ArrayList<>(ar.itemsets);
        sets.sort(Comparator.comparingDouble((Association.Itemset s) -> -s.support));
        for (Association.Itemset s : sets) {
            Object[] names = names(ar, s.id);
            List<List<Object[]>> unfolded = new ArrayList<>();
            for (int p = 0; p < paths.size(); p++) {
                List<Object[]> elements = new ArrayList<>();
                for (Object name : names) {
                    elements.add(new Object[] {name});
                }
                unfolded.add(elements);
            }
            addRows(result, new Object[] {s.id, s.support, s.items.size(), names}, unfolded);
        }
        return result;
    }

    /** The text of an item: its attribute, with " = value" unless the item is an attribute being 1. */
    private static Object[] names(Association.Result ar, int itemset) {
        List<Object> names = new ArrayList<>();
        for (int id : ar.itemset(itemset).items) {
            Association.ItemData item = ar.items.get(id - 1);
            boolean flag = item.numValue != null && item.numValue == 1;
            names.add(flag ? item.attribute
                : item.attribute + " = " + (item.strValue != null ? item.strValue : CaseData.text(item.numValue)));
        }
        return names.toArray();
    }

    /** The XML of the items' predicates: DM_PREDICATES of DM_PREDICATE (the fields that have a value). */
    private static String predicatesXml(Association.Result ar, int itemset) {
        StringBuilder xml = new StringBuilder("<DM_PREDICATES>");
        for (Object[] p : predicates(ar, itemset)) {
            xml.append("<DM_PREDICATE>");
            for (int i = 0; i < p.length; i++) {
                if (p[i] != null) {
                    xml.append('<').append(PREDICATE[i]).append('>').append(XmlFunctions.escape(CaseData.text(p[i])))
                        .append("</").append(PREDICATE[i]).append('>');
                }
            }
            xml.append("</DM_PREDICATE>");
        }
        return xml.append("</DM_PREDICATES>").toString();
    }

    private static List<Object[]> predicates(Association.Result ar, int itemset) {
        List<Object[]> predicates = new ArrayList<>();
        for (int id : ar.itemset(itemset).items) {
            Association.ItemData item = ar.items.get(id - 1);
            predicates.add(new Object[] {item.attribute, null, "=", item.numValue, item.strValue, item.support, null});
        }
        return predicates;
    }

    /** Whether the itemset holds one of the items (attribute names or "attribute = value"); null: any. */
    private static boolean holds(Association.Result ar, int itemset, String[] items) {
        if (items == null || items.length == 0) {
            return true;
        }
        Object[] names = names(ar, itemset);
        for (String item : items) {
            for (int i = 0; i < names.length; i++) {
                Association.ItemData d = ar.items.get(ar.itemset(itemset).items.get(i) - 1);
                if (item.equals(names[i]) || item.equals(d.attribute)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** One row per combination of the elements of the unfolded collections (none when one is empty). */
    private static void addRows(SimpleResultSet result, Object[] top, List<List<Object[]>> unfolded) {
        List<Object[]> rows = new ArrayList<>();
        rows.add(top);
        for (List<Object[]> elements : unfolded) {
            List<Object[]> next = new ArrayList<>();
            for (Object[] row : rows) {
                for (Object[] element : elements) {
                    Object[] joined = Arrays.copyOf(row, row.length + element.length);
                    System.arraycopy(element, 0, joined, row.length, element.length);
                    next.add(joined);
                }
            }
            rows = next;
        }
        for (Object[] row : rows) {
            for (int i = 0; i < row.length; i++) {
                if (row[i] instanceof Number) {
                    row[i] = new BigDecimal(CaseData.text(row[i]));
                }
            }
            result.addRow(row);
        }
    }

    private static SimpleResultSet result(String function, List<String> paths) {
        SimpleResultSet result = new SimpleResultSet();
        List<String> text = Arrays.asList(TEXT_COLUMNS);
        for (String column : columns(function, paths)) {
            String element = column;
            for (String path : paths) {
                String prefix = path.toUpperCase().replace('.', '_') + "_";
                if (column.startsWith(prefix)) {
                    element = column.substring(prefix.length());
                }
            }
            if (element.equals("ITEMS")) {
                result.addColumn(column, Types.ARRAY, "VARCHAR ARRAY", 0, 0);
            } else if (text.contains(element)) {
                result.addColumn(column, Types.VARCHAR, 4000, 0);
            } else {
                // By its name (as NUMERIC it would be a NUMERIC(100000, 0) in CREATE TABLE .. AS).
                result.addColumn(column, Types.OTHER, "DECFLOAT", 0, 0);
            }
        }
        return result;
    }

    private static List<String> paths(String unfold) {
        List<String> paths = new ArrayList<>();
        for (String p : unfold == null ? new String[0] : unfold.split(",")) {
            if (!p.trim().isEmpty()) {
                paths.add(p.trim().toUpperCase());
            }
        }
        return paths;
    }

    private static boolean isColumnList(Connection conn) throws SQLException {
        return conn.getMetaData().getURL().startsWith("jdbc:columnlist:");
    }

    private static ModelData model(Connection conn, String name) throws SQLException {
        ModelData model = name == null ? null : (ModelData) Store.find(conn, name, "model");
        if (model == null) {
            throw new SQLException("ORA-40284: model " + name + " does not exist");
        }
        return model;
    }
}
