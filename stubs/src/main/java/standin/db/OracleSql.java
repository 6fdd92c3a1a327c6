/*
 * Part of the stand-in for the database server: turns the vendor's SQL dialect, as the program writes
 * it, into SQL that H2 (MODE=Oracle) runs. The other SqlRewriter services run first. Rewritten here:
 * the (+) outer joins, COUNT (a NUMBER on the original server, so that a count divided by a count is
 * no integer division), CAST(COLLECT(DM_Nested_Numerical(n, v)) AS DM_Nested_Numericals) and its
 * categorical form, DROP TABLE ... PURGE, the text index type of CREATE INDEX (a plain index here),
 * numbers turned into text by || and CAST (30, where H2 writes its NUMBER values as 3E+1), NVL of a
 * text (the type of its first argument, where H2 takes the higher type) and PERCENTILE_CONT/MEDIAN of
 * NUMBER values (which H2 cannot interpolate in the exponent form it keeps them in).
 */
package standin.db;

import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.regex.Pattern;

public final class OracleSql {
    private static final List<SqlRewriter> REWRITERS = new ArrayList<>();
    private static final Pattern TRIGGERS = Pattern.compile("(?i)\\(\\s*\\+\\s*\\)|\\bCOUNT\\b|\\bCOLLECT\\b"
        + "|\\bDM_NESTED_|\\bPURGE\\b|\\bINDEXTYPE\\b|\\|\\||\\bCAST\\b|\\bNVL\\b|\\bPERCENTILE_CONT\\b|\\bMEDIAN\\b");
    private static final Pattern PLAN_TABLE = Pattern.compile("(?i)\\bPLAN_TABLE\\b");
    /** The vendor's PLAN_TABLE columns that EXPLAIN PLAN fills; the table is each session's own. */
    private static final String CREATE_PLAN_TABLE = "CREATE LOCAL TEMPORARY TABLE IF NOT EXISTS PLAN_TABLE"
        + " (STATEMENT_ID VARCHAR2(30), ID NUMBER(38), PARENT_ID NUMBER(38), OPERATION VARCHAR2(30),"
        + " OPTIONS VARCHAR2(255), OBJECT_NAME VARCHAR2(128), COST NUMBER(38), CARDINALITY NUMBER(38)) TRANSACTIONAL";
    private static final String TEXT = "ORADICT.TO_TEXT";
    private static final Set<String> CHARACTER_TYPES = Set.of("VARCHAR2", "VARCHAR", "CHAR", "CHARACTER",
        "NVARCHAR2", "NCHAR", "CLOB", "NCLOB");
    private static final Set<String> ARITHMETIC = Set.of("+", "-", "*", "/");
    /** Words that end or begin no operand of an expression. */
    private static final Set<String> KEYWORDS = Set.of("SELECT", "FROM", "WHERE", "AND", "OR", "NOT", "CASE",
        "WHEN", "THEN", "ELSE", "AS", "ON", "BY", "IN", "IS", "LIKE", "BETWEEN", "UNION", "ALL", "DISTINCT",
        "INTO", "VALUES", "SET", "HAVING", "GROUP", "ORDER", "JOIN", "EXISTS", "ANY", "SOME", "WITH", "OVER",
        "PARTITION", "ESCAPE", "ASC", "DESC", "NULLS", "USING", "MINUS", "INTERSECT", "EXCEPT", "FETCH", "RETURN");

    static {
        for (SqlRewriter rewriter : ServiceLoader.load(SqlRewriter.class, SqlRewriter.class.getClassLoader())) {
            REWRITERS.add(rewriter);
        }
    }

    private OracleSql() {
    }

    /** The SQL H2 runs for sql: the SqlRewriter services' rewrites, then the dialect's. */
    public static String rewrite(String sql, Connection h2) throws SQLException {
        for (SqlRewriter rewriter : REWRITERS) {
            sql = rewriter.rewrite(sql, h2);
        }
        if (sql != null && PLAN_TABLE.matcher(sql).find()) {
            planTable(h2);
        }
        if (sql == null || !TRIGGERS.matcher(sql).find()) {
            return sql;
        }
        List<Node> nodes = parse(sql);
        if (nodes == null) {
            return sql;
        }
        rewrite(nodes);
        dropPurge(nodes);
        plainIndex(nodes);
        numbersAsText(nodes);
        typed(nodes, h2);
        return render(nodes);
    }

