package coom.yang.www.filelib.utils;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/**
 * One log file open for appending: text written goes to the end of the file, which is flushed
 * on each write so that a crash loses nothing already written.
 */
public class FileCUtils {
    private BufferedWriter writer;

    public synchronized void openFile(String path) throws IOException {
        closeFile();
        writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path, true), StandardCharsets.UTF_8));
    }

    public synchronized void writeText(String text) throws IOException {
        if (writer != null) {
            writer.write(text);
            writer.flush();
        }
    }

    public synchronized void closeFile() throws IOException {
        if (writer != null) {
            writer.close();
            writer = null;
        }
    }
}
