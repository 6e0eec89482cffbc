/*
 * Parses an ini stream into an ordered map of sections to key-value maps at construction, then
 * answers lookups by section and key.
 */
package com.alterel.hpsharelib.security.update;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * An ini file: "[section]" lines, "key=value" lines, and ';' or '#' comments. Sections keep their
 * order.
 */
public class IniResolver {
    private final Map<String, Map<String, String>> sections = new LinkedHashMap<>();

    public IniResolver(InputStream in) throws IOException {
        // The stream is decoded as UTF-8 and read to its end but not closed here, so the caller
        // closes it.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        Map<String, String> section = null;
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            // Comments count only at the start of a line; a ';' after a value stays part of that
            // value.
            if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
                continue;
            }
            // A repeated section name replaces the earlier map and drops its keys, though the name
            // keeps its first position in the order.
            if (line.startsWith("[") && line.endsWith("]")) {
                section = new LinkedHashMap<>();
                sections.put(line.substring(1, line.length() - 1).trim(), section);
            } else if (section != null && line.indexOf('=') > 0) {
                int eq = line.indexOf('=');
                // Splits at the first '=', so "a = b=c" gives key "a" and value "b=c"; a repeated
                // key keeps its last value.
                section.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
    }

    /** The value, or null when the section or key is absent. */
    public String getValue(String section, String key) {
        Map<String, String> values = sections.get(section);
        return values == null ? null : values.get(key);
    }

    public Set<String> getAllSection() {
        // A live view in file order; removing a name from it removes that section.
        return sections.keySet();
    }
}