    /** Makes the session's PLAN_TABLE, unless it has one (the server makes it when it is first named). */
    static void planTable(Connection h2) throws SQLException {
        try (Statement s = h2.createStatement()) {
            s.execute(CREATE_PLAN_TABLE);
        }
    }

    /**
     * For "EXPLAIN PLAN [SET STATEMENT_ID = 'id'] FOR statement": {id (null when not given), statement};
     * else null.
     */
    static String[] explainPlan(String sql) {
        if (!sql.stripLeading().regionMatches(true, 0, "EXPLAIN", 0, 7)) {
            return null;
        }
        List<Node> nodes = parse(sql);
        if (nodes == null || nodes.size() < 4 || !nodes.get(0).is("EXPLAIN") || !nodes.get(1).is("PLAN")) {
            return null;
        }
        int i = 2;
        String id = null;
        if (nodes.size() > 7 && nodes.get(2).is("SET") && nodes.get(3).is("STATEMENT_ID") && nodes.get(4).text.equals("=")
            && nodes.get(5).text.startsWith("'")) {
            String literal = nodes.get(5).text;
            id = literal.substring(1, literal.length() - 1).replace("''", "'");
            i = 6;
        }
        return nodes.get(i).is("FOR") ? new String[] { id, render(nodes.subList(i + 1, nodes.size())).trim() } : null;
    }

    /**
     * For DROP TABLE/VIEW and CREATE [OR REPLACE] [FORCE] VIEW: {verb, schema, name} with the names
     * as the server stores them (schema null when not given); else null.
     */
    static String[] ddlTarget(String sql) {
        String head = sql.stripLeading().toUpperCase(Locale.ROOT);
        if (!head.startsWith("DROP") && !head.startsWith("CREATE")) {
            return null;
        }
        List<Node> nodes = parse(sql);
        if (nodes == null) {
            return null;
        }
        List<Node> words = new ArrayList<>();
        for (Node n : nodes) {
            if (n.kids != null || n.text.isEmpty()) {
                break;
            }
            words.add(n);
        }
        int i = 1;
        String verb;
        if (words.size() > 2 && words.get(0).is("DROP") && (words.get(1).is("TABLE") || words.get(1).is("VIEW"))) {
            verb = "DROP";
        } else if (words.size() > 2 && words.get(0).is("CREATE")) {
            if (words.get(i).is("OR") && words.size() > i + 2 && words.get(i + 1).is("REPLACE")) {
                i += 2;
            }
            if (words.get(i).is("FORCE") || words.get(i).is("NOFORCE")) {
                i++;
            }
            if (i >= words.size() || !words.get(i).is("VIEW")) {
                return null;
            }
            verb = "CREATE VIEW";
        } else {
            return null;
        }
        i++;
        if (i >= words.size()) {
            return null;
        }
        String first = name(words.get(i));
        if (i + 2 < words.size() && words.get(i + 1).text.equals(".")) {
            return new String[] { verb, first, name(words.get(i + 2)) };
        }
        return new String[] { verb, null, first };
    }

