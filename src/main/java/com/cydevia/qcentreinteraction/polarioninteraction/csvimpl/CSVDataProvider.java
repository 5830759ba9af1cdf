package com.cydevia.qcentreinteraction.polarioninteraction.csvimpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Allows to parse data in csv (comma-separated values) format.
 */
public class CSVDataProvider {

    protected BufferedReader in;
    protected Map fieldNames = new HashMap();

    public CSVDataProvider(File filePath) throws IOException {
        init(filePath);
    }

    /**
     * Skips the first three lines and takes the fourth as the header. Its ';'-separated fields
     * each lose their first and last character, so "\"ID\";\"Status\"" maps 0 to ID and 1 to
     * Status. A file with fewer than four lines, or a header field shorter than two characters,
     * closes the reader and throws a runtime exception.
     */
    protected void init(File filePath) throws IOException {
        in = new BufferedReader(new FileReader(filePath));
        try {
            in.readLine();
            in.readLine();
            in.readLine();
            String fieldsLine = in.readLine();
            String[] fields = fieldsLine.split(";");
            for (int i = 0; i < fields.length; i++) {
                String field = fields[i];
                field = field.substring(1);
                field = field.substring(0, field.length() - 1);
                fieldNames.put(new Integer(i), field);
            }
        } catch (RuntimeException e) {
            close();
            throw e;
        }

    }

    protected void close() {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Returns null at end of file and closes the reader at that point. A record may span several
     * physical lines, which are joined without the line break until the text ends with the record
     * terminator. If the file ends first, this throws IOException. An empty line throws
     * StringIndexOutOfBoundsException.
     */
    public Map getRowInstance() throws IOException {
        Map res = null;
        if (in != null) {
            String fieldLine = in.readLine();
            if (fieldLine != null) {
                while (true) {
                    int charInd = fieldLine.length() - 1;

                    char ch = fieldLine.charAt(charInd);
                    // A record ends with ';' preceded by '"' (closing quote of a value) or by ';'
                    // (empty unquoted value).
                    if (ch != ';' || (fieldLine.charAt(charInd - 1) != ';' && fieldLine.charAt(charInd - 1) != '"')) {
                        String tmp = in.readLine();
                        if (tmp != null) {
                            fieldLine = fieldLine + tmp;

                        } else {
                            throw new IOException("Incorrect csv file format");
                        }
                    } else {
                        break;
                    }
                }

                res = parseRowLine(fieldLine);
            } else {
                close();
            }
        }
        return res;
    }

    /**
     * State 0 is outside quotes, 1 inside a quoted value, and 2 just after a quote inside a value.
     * In state 2 a second quote is kept and the value goes on, so "a""b" yields a"b and "a"""
     * yields a". Text inside <p>...</p> markup (case-insensitive) is kept as it is and not
     * scanned for quotes or separators. Every field, the last included, must end with ';',
     * because text after the final separator is not stored.
     */
    protected Map parseRowLine(String line) throws IOException {
        Map res = new HashMap();

        int state = 0;
        StringBuffer buf = new StringBuffer();
        int fieldCount = 0;
        boolean isSemicolon = false;
        int pLevel = 0;
        for (int i = 0; i < line.length(); i++) {
            char ch = line.charAt(i);

            if (ch == '<' && line.length() > i + 2) {
                StringBuffer tmp = new StringBuffer();
                tmp.append(ch);
                tmp.append(line.charAt(i + 1));
                tmp.append(line.charAt(i + 2));
                if ("<p>".equalsIgnoreCase(tmp.toString()) || "<p ".equalsIgnoreCase(tmp.toString())) {
                    ++pLevel;
                }
            }
            if (ch == '>' && i - 3 > 0) {

                StringBuffer tmp = new StringBuffer();
                tmp.append(line.charAt(i - 3));
                tmp.append(line.charAt(i - 2));
                tmp.append(line.charAt(i - 1));

                tmp.append(ch);

                if ("</p>".equalsIgnoreCase(tmp.toString())) {
                    --pLevel;
                }
            }
            if (pLevel > 0) {
                buf.append(ch);
            } else {
                if (state == 2 && ch != ';' && ch != '"') {
                    state = 1;
                }
                if (isSemicolon && ch != ';') {
                    isSemicolon = false;
                }

                if (ch == '"') {
                    if (state == 0) {
                        state = 1;
                    } else if (state == 1) {
                        state = 2;
                    } else if (state == 2) {
                        buf.append(ch);
                        state = 1;
                    }
                } else if (ch == ';') {

                    // ';' ends a field only after a closing quote, or directly after another
                    // separator (an empty field). Anywhere else it is kept as text.
                    if (state == 2 || isSemicolon) {
                        state = 0;
                        // Fields map to header names by position. A row with more fields than the
                        // header throws IOException, and the number in the message is 1-based.
                        String fieldName = (String)fieldNames.get(new Integer(fieldCount++));
                        if (fieldName != null) {
                            res.put(fieldName, buf.toString());
                        } else {
                            throw new IOException("Incorrect file handling for field number " + fieldCount);
                        }
                        buf = new StringBuffer();
                        isSemicolon = true;
                    } else {
                        buf.append(ch);

                    }
                } else {
                    buf.append(ch);
                }
            }
        }
        // A row with fewer fields than the header fails here with an unchecked exception.
        if (res.size() != fieldNames.size()) {
            throw new RuntimeException("not consistent map size");
        }
        return res;
    }

    public static void main(String[] args) throws Exception {
        String filePath = "D:/workspaces/processAuditProjects/SVNWebClient/workitems.csv";
        CSVDataProvider provider = new CSVDataProvider(new File(filePath));
        new HashSet();
        while (true) {
            Map map = provider.getRowInstance();
            if (map == null) {
                break;
            }
            if (map.get("Updated") == null || ((String)map.get("Updated")).equals("")) {
                continue;
            }
            String resol = (String)map.get("Updated");
            System.out.println(map.get("ID") + " " + resol + " " + map.get("Status") + " " + map.get("Previous Status"));
        }
    }
}
