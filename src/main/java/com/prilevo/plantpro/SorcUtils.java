/*
 * Walks a directory tree and writes the text of every non-empty .java file it reaches into one
 * output file. It skips build, IDE, test and a few other named folders. main opens the output, and
 * loopRead recurses, appending each file's kept lines to a shared StringBuffer through
 * readFileToString. write then emits the whole buffer and closes the writer. Blank lines, and
 * lines whose trimmed text starts with / or *, are dropped.
 */
package com.prilevo.plantpro;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Writer;

public class SorcUtils {

    public static void main(String[] args) throws Exception {
        File root = new File("D:\\workspace\\workspace_private\\PestIdentify");
        File resSource = new File("D:\\Android\\release\\resource.txt");

        // Constructing the FileWriter creates or empties the output file before any source is
        // read.
        BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(resSource));
        StringBuffer sb = new StringBuffer();
        // Everything is gathered in memory first, and the file is written in one call after the
        // walk ends.
        loopRead(root, sb);

        write(sb.toString(), bufferedWriter);
    }

    private static void loopRead(File root, StringBuffer sb) {
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                String fileName = file.getName();
                // Names match exactly at every depth, so any folder called test or res is skipped
                // together with its whole subtree.
                boolean isFilterDir = !fileName.equals(".gradle") &&
                        !fileName.equals("gradle") &&
                        !fileName.equals(".idea") &&
                        !fileName.equals("build") &&
                        !fileName.equals("androidTest") &&
                        !fileName.equals("test") &&
                        !fileName.equals("res") &&
                        !fileName.equals("album") &&
                        !fileName.equals("filePicker");
                if (isFilterDir) {
                    loopRead(file, sb);
                }
            } else {
                String fileName = file.getName();
                long length = file.length();
                // The suffix check is case-sensitive, and zero-length files are skipped without
                // being opened.
                if (fileName.endsWith(".java") && length != 0) {
                    String data = readFileToString(file);
                    sb.append(data);
                }
            }
        }
    }

    /**
     * Kept lines are appended untrimmed, each followed by a newline. If reading fails partway, the
     * error is printed and the lines gathered so far are still returned.
     */
    private static String readFileToString(File file) {
        StringBuilder sb = new StringBuilder();

        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            String s;
            while ((s = bufferedReader.readLine())!= null) {
                String trim = s.trim();
                // Example: '    int a = 2;' is kept with its indent, while '// note' and ' *
                // @param x' are dropped.
                boolean isFilterLine = trim.length() == 0 || trim.startsWith("/") || trim.startsWith("*") ;

                if (!isFilterLine) {
                    sb.append(s).append("\n");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Closing in finally also flushes the buffered output. Failures are printed, not rethrown.
     */
    private static void write(String data, Writer writer) {
        try {
            writer.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
