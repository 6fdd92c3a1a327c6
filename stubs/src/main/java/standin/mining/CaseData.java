/*
 * Part of the stand-in for the database server's mining engine: reads a case table or view into
 * Weka's Instances. Numbers and dates become numeric attributes, everything else categorical ones;
 * a nested column (an array of (ATTRIBUTE_NAME, VALUE) rows, as the program's transactional views
 * give) becomes one attribute per name, absent names counting as 0 (numbers) or missing.
 */
package standin.mining;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Struct;
import java.sql.Types;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import weka.core.Attribute;
import weka.core.DenseInstance;
import weka.core.Instances;
import weka.core.Utils;

final class CaseData {
    /** The cases; the class attribute is set when there is a target. */
    final Instances data;
    /** The case id of each row (null without a case id column). */
    final List<Object> caseIds = new ArrayList<>();
    /** The JDBC column type of the case id, and whether the target column held numbers. */
    int caseIdType = Types.VARCHAR;
    boolean numericTarget;
    /** The columns read, their JDBC types and the values of each row (numbers as BigDecimal). */
    final List<String> columns = new ArrayList<>();
    final List<Integer> types = new ArrayList<>();
    final List<Object[]> rows = new ArrayList<>();

    private CaseData(Instances data) {
        this.data = data;
    }