    /**
     * An anonymous block "BEGIN statement; ... [EXCEPTION WHEN OTHERS THEN statement; ...] END;" as
     * {body, handler}: each statement is {SQL text} for EXECUTE IMMEDIATE 'text' or an SQL statement,
     * or {null, parameter index, value} for "? := value" (value SQLERRM, NULL or a literal); null when
     * sql is not such a block.
     */
    static List<List<String[]>> block(String sql) {
        List<Node> nodes = parse(sql);
        if (nodes == null || !nodes.get(0).is("BEGIN")) {
            return null;
        }
        List<List<String[]>> parts = List.of(new ArrayList<>(), new ArrayList<>());
        List<String[]> part = parts.get(0);
        int parameters = 0;
        List<Node> statement = new ArrayList<>();
        for (Node n : nodes.subList(1, nodes.size())) {
            if (n.text.equals("?")) {
                parameters++;
            }
            if (!n.text.equals(";")) {
                if (statement.isEmpty() && n.is("EXCEPTION")) {
                    part = parts.get(1);
                } else if (!(statement.isEmpty() && part == parts.get(1) && (n.is("WHEN") || n.is("OTHERS") || n.is("THEN")))) {
                    statement.add(n);
                }
                continue;
            }
            if (statement.size() == 1 && statement.get(0).is("END")) {
                return parts;
            }
            if (statement.size() == 3 && statement.get(0).is("EXECUTE") && statement.get(1).is("IMMEDIATE")
                && statement.get(2).text.startsWith("'")) {
                String text = statement.get(2).text;
                part.add(new String[] { text.substring(1, text.length() - 1).replace("''", "'") });
            } else if (statement.size() == 4 && statement.get(0).text.equals("?") && statement.get(1).text.equals(":")
                && statement.get(2).text.equals("=")) {
                part.add(new String[] { null, String.valueOf(parameters), statement.get(3).text });
            } else if (!(statement.size() == 1 && statement.get(0).is("NULL"))) {
                part.add(new String[] { render(statement).trim() });
            }
            statement.clear();
        }
        return null;
    }

