/*
 * Part of the stand-in for the database server's mining engine: rewrites the program's model-detail
 * queries for H2 (a standin.db.SqlRewriter). The server's form
 *   FROM TABLE(dbms_data_mining.get_x(args)) t, TABLE(t.nested) n ... n.col
 * becomes
 *   FROM DBMS_DATA_MINING.GET_X(args, 'NESTED') t ... t.NESTED_COL
 * (see DetailFunctions): each TABLE(alias.collection) item goes, its alias's columns are read from
 * the source row, whose function unfolds the collections the query names; an object attribute
 * a.rule.x becomes a.RULE_X. A query block that unfolds fewer of a shared source's collections than
 * the function does reads the source's distinct rows for its own collections. Bind parameters keep
 * their places.
 */
package standin.mining;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.db.SqlRewriter;

public final class DetailQueries implements SqlRewriter {
    private static final Pattern FUNCTION = Pattern.compile(
        "(?i)TABLE\\s*\\(\\s*dbms_data_mining\\.(\\w+)\\s*\\(");
    private static final Pattern NESTED = Pattern.compile(
        "(?i),\\s*TABLE\\s*\\(\\s*(\\w+)\\.([\\w.]+)\\s*\\)\\s*(\\w+)");
    private static final Pattern RULE_ATTRIBUTE = Pattern.compile("(?i)\\b(\\w+)\\.rule\\.(\\w+)\\b");
    private static final Pattern STR_NVL = Pattern.compile("(?i)\\bNVL\\s*\\(\\s*[\\w.]+_ATTRIBUTE_STR_VALUE\\s*,");
    private static final Pattern BARE_COLUMN_VALUE = Pattern.compile("(?i)(?<![.\\w])column_value\\b");

    /** A text change: replace [start, end) with text. */
    static final class Edit {
        final int start;
        final int end;
        final String text;

        Edit(int start, int end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }
    }

    /** A TABLE(source.path) alias item of a query block. */
    private static final class Nested {
        String source;
        String path;
        String alias;
        int scope;
    }

    @Override
    public String rewrite(String sql, Connection h2) {
        if (sql == null || !sql.toLowerCase(Locale.ROOT).contains("dbms_data_mining.")) {
            return sql;
        }
        int[] scopes = new int[sql.length()];
        List<Integer> parents = new ArrayList<>();
        scope(sql, scopes, parents);

        List<Edit> edits = new ArrayList<>();
        List<Nested> nested = new ArrayList<>();
        Matcher m = NESTED.matcher(sql);
        while (m.find()) {
            if (inCode(sql, m.start())) {
                Nested n = new Nested();
                n.source = m.group(1);
                n.path = m.group(2).toUpperCase(Locale.ROOT);
                n.alias = m.group(3);
                n.scope = scopes[m.start()];
                nested.add(n);
                edits.add(new Edit(m.start(), m.end(), ""));
            }
        }
        Set<String> unfold = new LinkedHashSet<>();
        for (Nested n : nested) {
            unfold.add(n.path);
        }

        Set<String> functionAliases = new LinkedHashSet<>();
        String function = null;
        m = FUNCTION.matcher(sql);
        while (m.find()) {
            if (!inCode(sql, m.start())) {
                continue;
            }
            function = m.group(1).toUpperCase(Locale.ROOT);
            int argsEnd = close(sql, m.end() - 1);
            int tableEnd = close(sql, sql.indexOf('(', m.start()));
            List<String> args = split(sql.substring(m.end(), argsEnd));
            if (function.equals("GET_ASSOCIATION_RULES")) {
                while (args.size() < 10) {
                    args.add("NULL");
                }
            }
            args.add("'" + String.join(",", unfold) + "'");
            edits.add(new Edit(m.start(), tableEnd + 1,
                "DBMS_DATA_MINING." + function + "(" + String.join(", ", args) + ")"));
            Matcher alias = Pattern.compile("^\\s+(\\w+)").matcher(sql.substring(tableEnd + 1));
            if (alias.find()) {
                functionAliases.add(alias.group(1).toLowerCase(Locale.ROOT));
            }
        }
        if (function == null) {
            return sql;
        }

        for (Nested n : nested) {
            String prefix = n.source + "." + n.path.replace('.', '_') + "_";
            Matcher r = Pattern.compile("(?i)(?<![.\\w])" + Pattern.quote(n.alias) + "\\.(\\w+)").matcher(sql);
            while (r.find()) {
                if (inCode(sql, r.start()) && within(scopes[r.start()], n.scope, parents)) {
                    edits.add(new Edit(r.start(), r.end(), prefix + r.group(1).toUpperCase(Locale.ROOT)));
                }
            }
            if (n.path.equals("ITEMS")) {
                Matcher c = BARE_COLUMN_VALUE.matcher(sql);
                while (c.find()) {
                    if (inCode(sql, c.start()) && within(scopes[c.start()], n.scope, parents)) {
                        edits.add(new Edit(c.start(), c.end(), prefix + "COLUMN_VALUE"));
                    }
                }
            }
        }
        m = RULE_ATTRIBUTE.matcher(sql);
        while (m.find()) {
            if (inCode(sql, m.start())) {
                edits.add(new Edit(m.start(), m.end(), m.group(1) + ".RULE_" + m.group(2).toUpperCase(Locale.ROOT)));
            }
        }
        distinctSources(sql, scopes, nested, unfold, functionAliases, function, edits);
        return textNvl(apply(sql, edits));
    }

