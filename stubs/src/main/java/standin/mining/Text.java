/*
 * Part of the stand-in for the database server's mining engine: the text transformation. Each text
 * column's values are split into terms (runs of letters and digits, lower case, two characters or
 * more); a case gets the tf-idf weights of its terms, scaled to length 1, as a nested column
 * (rows ATTRIBUTE_NAME = term, VALUE = weight). The terms and their idf go to a feature table per
 * column (TERM, DOCUMENT_FREQUENCY, IDF), or are read from given feature tables, whose terms alone
 * then count.
 */
package standin.mining;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.dmt.jdm.data.OraPhysicalDataSet;

public final class Text {
    private Text() {
    }

    /** The names of the feature tables of output ([schema.]table) for n text columns. */
    public static String[] featureTables(String output, int n) {
        String table = new OraPhysicalDataSet(output).getTableName();
        String[] names = new String[n];
        for (int i = 0; i < n; i++) {
            String suffix = "_F" + (i + 1);
            names[i] = (table.length() + suffix.length() > 30 ? table.substring(0, 30 - suffix.length()) : table) + suffix;
        }
        return names;
    }

    public static void transform(Connection conn, String input, String output, String caseId, String[] columns,
                                 String[] featureTables, boolean givenFeatureTables) throws SQLException {
        String caseColumn = Store.normalize(caseId);
        List<Object> ids = new ArrayList<>();
        List<String[]> texts = new ArrayList<>();
        String caseType;
        StringBuilder select = new StringBuilder(Store.quote(caseColumn));
        for (String column : columns) {
            select.append(", ").append(Store.quote(Store.normalize(column)));
        }
        try (Statement st = conn.createStatement();
             ResultSet rs = st.executeQuery("SELECT " + select + " FROM " + new OraPhysicalDataSet(input).getSqlName())) {
            caseType = CaseData.isNumeric(rs.getMetaData().getColumnType(1)) ? "NUMBER" : "VARCHAR2(4000)";
            while (rs.next()) {
                ids.add(rs.getObject(1));
                String[] row = new String[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    row[c] = rs.getString(c + 2);
                }
                texts.add(row);
            }
        }
        int n = texts.size();
        List<Map<String, Double>> idfs = new ArrayList<>();
        for (int c = 0; c < columns.length; c++) {
            Map<String, Double> idf = new TreeMap<>();
            if (givenFeatureTables) {
                try (Statement st = conn.createStatement();
                     ResultSet rs = st.executeQuery("SELECT TERM, IDF FROM " + Store.quote(Store.normalize(featureTables[c])))) {
                    while (rs.next()) {
                        idf.put(rs.getString(1), rs.getDouble(2));
                    }
                }
            } else {
                Map<String, Integer> documents = new TreeMap<>();
                for (String[] row : texts) {
                    for (String term : terms(row[c]).keySet()) {
                        documents.merge(term, 1, Integer::sum);
                    }
                }
                List<Object[]> rows = new ArrayList<>();
                for (Map.Entry<String, Integer> e : documents.entrySet()) {
                    double value = Math.log((double) n / e.getValue());
                    idf.put(e.getKey(), value);
                    rows.add(new Object[] {e.getKey(), e.getValue(), value});
                }
                Details.table(conn, new ModelData(), Store.normalize(featureTables[c]),
                    "TERM VARCHAR2(4000), DOCUMENT_FREQUENCY NUMBER, IDF NUMBER", rows);
            }
            idfs.add(idf);
        }

        OraPhysicalDataSet out = new OraPhysicalDataSet(output);
        StringBuilder definition = new StringBuilder(Store.quote(caseColumn)).append(' ').append(caseType);
        for (String column : columns) {
            definition.append(", ").append(Store.quote(Store.normalize(column))).append(" DM_NESTED_NUMERICALS");
        }
        try (Statement st = conn.createStatement()) {
            st.execute("DROP TABLE IF EXISTS " + out.getSqlName());
            st.execute("CREATE TABLE " + out.getSqlName() + " (" + definition + ")");
        }
        for (int r = 0; r < n; r++) {
            List<Object> parameters = new ArrayList<>();
            StringBuilder values = new StringBuilder("?");
            parameters.add(ids.get(r));
            for (int c = 0; c < columns.length; c++) {
                Map<String, Double> weights = new LinkedHashMap<>();
                double length = 0;
                Map<String, Integer> counts = terms(texts.get(r)[c]);
                int total = 0;
                for (int count : counts.values()) {
                    total += count;
                }
                for (Map.Entry<String, Integer> e : counts.entrySet()) {
                    Double idf = idfs.get(c).get(e.getKey());
                    if (idf != null && idf > 0) {
                        double w = (double) e.getValue() / total * idf;
                        weights.put(e.getKey(), w);
                        length += w * w;
                    }
                }
                values.append(", ARRAY[");
                int i = 0;
                for (Map.Entry<String, Double> e : weights.entrySet()) {
                    values.append(i++ == 0 ? "" : ", ").append("ROW(CAST(? AS VARCHAR2(4000)), CAST(? AS NUMBER))");
                    parameters.add(e.getKey());
                    parameters.add(e.getValue() / Math.sqrt(length));
                }
                values.append("]");
            }
            try (PreparedStatement ps = conn.prepareStatement("INSERT INTO " + out.getSqlName() + " VALUES (" + values + ")")) {
                for (int p = 0; p < parameters.size(); p++) {
                    ps.setObject(p + 1, parameters.get(p));
                }
                ps.executeUpdate();
            }
        }
        Store.commit(conn);
    }

    /** The terms of a text and how often each occurs. */
    static Map<String, Integer> terms(String text) {
        Map<String, Integer> counts = new TreeMap<>();
        if (text != null) {
            for (String token : text.toLowerCase().split("[^\\p{L}\\p{N}]+")) {
                if (token.length() >= 2) {
                    counts.merge(token, 1, Integer::sum);
                }
            }
        }
        return counts;
    }
}
