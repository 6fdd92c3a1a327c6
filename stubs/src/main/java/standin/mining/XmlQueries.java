/*
 * Part of the stand-in for the database server's mining engine: rewrites the server's XML functions
 * in the program's model-detail queries (a standin.db.SqlRewriter) into calls of XmlFunctions:
 *   TABLE(XMLSequence(x)) n, TABLE(XMLSequence(extract(VALUE(n), 'p'))) d
 * becomes DMSYS.XML_SEQUENCE('SELECT x FROM DUAL', 'p') n (H2 has no lateral joins: the second
 * item's rows come with the first's; and H2 evaluates a table function's arguments already when it
 * reads its columns, also while it creates a view, when no query can run: x goes as a query, run
 * when the rows are read), VALUE(n) n.COLUMN_VALUE, VALUE(d) n.NESTED_VALUE; extract(x, 'p')
 * DMSYS.XML_EXTRACT, extractValue DMSYS.XML_EXTRACT_VALUE, xmlelement("A", x)
 * DMSYS.XML_ELEMENT('A', x), and .getStringVal() goes (the values are XML text).
 */
package standin.mining;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.db.SqlRewriter;

public final class XmlQueries implements SqlRewriter {
    private static final Pattern SEQUENCE = Pattern.compile("(?i)TABLE\\s*\\(\\s*XMLSequence\\s*\\(");
    private static final Pattern NESTED = Pattern.compile(
        "(?is)\\s*DMSYS\\.XML_EXTRACT\\s*\\(\\s*VALUE\\s*\\(\\s*(\\w+)\\s*\\)\\s*,\\s*('(?:[^']|'')*')\\s*\\)\\s*");
    private static final Pattern VALUE = Pattern.compile("(?i)(?<![.\\w])VALUE\\s*\\(\\s*(\\w+)\\s*\\)");
    private static final Pattern EXTRACT = Pattern.compile("(?i)(?<![.\\w])extract(value)?\\s*\\(");
    private static final Pattern ELEMENT = Pattern.compile("(?i)(?<![.\\w])xmlelement\\s*\\(\\s*\"([^\"]+)\"\\s*,");
    private static final Pattern STRING_VAL = Pattern.compile("(?i)\\.\\s*getStringVal\\s*\\(\\s*\\)");

    @Override
    public String rewrite(String sql, Connection h2) {
        if (sql == null || !sql.toLowerCase(Locale.ROOT).contains("dbms_data_mining.")
            || !sql.toLowerCase(Locale.ROOT).matches("(?s).*\\b(xmlsequence|extract|extractvalue|xmlelement)\\s*\\(.*")) {
            return sql;
        }
        return sequences(functions(sql));
    }

    /** The TABLE(XMLSequence(..)) items; VALUE(alias). */
    private static String sequences(String sql) {
        List<DetailQueries.Edit> edits = new ArrayList<>();
        Map<String, String> values = new HashMap<>();
        Map<String, int[]> roots = new HashMap<>();
        Map<String, String> nestedPaths = new HashMap<>();
        Matcher m = SEQUENCE.matcher(sql);
        while (m.find()) {
            if (!DetailQueries.inCode(sql, m.start())) {
                continue;
            }
            int argsEnd = DetailQueries.close(sql, m.end() - 1);
            int tableEnd = DetailQueries.close(sql, sql.indexOf('(', m.start()));
            Matcher alias = Pattern.compile("^\\s+(\\w+)").matcher(sql.substring(tableEnd + 1));
            if (!alias.find()) {
                continue;
            }
            String name = alias.group(1).toUpperCase(Locale.ROOT);
            Matcher nested = NESTED.matcher(sql.substring(m.end(), argsEnd));
            if (nested.matches() && roots.containsKey(nested.group(1).toUpperCase(Locale.ROOT))) {
                String parent = nested.group(1).toUpperCase(Locale.ROOT);
                int comma = sql.lastIndexOf(',', m.start());
                edits.add(new DetailQueries.Edit(comma, tableEnd + 1 + alias.end(), ""));
                nestedPaths.put(parent, nested.group(2));
                values.put(name, parent + ".NESTED_VALUE");
            } else {
                roots.put(name, new int[] {m.start(), m.end(), argsEnd, tableEnd});
                values.put(name, name + ".COLUMN_VALUE");
            }
        }
        for (Map.Entry<String, int[]> root : roots.entrySet()) {
            int[] at = root.getValue();
            String path = nestedPaths.get(root.getKey());
            edits.add(new DetailQueries.Edit(at[0], at[3] + 1, "DMSYS.XML_SEQUENCE('SELECT "
                + sql.substring(at[1], at[2]).trim().replace("'", "''") + " FROM DUAL', " + (path != null ? path : "NULL") + ")"));
        }
        m = VALUE.matcher(sql);
        while (m.find()) {
            String value = values.get(m.group(1).toUpperCase(Locale.ROOT));
            if (value != null && DetailQueries.inCode(sql, m.start())) {
                edits.add(new DetailQueries.Edit(m.start(), m.end(), value));
            }
        }
        return DetailQueries.apply(sql, edits);
    }

    /** extract, extractValue, xmlelement and getStringVal. */
    private static String functions(String sql) {
        List<DetailQueries.Edit> edits = new ArrayList<>();
        Matcher m = EXTRACT.matcher(sql);
        while (m.find()) {
            int end = DetailQueries.close(sql, m.end() - 1);
            if (DetailQueries.inCode(sql, m.start()) && DetailQueries.split(sql.substring(m.end(), end)).size() == 2) {
                edits.add(new DetailQueries.Edit(m.start(), m.end(),
                    m.group(1) == null ? "DMSYS.XML_EXTRACT(" : "DMSYS.XML_EXTRACT_VALUE("));
            }
        }
        m = ELEMENT.matcher(sql);
        while (m.find()) {
            if (DetailQueries.inCode(sql, m.start())) {
                edits.add(new DetailQueries.Edit(m.start(), m.end(), "DMSYS.XML_ELEMENT('" + m.group(1) + "',"));
            }
        }
        m = STRING_VAL.matcher(sql);
        while (m.find()) {
            if (DetailQueries.inCode(sql, m.start())) {
                edits.add(new DetailQueries.Edit(m.start(), m.end(), ""));
            }
        }
        return DetailQueries.apply(sql, edits);
    }
}
