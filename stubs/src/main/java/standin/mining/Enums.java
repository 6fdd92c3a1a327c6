/*
 * Part of the stand-in for the database server's mining engine: the constants of the mining API's
 * enumeration classes are kept in stored objects as "class#name" (the classes are not serializable)
 * and found again here.
 */
package standin.mining;

import javax.datamining.Enum;

public final class Enums {
    private Enums() {
    }

    public static String ref(Enum constant) {
        return constant == null ? null : constant.getClass().getName() + "#" + constant.name();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Enum> T get(String ref) {
        if (ref == null) {
            return null;
        }
        int hash = ref.indexOf('#');
        try {
            return (T) Class.forName(ref.substring(0, hash)).getField(ref.substring(hash + 1)).get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("unknown constant " + ref, e);
        }
    }
}