    /**
     * Reads table (a SQL table reference). caseId and target are column names (null when none); the
     * case id is no attribute. A target is categorical unless numericTarget (regression). With a
     * header (the model's), the columns are read into its attributes: unknown categories and absent
     * columns are missing values.
     */
    static CaseData load(Connection conn, String table, String caseId, String target, boolean regression,
                         Instances header) throws SQLException {
        List<Object[]> rows = new ArrayList<>();
        List<String> columns = new ArrayList<>();
        List<Integer> types = new ArrayList<>();
        try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery("SELECT * FROM " + table)) {
            ResultSetMetaData md = rs.getMetaData();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                columns.add(md.getColumnName(i));
                types.add(md.getColumnType(i));
            }
            while (rs.next()) {
                Object[] row = new Object[columns.size()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = read(rs, i + 1, types.get(i));
                }
                rows.add(row);
            }
        }
        int caseCol = indexOf(columns, caseId);
        int targetCol = indexOf(columns, target);
        if (target != null && targetCol < 0) {
            throw new SQLException("ORA-40103: target attribute " + target + " is not in " + table);
        }

        // The attributes: plain columns, then the names found in nested columns.
        Map<String, Integer> plain = new LinkedHashMap<>();
        Map<String, Boolean> nestedNumeric = new LinkedHashMap<>();
        for (int i = 0; i < columns.size(); i++) {
            if (i == caseCol) {
                continue;
            }
            if (types.get(i) == Types.ARRAY) {
                for (Object[] row : rows) {
                    for (Object[] pair : pairs(row[i])) {
                        String name = String.valueOf(pair[0]);
                        boolean numeric = pair[1] == null || pair[1] instanceof Number;
                        nestedNumeric.merge(name, numeric, Boolean::logicalAnd);
                    }
                }
            } else {
                plain.put(columns.get(i), i);
            }
        }

        Instances data;
        if (header != null) {
            data = new Instances(header, rows.size());
        } else {
            ArrayList<Attribute> attributes = new ArrayList<>();
            for (Map.Entry<String, Integer> e : plain.entrySet()) {
                int i = e.getValue();
                boolean numeric = isNumeric(types.get(i)) && !(i == targetCol && !regression);
                attributes.add(numeric ? new Attribute(e.getKey()) : nominal(e.getKey(), rows, i, null));
            }
            for (Map.Entry<String, Boolean> e : nestedNumeric.entrySet()) {
                attributes.add(e.getValue() ? new Attribute(e.getKey()) : nominal(e.getKey(), rows, -1, e.getKey()));
            }
            data = new Instances(table, attributes, rows.size());
        }
        if (target != null) {
            data.setClass(data.attribute(columns.get(targetCol)));
        }

        CaseData result = new CaseData(data);
        result.columns.addAll(columns);
        result.types.addAll(types);
        result.rows.addAll(rows);
        result.numericTarget = targetCol >= 0 && isNumeric(types.get(targetCol));
        if (caseCol >= 0) {
            result.caseIdType = types.get(caseCol);
        }
        for (Object[] row : rows) {
            double[] values = new double[data.numAttributes()];
            for (int a = 0; a < values.length; a++) {
                Attribute att = data.attribute(a);
                Integer col = plain.get(att.name());
                if (col != null) {
                    values[a] = value(att, row[col]);
                } else if (nestedNumeric.containsKey(att.name())) {
                    values[a] = att.isNumeric() ? 0 : Utils.missingValue();
                } else {
                    values[a] = Utils.missingValue();
                }
            }
            for (int i = 0; i < columns.size(); i++) {
                if (types.get(i) == Types.ARRAY && i != caseCol) {
                    for (Object[] pair : pairs(row[i])) {
                        Attribute att = data.attribute(String.valueOf(pair[0]));
                        if (att != null) {
                            values[att.index()] = value(att, pair[1]);
                        }
                    }
                }
            }
            data.add(new DenseInstance(1.0, values));
            result.caseIds.add(caseCol >= 0 ? row[caseCol] : null);
        }
        return result;
    }

    /** The text of a value as the server shows it: numbers without exponent or trailing zeros. */
    static String text(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof BigDecimal) {
            BigDecimal d = ((BigDecimal) value).stripTrailingZeros();
            return (d.scale() < 0 ? d.setScale(0) : d).toPlainString();
        }
        if (value instanceof Double || value instanceof Float) {
            return text(BigDecimal.valueOf(((Number) value).doubleValue()));
        }
        return value.toString();
    }

    static boolean isNumeric(int type) {
        switch (type) {
            case Types.NUMERIC: case Types.DECIMAL: case Types.INTEGER: case Types.BIGINT: case Types.SMALLINT:
            case Types.TINYINT: case Types.DOUBLE: case Types.FLOAT: case Types.REAL: case Types.DATE:
            case Types.TIMESTAMP: case Types.TIMESTAMP_WITH_TIMEZONE:
                return true;
            default:
                return false;
        }
    }

    private static Object read(ResultSet rs, int col, int type) throws SQLException {
        switch (type) {
            case Types.ARRAY:
                Array array = rs.getArray(col);
                return array == null ? null : pairs(array.getArray()).toArray();
            case Types.DATE: case Types.TIMESTAMP: case Types.TIMESTAMP_WITH_TIMEZONE:
                java.sql.Timestamp t = rs.getTimestamp(col);
                return t == null ? null : BigDecimal.valueOf(t.getTime() / 86400000.0);
            default:
                if (isNumeric(type)) {
                    return rs.getBigDecimal(col);
                }
                return rs.getString(col);
        }
    }

    /** The (name, value) pairs of a nested column value (rows as arrays, structs or one-row result sets). */
    private static List<Object[]> pairs(Object nested) throws SQLException {
        List<Object[]> pairs = new ArrayList<>();
        if (nested instanceof Object[]) {
            for (Object element : (Object[]) nested) {
                Object[] pair = null;
                if (element instanceof Object[]) {
                    pair = (Object[]) element;
                } else if (element instanceof Struct) {
                    pair = ((Struct) element).getAttributes();
                } else if (element instanceof ResultSet) {
                    ResultSet r = (ResultSet) element;
                    if (r.next()) {
                        pair = new Object[] {r.getObject(1), r.getObject(2)};
                    }
                }
                if (pair != null && pair.length >= 2 && pair[0] != null) {
                    pairs.add(pair);
                }
            }
        }
        return pairs;
    }

    private static Attribute nominal(String name, List<Object[]> rows, int col, String nestedName)
            throws SQLException {
        TreeSet<String> values = new TreeSet<>();
        for (Object[] row : rows) {
            if (col >= 0) {
                if (row[col] != null) {
                    values.add(text(row[col]));
                }
            } else {
                for (Object cell : row) {
                    if (cell instanceof Object[]) {
                        for (Object[] pair : pairs(cell)) {
                            if (nestedName.equals(String.valueOf(pair[0])) && pair[1] != null) {
                                values.add(text(pair[1]));
                            }
                        }
                    }
                }
            }
        }
        return new Attribute(name, new ArrayList<>(values));
    }

    private static double value(Attribute att, Object cell) {
        if (cell == null) {
            return Utils.missingValue();
        }
        if (att.isNumeric()) {
            return cell instanceof Number ? ((Number) cell).doubleValue() : parse(cell.toString());
        }
        int index = att.indexOfValue(text(cell));
        return index < 0 ? Utils.missingValue() : index;
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Utils.missingValue();
        }
    }

    private static int indexOf(List<String> columns, String name) {
        if (name == null) {
            return -1;
        }
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).equals(name)) {
                return i;
            }
        }
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }
}
