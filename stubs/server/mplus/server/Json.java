// Part of the backend stand-in: its small JSON reader and writer.
package mplus.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A minimal JSON reader and writer for the backend stand-in (plain JDK; org.json is only on the
 * class path inside Robolectric). Objects are LinkedHashMaps, arrays Lists, numbers Long or Double.
 */
public final class Json {
    /**
     * The text being read. i is the read position, which each reading helper advances past what it
     * consumes, so one instance reads one document from start to end.
     */
    private final String s;
    private int i;

    private Json(String s) {
        this.s = s;
    }

    /**
     * Reads a single value and then allows only whitespace after it. For "{} x", value() stops at
     * 2 and ws() stops at 3, which is not the length 4, so the error is "bad JSON at 3: trailing
     * text".
     */
    public static Object parse(String text) {
        Json p = new Json(text);
        Object v = p.value();
        p.ws();
        if (p.i != p.s.length()) {
            throw p.error("trailing text");
        }
        return v;
    }

    /**
     * Any valid JSON that is not an object, such as "[1]" or "null", is rejected here. Keys are
     * always Strings because string() builds them.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> parseObject(String text) {
        Object v = parse(text);
        if (!(v instanceof Map)) {
            throw new IllegalArgumentException("not a JSON object");
        }
        return (Map<String, Object>) v;
    }

    /**
     * Reports the offset where reading stopped. The exception is returned rather than thrown, so
     * callers write "throw error(...)" and the compiler sees that the branch ends.
     */
    private IllegalArgumentException error(String what) {
        return new IllegalArgumentException("bad JSON at " + i + ": " + what);
    }

    private void ws() {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
            i++;
        }
    }

    /**
     * Chooses the kind of value from the first non-space character. A brace or bracket recurses, a
     * quote reads a string, the three words become literals, and anything else must start a
     * number.
     */
    private Object value() {
        ws();
        if (i >= s.length()) {
            throw error("end of text");
        }
        char c = s.charAt(i);
        if (c == '{') {
            Map<String, Object> m = new LinkedHashMap<>();
            i++;
            ws();
            // An empty object returns here, with its '}' consumed. Without this check the loop
            // would call string() and fail on the '}'.
            if (peek('}')) {
                return m;
            }
            // Each member needs a quoted key. A repeated key replaces the earlier value but keeps
            // the first key's place in the LinkedHashMap's order.
            do {
                ws();
                String k = string();
                ws();
                expect(':');
                m.put(k, value());
                ws();
            } while (peek(','));
            // After the last member only '}' is accepted. A trailing comma, as in {"a":1,}, fails
            // one step earlier, in string(), with "expected '\"'".
            expect('}');
            return m;
        }
        if (c == '[') {
            List<Object> l = new ArrayList<>();
            i++;
            ws();
            if (peek(']')) {
                return l;
            }
            do {
                l.add(value());
                ws();
            } while (peek(','));
            expect(']');
            return l;
        }
        if (c == '"') {
            return string();
        }
        if (s.startsWith("true", i)) {
            i += 4;
            return Boolean.TRUE;
        }
        if (s.startsWith("false", i)) {
            i += 5;
            return Boolean.FALSE;
        }
        if (s.startsWith("null", i)) {
            i += 4;
            return null;
        }
        // Takes the longest run of sign, digit, dot and exponent characters and leaves the
        // checking to the JDK parsers. "-12.5e3" becomes the Double -12500.0 and "42" the Long 42,
        // while "1-2" is read whole and fails as a bad number.
        int start = i;
        while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
            i++;
        }
        String num = s.substring(start, i);
        // An empty run means c can start no value, for example an 'x'.
        if (num.isEmpty()) {
            throw error("unexpected '" + c + "'");
        }
        try {
            if (num.contains(".") || num.contains("e") || num.contains("E")) {
                return Double.valueOf(num);
            }
            return Long.valueOf(num);
        } catch (NumberFormatException e) {
            throw error("bad number " + num);
        }
    }

    /**
     * Consumes c only when it is next and reports whether it did. The loops use it for an optional
     * comma and an optional closing brace or bracket.
     */
    private boolean peek(char c) {
        if (i < s.length() && s.charAt(i) == c) {
            i++;
            return true;
        }
        return false;
    }

    private void expect(char c) {
        if (!peek(c)) {
            throw error("expected '" + c + "'");
        }
    }

    private String string() {
        expect('"');
        StringBuilder b = new StringBuilder();
        while (true) {
            if (i >= s.length()) {
                throw error("unterminated string");
            }
            char c = s.charAt(i++);
            if (c == '"') {
                return b.toString();
            }
            if (c != '\\') {
                b.append(c);
                continue;
            }
            char e = s.charAt(i++);
            switch (e) {
                case 'n': b.append('\n'); break;
                case 't': b.append('\t'); break;
                case 'r': b.append('\r'); break;
                case 'b': b.append('\b'); break;
                case 'f': b.append('\f'); break;
                case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                default: b.append(e);
            }
        }
    }

    public static String write(Object v) {
        StringBuilder b = new StringBuilder();
        write(b, v);
        return b.toString();
    }

    private static void write(StringBuilder b, Object v) {
        if (v instanceof Map) {
            b.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) {
                    b.append(',');
                }
                first = false;
                // Keys go through String.valueOf, so an Integer key 1 is written as "1".
                write(b, String.valueOf(e.getKey()));
                b.append(':');
                write(b, e.getValue());
            }
            b.append('}');
        } else if (v instanceof List) {
            b.append('[');
            for (int k = 0; k < ((List<?>) v).size(); k++) {
                if (k > 0) {
                    b.append(',');
                }
                write(b, ((List<?>) v).get(k));
            }
            b.append(']');
        } else if (v instanceof String) {
            b.append('"');
            for (char c : ((String) v).toCharArray()) {
                if (c == '"' || c == '\\') {
                    b.append('\\').append(c);
                } else if (c < 0x20) {
                    b.append(String.format("\\u%04x", (int) c));
                } else {
                    b.append(c);
                }
            }
            b.append('"');
        } else {
            // Anything else is written with its toString form, and null as the word null.
            b.append(v);   // Long, Double, Boolean or null
        }
    }
}
