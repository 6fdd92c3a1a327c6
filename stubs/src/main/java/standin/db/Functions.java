/*
 * Stand-in for server functions of the database the program was written for: TO_NUMBER, TO_NCHAR,
 * LENGTHB, ORA_HASH, DBMS_ASSERT.QUALIFIED_SQL_NAME and DMSYS.ORA_MINING_VARCHAR2_NT, and TO_TEXT, the
 * server's conversion of a value to text, which the driver (OracleSql) puts where SQL turns values into
 * text. The dictionary script (standin/db/init/10-dictionary.sql) declares them as H2 aliases.
 */
package standin.db;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.regex.Pattern;

import org.h2.value.Value;
import org.h2.value.ValueNull;

public final class Functions {
    private static final String IDENTIFIER = "(?:[A-Za-z][A-Za-z0-9_$#]*|\"[^\"]+\")";
    private static final Pattern QUALIFIED_NAME = Pattern.compile(
        "\\s*" + IDENTIFIER + "(?:\\." + IDENTIFIER + ")*(?:@" + IDENTIFIER + "(?:\\." + IDENTIFIER + ")*)?\\s*");

    private Functions() {
    }

    public static BigDecimal toNumber(String text) throws SQLException {
        if (text == null) {
            return null;
        }
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            throw new SQLException("ORA-01722: invalid number", "22018", 1722);
        }
    }

    /** TO_NCHAR(n, format) is TO_CHAR in the national character set, which is Unicode here anyway. */
    public static String toNChar(Connection conn, BigDecimal number, String format) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement("SELECT TO_CHAR(CAST(? AS NUMBER), ?)")) {
            ps.setBigDecimal(1, number);
            ps.setString(2, format);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                return rs.getString(1);
            }
        }
    }

    /** The length in bytes, in the database character set (UTF-8). */
    public static Integer lengthB(String text) {
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8).length;
    }

    public static Long oraHash(String value) {
        return oraHash(value, 4294967295L, 0);
    }

    public static Long oraHash(String value, long maxBucket) {
        return oraHash(value, maxBucket, 0);
    }

    /**
     * A bucket in 0..maxBucket from the value and the seed. Numbers hash by their value, so 7 and
     * 7.0 fall in the same bucket.
     */
    public static Long oraHash(String value, long maxBucket, long seed) {
        if (value == null) {
            return null;
        }
        String text = value;
        try {
            text = new BigDecimal(value.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException notNumber) {
            // hashed as text
        }
        long h = 0xcbf29ce484222325L ^ seed;
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            h = (h ^ (b & 0xff)) * 0x100000001b3L;
        }
        h = (h ^ (h >>> 33)) * 0xff51afd7ed558ccdL;
        h = (h ^ (h >>> 33)) * 0xc4ceb9fe1a85ec53L;
        h ^= h >>> 33;
        return Long.remainderUnsigned(h, maxBucket + 1);
    }

    public static String qualifiedSqlName(String name) throws SQLException {
        if (name == null || !QUALIFIED_NAME.matcher(name).matches()) {
            throw new SQLException("ORA-44004: invalid qualified SQL name", "42000", 44004);
        }
        return name;
    }

    /** A value as text: numbers as the original server writes them (30 and 0.5, not 3E+1), else as H2 does. */
    public static String text(Value value) {
        if (value == ValueNull.INSTANCE) {
            return null;
        }
        switch (value.getValueType()) {
        case Value.NUMERIC:
        case Value.DECFLOAT:
        case Value.DOUBLE:
        case Value.REAL:
            try {
                BigDecimal number = value.getBigDecimal();
                return number.signum() == 0 ? "0" : number.stripTrailingZeros().toPlainString();
            } catch (RuntimeException notFinite) {
                return value.getString();
            }
        default:
            return value.getString();
        }
    }

    public static String[] varchar2List(String... values) {
        return values;
    }
}