    /** The text after the top-level AS of a CREATE VIEW statement. */
    static String viewQuery(String sql) {
        List<Node> nodes = parse(sql);
        for (int i = 0; nodes != null && i < nodes.size(); i++) {
            if (nodes.get(i).is("AS")) {
                return render(nodes.subList(i + 1, nodes.size())).trim();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------
    // Tokens: a Node is a word, literal or symbol with the white space and comments before it, or a
    // parenthesised group of nodes.

    private static final class Node {
        String space;
        String text;
        List<Node> kids;
        String closeSpace = "";

        Node(String space, String text) {
            this.space = space;
            this.text = text;
        }

        Node(String space, List<Node> kids) {
            this(space, "(");
            this.kids = kids;
        }

        boolean is(String word) {
            return kids == null && text.equalsIgnoreCase(word);
        }

        boolean isOuterMark() {
            return kids != null && kids.size() == 1 && kids.get(0).text.equals("+");
        }
    }

    private static List<Node> parse(String sql) {
        List<List<Node>> lists = new ArrayList<>();
        List<Node> groups = new ArrayList<>();
        List<Node> current = new ArrayList<>();
        StringBuilder space = new StringBuilder();
        int n = sql.length();
        int i = 0;
        while (i < n) {
            char c = sql.charAt(i);
            char next = i + 1 < n ? sql.charAt(i + 1) : 0;
            int start = i;
            if (Character.isWhitespace(c)) {
                space.append(c);
                i++;
                continue;
            } else if (c == '-' && next == '-' || c == '/' && next == '*') {
                int end = c == '-' ? sql.indexOf('\n', i) : sql.indexOf("*/", i + 2);
                end = end < 0 ? n : c == '-' ? end : end + 2;
                space.append(sql, i, end);
                i = end;
                continue;
            } else if (c == '\'' || c == '"') {
                i++;
                while (i < n && (sql.charAt(i) != c || i + 1 < n && sql.charAt(i + 1) == c)) {
                    i += sql.charAt(i) == c ? 2 : 1;
                }
                i++;
            } else if (Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '#') {
                while (i < n && (Character.isLetterOrDigit(sql.charAt(i)) || "_$#".indexOf(sql.charAt(i)) >= 0)) {
                    i++;
                }
            } else if (c == '(') {
                Node group = new Node(space.toString(), new ArrayList<>());
                current.add(group);
                lists.add(current);
                groups.add(group);
                current = group.kids;
                space.setLength(0);
                i++;
                continue;
            } else if (c == ')') {
                if (groups.isEmpty()) {
                    return null;
                }
                groups.remove(groups.size() - 1).closeSpace = space.toString();
                current = lists.remove(lists.size() - 1);
                space.setLength(0);
                i++;
                continue;
            } else {
                i++;
            }
            current.add(new Node(space.toString(), sql.substring(start, Math.min(i, n))));
            space.setLength(0);
        }
        if (!groups.isEmpty()) {
            return null;
        }
        current.add(new Node(space.toString(), ""));
        return current;
    }

    private static String render(List<Node> nodes) {
        StringBuilder b = new StringBuilder();
        render(nodes, b);
        return b.toString();
    }

    private static void render(List<Node> nodes, StringBuilder b) {
        for (Node n : nodes) {
            b.append(n.space).append(n.text);
            if (n.kids != null) {
                render(n.kids, b);
                b.append(n.closeSpace).append(')');
            }
        }
    }

    /** An identifier as the server stores it: quoted as written, else in upper case. */
    private static String name(Node n) {
        return n.text.startsWith("\"") ? n.text.substring(1, n.text.length() - 1).replace("\"\"", "\"")
            : n.text.toUpperCase(Locale.ROOT);
    }

    private static boolean isCall(List<Node> nodes, int i, String name) {
        return nodes.get(i).is(name) && i + 1 < nodes.size() && nodes.get(i + 1).kids != null
            && (i == 0 || !nodes.get(i - 1).text.equals("."));
    }

    // ---------------------------------------------------------------------------------------------

    private static void rewrite(List<Node> nodes) {
        for (Node n : nodes) {
            if (n.kids != null) {
                rewrite(n.kids);
            }
        }
        for (int i = 0; i < nodes.size(); i++) {
            if (isCall(nodes, i, "COLLECT")) {
                nodes.get(i).text = "ARRAY_AGG";
            } else if (isCall(nodes, i, "DM_NESTED_NUMERICAL") || isCall(nodes, i, "DM_NESTED_CATEGORICAL")) {
                nodes.get(i).text = "ROW";
            } else if (isCall(nodes, i, "COUNT")) {
                int end = i + 2;
                if (end + 1 < nodes.size() && nodes.get(end).is("OVER") && nodes.get(end + 1).kids != null) {
                    end += 2;
                }
                List<Node> count = new ArrayList<>(nodes.subList(i, end));
                Node cast = new Node(count.get(0).space, "CAST");
                count.get(0).space = "";
                count.add(new Node(" ", "AS"));
                count.add(new Node(" ", "NUMBER"));
                nodes.subList(i, end).clear();
                nodes.add(i, cast);
                nodes.add(i + 1, new Node("", count));
                i++;
            }
        }
        int start = 0;
        for (int i = 0; i <= nodes.size(); i++) {
            if (i == nodes.size() || nodes.get(i).is("UNION") || nodes.get(i).is("INTERSECT")
                || nodes.get(i).is("MINUS") || nodes.get(i).is("EXCEPT")) {
                List<Node> block = nodes.subList(start, i);
                int size = block.size();
                outerJoins(block);
                i += block.size() - size;
                start = i + 1;
            }
        }
    }

    private static void dropPurge(List<Node> nodes) {
        int last = nodes.size() - 2;
        if (last > 2 && nodes.get(0).is("DROP") && nodes.get(1).is("TABLE") && nodes.get(last).is("PURGE")) {
            nodes.remove(last);
        }
    }

    /**
     * CREATE INDEX ... INDEXTYPE IS type [PARAMETERS (...)]: a text index of the original server, here
     * a plain index on the column.
     */
    private static void plainIndex(List<Node> nodes) {
        if (nodes.get(0).is("CREATE")) {
            int type = indexOf(nodes, 1, nodes.size(), "INDEXTYPE");
            if (type > 0 && indexOf(nodes, 1, type, "INDEX") > 0) {
                nodes.subList(type, nodes.size() - 1).clear();
            }
        }
    }

    /**
     * Wraps each operand of || that is no text literal, and the value of a CAST to a character type,
     * in ORADICT.TO_TEXT: numbers then become text as on the original server.
     */
    private static void numbersAsText(List<Node> nodes) {
        for (int i = 0; i < nodes.size(); i++) {
            Node n = nodes.get(i);
            if (n.kids == null) {
                continue;
            }
            numbersAsText(n.kids);
            int as = indexOf(n.kids, 0, n.kids.size(), "AS");
            if (i > 0 && isCall(nodes, i - 1, "CAST") && as > 0 && as + 1 < n.kids.size()
                && CHARACTER_TYPES.contains(n.kids.get(as + 1).text.toUpperCase(Locale.ROOT))) {
                wrap(n.kids, 0, as, TEXT);
            }
        }
        List<int[]> operands = new ArrayList<>();
        for (int i = 1; i + 2 < nodes.size(); i++) {
            if (nodes.get(i).text.equals("|") && nodes.get(i + 1).text.equals("|") && nodes.get(i + 1).space.isEmpty()) {
                int[] left = { operandStart(nodes, i - 1), i };
                if (operands.isEmpty() || left[0] >= operands.get(operands.size() - 1)[1]) {
                    operands.add(left);
                }
                operands.add(new int[] { i + 2, operandEnd(nodes, i + 2) });
            }
        }
        for (int k = operands.size() - 1; k >= 0; k--) {
            int[] o = operands.get(k);
            boolean literal = o[1] - o[0] == 1 && nodes.get(o[0]).text.startsWith("'");
            if (o[1] > o[0] && !literal && !nodes.get(o[0]).text.equals(TEXT)) {
                wrap(nodes, o[0], o[1], TEXT);
            }
        }
    }

    /** Replaces nodes from..to by a call of function with them as its argument. */
    private static void wrap(List<Node> nodes, int from, int to, String function) {
        List<Node> argument = new ArrayList<>(nodes.subList(from, to));
        Node call = new Node(argument.get(0).space, function);
        argument.get(0).space = "";
        nodes.subList(from, to).clear();
        nodes.add(from, new Node("", argument));
        nodes.add(from, call);
    }

    private static boolean isWord(Node n) {
        return n.kids == null && !n.text.isEmpty() && (Character.isLetterOrDigit(n.text.charAt(0))
            || "_$#\"?".indexOf(n.text.charAt(0)) >= 0) && !KEYWORDS.contains(n.text.toUpperCase(Locale.ROOT));
    }

    private static boolean endsOperand(Node n) {
        return isWord(n) || n.kids != null || n.text.startsWith("'") || n.is("END");
    }

    /** The first node of the operand (terms joined by + - * /) that ends at node last. */
    private static int operandStart(List<Node> nodes, int last) {
        int start = termStart(nodes, last);
        while (start > 1 && ARITHMETIC.contains(nodes.get(start - 1).text) && endsOperand(nodes.get(start - 2))) {
            start = termStart(nodes, start - 2);
        }
        return start > 0 && (nodes.get(start - 1).text.equals("-") || nodes.get(start - 1).text.equals("+")) ? start - 1 : start;
    }

    private static int termStart(List<Node> nodes, int last) {
        int k = last;
        if (nodes.get(k).is("END")) {
            for (int depth = 0; k >= 0; k--) {
                depth += nodes.get(k).is("END") ? 1 : nodes.get(k).is("CASE") ? -1 : 0;
                if (depth == 0) {
                    return k;
                }
            }
            return last;
        }
        if (nodes.get(k).kids != null) {
            if (k > 1 && nodes.get(k - 1).is("OVER") && nodes.get(k - 2).kids != null) {
                k -= 2;
            }
            if (k == 0 || !isWord(nodes.get(k - 1))) {
                return k;
            }
            k--;
        }
        while (k > 1 && nodes.get(k - 1).text.equals(".") && isWord(nodes.get(k - 2))) {
            k -= 2;
        }
        return k > 0 && nodes.get(k - 1).text.equals(".") ? k - 1 : k;
    }

    /** The node after the operand (terms joined by + - * /) that begins at node first. */
    private static int operandEnd(List<Node> nodes, int first) {
        int end = termEnd(nodes, nodes.get(first).text.equals("-") || nodes.get(first).text.equals("+") ? first + 1 : first);
        while (end + 1 < nodes.size() && ARITHMETIC.contains(nodes.get(end).text) && nodes.get(end + 1).text.length() > 0
            && (endsOperand(nodes.get(end + 1)) || nodes.get(end + 1).is("CASE"))) {
            end = termEnd(nodes, end + 1);
        }
        return end;
    }

    private static int termEnd(List<Node> nodes, int first) {
        int k = first;
        if (k >= nodes.size()) {
            return k;
        }
        if (nodes.get(k).is("CASE")) {
            for (int depth = 0; k < nodes.size(); k++) {
                depth += nodes.get(k).is("CASE") ? 1 : nodes.get(k).is("END") ? -1 : 0;
                if (depth == 0) {
                    return k + 1;
                }
            }
            return first + 1;
        }
        k = nodes.get(k).text.equals(".") && k + 1 < nodes.size() ? k + 1 : k;
        if (nodes.get(k).kids != null) {
            return k + 1;
        }
        int end = k + 1;
        while (end + 1 < nodes.size() && nodes.get(end).text.equals(".") && isWord(nodes.get(end + 1))) {
            end += 2;
        }
        if (end < nodes.size() && nodes.get(end).kids != null && isWord(nodes.get(k))) {
            end++;
            if (end + 1 < nodes.size() && nodes.get(end).is("OVER") && nodes.get(end + 1).kids != null) {
                end += 2;
            }
        }
        return end;
    }

    /** An expression of a statement whose type H2 is asked for, and where it goes in the statement. */
    private static final class Probe {
        final List<Node> list;
        final int at;
        final List<Node> expression;
        /** The node list to change once the type is known; its nodes from..to. */
        final List<Node> target;
        final int from;
        final int to;
        int parameter;
        String type;

        Probe(List<Node> list, int at, List<Node> expression, List<Node> target, int from, int to) {
            this.list = list;
            this.at = at;
            this.expression = expression;
            this.target = target;
            this.from = from;
            this.to = to;
        }

        boolean isNvl() {
            return list.get(at).kids == null;
        }
    }

    /**
     * NVL(a, b): on the original server of the type of a, so b becomes text when a is text. The value
     * of PERCENTILE_CONT(p) WITHIN GROUP (ORDER BY x) and MEDIAN(x): NUMERIC when x is a NUMBER. Both
     * need the type of an expression where it stands: H2 gives it as the type of a parameter compared
     * with it, in a copy of the statement that it prepares but does not run. Left as they are when
     * that fails.
     */
    private static void typed(List<Node> nodes, Connection h2) {
        List<Probe> probes = new ArrayList<>();
        probes(nodes, probes);
        if (probes.isEmpty()) {
            return;
        }
        Map<Node, Probe> at = new IdentityHashMap<>();
        for (Probe p : probes) {
            at.put(p.list.get(p.at), p);
        }
        int start = indexOf(nodes, 0, nodes.size(), "SELECT", "WITH");
        StringBuilder b = new StringBuilder();
        render(nodes.subList(Math.max(start, 0), nodes.size()), b, at, new int[1]);
        try (PreparedStatement ps = h2.prepareStatement(b.toString())) {
            ParameterMetaData md = ps.getParameterMetaData();
            for (Probe p : probes) {
                if (p.parameter > 0) {
                    int type = md.getParameterType(p.parameter);
                    p.type = Set.of(Types.CHAR, Types.VARCHAR, Types.LONGVARCHAR, Types.CLOB, Types.NCHAR,
                        Types.NVARCHAR, Types.NCLOB).contains(type) ? "CHAR" : md.getParameterTypeName(p.parameter);
                }
            }
        } catch (SQLException notPrepared) {
            return;
        }
        for (Probe p : probes) {
            if (p.isNvl() && "CHAR".equals(p.type)) {
                wrap(p.target, p.from, p.to, TEXT);
            } else if (!p.isNvl() && "DECFLOAT".equals(p.type)) {
                wrap(p.target, p.from, p.to, "CAST");
                List<Node> cast = p.target.get(p.from + 1).kids;
                cast.add(new Node(" ", "AS"));
                cast.add(new Node(" ", "NUMERIC"));
                cast.add(new Node("", List.of(new Node("", "200"), new Node("", ","), new Node(" ", "100"))));
            }
        }
    }

    /** The probes of nodes, inner ones first. */
    private static void probes(List<Node> nodes, List<Probe> probes) {
        for (int i = 0; i < nodes.size(); i++) {
            List<Node> kids = nodes.get(i).kids;
            if (kids == null) {
                continue;
            }
            probes(kids, probes);
            if (i > 0 && isCall(nodes, i - 1, "NVL")) {
                int comma = indexOf(kids, 0, kids.size(), ",");
                if (comma == 1 && (kids.get(0).text.startsWith("'") || kids.get(0).is("NULL") || kids.get(0).text.equals("?"))) {
                    continue;
                }
                if (comma > 0) {
                    probes.add(new Probe(nodes, i - 1, kids.subList(0, comma), kids, comma + 1, kids.size()));
                }
            } else if (i > 0 && isCall(nodes, i - 1, "MEDIAN") && !kids.isEmpty()) {
                probes.add(new Probe(nodes, i, kids, kids, 0, kids.size()));
            } else if (i > 3 && nodes.get(i - 1).is("GROUP") && nodes.get(i - 2).is("WITHIN")
                && isCall(nodes, i - 4, "PERCENTILE_CONT") && kids.size() > 2 && kids.get(0).is("ORDER")) {
                int end = indexOf(kids, 2, kids.size(), "ASC", "DESC", "NULLS");
                end = end < 0 ? kids.size() : end;
                probes.add(new Probe(nodes, i, kids.subList(2, end), kids, 2, end));
            }
        }
    }

    /**
     * Renders nodes with each probe in place of its node: an NVL call as CASE WHEN (a) = ? THEN (a) END,
     * a group as (CASE WHEN (x) = ? THEN x END); counts the parameters.
     */
    private static void render(List<Node> nodes, StringBuilder b, Map<Node, Probe> probes, int[] parameters) {
        for (int i = 0; i < nodes.size(); i++) {
            Node n = nodes.get(i);
            Probe p = probes.get(n);
            b.append(n.space);
            if (p != null && p.isNvl()) {
                b.append("CASE WHEN (");
                render(p.expression, b, probes, parameters);
                p.parameter = ++parameters[0];
                b.append(") = ? THEN (");
                render(p.expression, b, probes, parameters);
                b.append(") END");
                i++;
                continue;
            }
            b.append(n.text);
            if (n.text.equals("?")) {
                parameters[0]++;
            }
            if (p != null) {
                List<Node> before = n.kids.subList(0, p.from);
                render(before, b, probes, parameters);
                b.append(" CASE WHEN (");
                render(p.expression, b, probes, parameters);
                p.parameter = ++parameters[0];
                b.append(") = ? THEN (");
                render(p.expression, b, probes, parameters);
                b.append(") END");
                render(n.kids.subList(p.to, n.kids.size()), b, probes, parameters);
                b.append(n.closeSpace).append(')');
            } else if (n.kids != null) {
                render(n.kids, b, probes, parameters);
                b.append(n.closeSpace).append(')');
            }
        }
    }

    private static int indexOf(List<Node> nodes, int from, int to, String... words) {
        for (int i = from; i < to; i++) {
            for (String w : words) {
                if (nodes.get(i).is(w)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Turns "FROM a, b WHERE a.x = b.x(+) AND ..." into "FROM a LEFT OUTER JOIN b ON a.x = b.x WHERE
     * ...": each table marked (+) joins on its marked conditions. Left unchanged when the block is
     * not of that plain form.
     */
    private static void outerJoins(List<Node> block) {
        int select = indexOf(block, 0, block.size(), "SELECT");
        int from = select < 0 ? -1 : indexOf(block, select + 1, block.size(), "FROM");
        int where = from < 0 ? -1 : indexOf(block, from + 1, block.size(), "WHERE");
        if (where < 0) {
            return;
        }
        int end = indexOf(block, where + 1, block.size(), "GROUP", "HAVING", "ORDER", "CONNECT", "START", "FETCH");
        end = end < 0 ? block.size() : end;
        if (indexOf(block, where + 1, end, "OR") >= 0
            || indexOf(block, from + 1, where, "JOIN") >= 0) {
            return;
        }
        List<List<Node>> conditions = split(block.subList(where + 1, end), "AND");
        List<List<Node>> items = split(block.subList(from + 1, where), ",");
        List<String> aliases = new ArrayList<>();
        for (List<Node> item : items) {
            Node last = item.get(item.size() - 1);
            if (last.kids != null) {
                return;
            }
            aliases.add(name(last));
        }
        List<List<List<Node>>> joinConditions = new ArrayList<>();
        for (int k = 0; k < items.size(); k++) {
            joinConditions.add(new ArrayList<>());
        }
        List<List<Node>> kept = new ArrayList<>();
        for (List<Node> condition : conditions) {
            Set<String> marked = new HashSet<>();
            if (!marks(condition, marked, false)) {
                return;
            }
            if (marked.isEmpty()) {
                kept.add(condition);
            } else if (marked.size() == 1 && aliases.contains(marked.iterator().next())) {
                joinConditions.get(aliases.indexOf(marked.iterator().next())).add(condition);
            } else {
                return;
            }
        }
        if (kept.size() == conditions.size()) {
            return;
        }
        for (List<Node> condition : conditions) {
            marks(condition, new HashSet<>(), true);
        }
        // The inner tables first (cross joined; their conditions stay in WHERE), then each outer
        // table once the tables its conditions name are joined.
        List<Node> joined = new ArrayList<>();
        Set<String> placed = new HashSet<>();
        List<Integer> outer = new ArrayList<>();
        for (int k = 0; k < items.size(); k++) {
            if (joinConditions.get(k).isEmpty()) {
                append(joined, joined.isEmpty() ? null : "CROSS JOIN", items.get(k));
                placed.add(aliases.get(k));
            } else {
                outer.add(k);
            }
        }
        while (!outer.isEmpty()) {
            int pick = outer.get(0);
            for (int k : outer) {
                Set<String> named = new HashSet<>();
                for (List<Node> c : joinConditions.get(k)) {
                    qualifiers(c, named);
                }
                named.remove(aliases.get(k));
                named.retainAll(aliases);
                if (placed.containsAll(named)) {
                    pick = k;
                    break;
                }
            }
            outer.remove(Integer.valueOf(pick));
            append(joined, joined.isEmpty() ? null : "LEFT OUTER JOIN", items.get(pick));
            List<List<Node>> on = joinConditions.get(pick);
            for (int c = 0; c < on.size(); c++) {
                append(joined, c == 0 ? "ON" : "AND", on.get(c));
            }
            placed.add(aliases.get(pick));
        }
        List<Node> tail = new ArrayList<>();
        for (int c = 0; c < kept.size(); c++) {
            append(tail, c == 0 ? "WHERE" : "AND", kept.get(c));
        }
        List<Node> rest = new ArrayList<>(block.subList(end, block.size()));
        block.subList(from + 1, block.size()).clear();
        block.addAll(joined);
        block.addAll(tail);
        block.addAll(rest);
    }

    private static void append(List<Node> to, String keywords, List<Node> part) {
        if (keywords != null) {
            for (String k : keywords.split(" ")) {
                to.add(new Node(" ", k));
            }
        }
        part.get(0).space = " ";
        to.addAll(part);
    }

    /** Splits at the top-level separators; the AND of a BETWEEN is no separator. */
    private static List<List<Node>> split(List<Node> nodes, String separator) {
        List<List<Node>> parts = new ArrayList<>();
        List<Node> part = new ArrayList<>();
        boolean between = false;
        for (Node n : nodes) {
            if (n.is(separator) && !between) {
                parts.add(part);
                part = new ArrayList<>();
                continue;
            }
            if (n.is("AND")) {
                between = false;
            } else if (n.is("BETWEEN")) {
                between = true;
            }
            part.add(n);
        }
        parts.add(part);
        parts.removeIf(List::isEmpty);
        return parts;
    }

    /**
     * Adds the qualifier of each column marked (+) to marked, and removes the marks if remove; false
     * if a marked column has no qualifier.
     */
    private static boolean marks(List<Node> nodes, Set<String> marked, boolean remove) {
        for (int i = 0; i < nodes.size(); i++) {
            Node n = nodes.get(i);
            if (n.isOuterMark()) {
                if (i < 3 || !nodes.get(i - 2).text.equals(".")) {
                    return false;
                }
                marked.add(name(nodes.get(i - 3)));
                if (remove) {
                    nodes.remove(i--);
                }
            } else if (n.kids != null && !marks(n.kids, marked, remove)) {
                return false;
            }
        }
        return true;
    }

    private static void qualifiers(List<Node> nodes, Set<String> names) {
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i).kids != null) {
                qualifiers(nodes.get(i).kids, names);
            } else if (i + 1 < nodes.size() && nodes.get(i + 1).text.equals(".")) {
                names.add(name(nodes.get(i)));
            }
        }
    }
}