    /**
     * NVL(x.._ATTRIBUTE_STR_VALUE, y) has the type of its first argument on the server; H2 would
     * take y's type (a number) and fail on the text: y becomes text.
     */
    private static String textNvl(String sql) {
        Matcher m = STR_NVL.matcher(sql);
        StringBuilder out = new StringBuilder();
        int at = 0;
        while (m.find()) {
            if (m.start() < at) {
                continue;
            }
            int end = close(sql, m.end() - m.group().length() + m.group().indexOf('('));
            out.append(sql, at, m.end()).append("CAST(").append(sql, m.end(), end).append(" AS VARCHAR2(4000)))");
            at = end + 1;
        }
        return out.append(sql.substring(at)).toString();
    }

    /**
     * In a block that unfolds only some of the function's collections from a named source (a WITH
     * query), the source becomes (SELECT DISTINCT its columns and those collections FROM source).
     */
    private static void distinctSources(String sql, int[] scopes, List<Nested> nested, Set<String> unfold,
                                        Set<String> functionAliases, String function, List<Edit> edits) {
        for (Nested n : nested) {
            if (functionAliases.contains(n.source.toLowerCase(Locale.ROOT))) {
                continue;
            }
            List<String> own = new ArrayList<>();
            for (Nested o : nested) {
                if (o.scope == n.scope && o.source.equalsIgnoreCase(n.source) && !own.contains(o.path)) {
                    own.add(o.path);
                }
            }
            if (own.size() == unfold.size() || !own.get(0).equals(n.path)) {
                continue;
            }
            Matcher from = Pattern.compile("(?i)\\bFROM\\s+(" + Pattern.quote(n.source) + ")\\b(?!\\s*\\()").matcher(sql);
            while (from.find()) {
                if (inCode(sql, from.start()) && scopes[from.start()] == n.scope) {
                    edits.add(new Edit(from.start(1), from.end(1), "(SELECT DISTINCT "
                        + String.join(", ", DetailFunctions.columns(function, own)) + " FROM " + n.source + ") " + n.source));
                    break;
                }
            }
        }
    }

    /**
     * Numbers the query blocks: scopes[i] is the block (0: the statement, else 1, 2 ... for the
     * parenthesized SELECT or WITH blocks) position i is in; parents.get(b - 1) is block b's parent.
     */
    private static void scope(String sql, int[] scopes, List<Integer> parents) {
        List<Integer> stack = new ArrayList<>();
        List<Boolean> isBlock = new ArrayList<>();
        int current = 0;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (c == '\'' || c == '"') {
                int end = sql.indexOf(c, i + 1);
                end = end < 0 ? sql.length() - 1 : end;
                for (int j = i; j <= end; j++) {
                    scopes[j] = current;
                }
                i = end;
                continue;
            }
            if (c == '(') {
                boolean block = sql.substring(i + 1).matches("(?is)\\s*(SELECT|WITH)\\b.*");
                stack.add(current);
                isBlock.add(block);
                if (block) {
                    parents.add(current);
                    current = parents.size();
                }
            }
            scopes[i] = current;
            if (c == ')' && !stack.isEmpty()) {
                current = stack.remove(stack.size() - 1);
                isBlock.remove(isBlock.size() - 1);
            }
        }
    }

    /** Whether block is scope or inside it. */
    private static boolean within(int block, int scope, List<Integer> parents) {
        for (int b = block; ; b = parents.get(b - 1)) {
            if (b == scope) {
                return true;
            }
            if (b == 0) {
                return false;
            }
        }
    }

    /** Whether position i is outside string literals and quoted names. */
    static boolean inCode(String sql, int i) {
        boolean literal = false;
        boolean quoted = false;
        for (int j = 0; j < i; j++) {
            char c = sql.charAt(j);
            if (c == '\'' && !quoted) {
                literal = !literal;
            } else if (c == '"' && !literal) {
                quoted = !quoted;
            }
        }
        return !literal && !quoted;
    }

    /** The position of the parenthesis that closes the one at open. */
    static int close(String sql, int open) {
        int depth = 0;
        for (int i = open; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (c == '\'') {
                i = sql.indexOf('\'', i + 1);
                if (i < 0) {
                    break;
                }
            } else if (c == '(') {
                depth++;
            } else if (c == ')' && --depth == 0) {
                return i;
            }
        }
        return sql.length() - 1;
    }

    /** The arguments of a call, split at the commas outside parentheses and literals. */
    static List<String> split(String args) {
        List<String> parts = new ArrayList<>();
        int depth = 0;
        int start = 0;
        boolean literal = false;
        for (int i = 0; i < args.length(); i++) {
            char c = args.charAt(i);
            if (c == '\'') {
                literal = !literal;
            } else if (!literal && c == '(') {
                depth++;
            } else if (!literal && c == ')') {
                depth--;
            } else if (!literal && depth == 0 && c == ',') {
                parts.add(args.substring(start, i).trim());
                start = i + 1;
            }
        }
        if (!args.trim().isEmpty()) {
            parts.add(args.substring(start).trim());
        }
        return parts;
    }

    /** Applies the edits, skipping those inside a span another edit replaces. */
    static String apply(String sql, List<Edit> edits) {
        edits.sort((a, b) -> a.start != b.start ? Integer.compare(a.start, b.start) : Integer.compare(b.end, a.end));
        StringBuilder out = new StringBuilder();
        int at = 0;
        for (Edit e : edits) {
            if (e.start < at) {
                continue;
            }
            out.append(sql, at, e.start).append(e.text);
            at = e.end;
        }
        return out.append(sql.substring(at)).toString();
    }
}
