/*
 * File helpers over java.nio Files that read a whole file as text or as lines, write or append
 * text, write lines, and write bytes. The overloads without a charset use UTF-8. Writes replace
 * existing content, while appendToFile adds to the end.
 */
package com.ralbevel.cslyric.getter.app.poweramp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;

public class Utils {
    private static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    public static void appendToFile(String filename, String content) throws IOException {
        appendToFile(filename, content, DEFAULT_CHARSET);
    }

    public static String readFileToString(String filename) throws IOException {
        return readFileToString(filename, DEFAULT_CHARSET);
    }

    public static List<String> readLines(String filename) throws IOException {
        return readLines(filename, DEFAULT_CHARSET);
    }

    public static void writeLines(String filename, List<String> lines) throws IOException {
        // Only this overload creates parent directories; a bare filename makes getParentFile
        // return null, and this line then throws NullPointerException.
        new File(filename).getParentFile().mkdirs();
        writeLines(filename, lines, DEFAULT_CHARSET);
    }

    public static void writeStringToFile(String filename, String content) throws IOException {
        writeStringToFile(filename, content, DEFAULT_CHARSET);
    }

    public static void appendToFile(String filename, String content, Charset charset) throws IOException {
        // CREATE with APPEND makes the file if it is absent and otherwise adds to its end; parent
        // directories are not created, so a missing one makes the write throw.
        Files.write(Paths.get(filename), content.getBytes(charset), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    public static String readFileToString(String filename, Charset charset) throws IOException {
        byte[] fileBytes = Files.readAllBytes(Paths.get(filename));
        // Malformed bytes become replacement characters here instead of raising an error.
        return new String(fileBytes, charset);
    }

    public static List<String> readLines(String filename, Charset charset) throws IOException {
        // Unlike readFileToString, this throws on bytes that are invalid in the charset.
        return Files.readAllLines(Paths.get(filename), charset);
    }

    public static void writeStringToFile(String filename, String content, Charset charset) throws IOException {
        File parent = new File(filename).getParentFile();
        // The null check lets a bare filename in the working directory through.
        if (parent != null) {
            parent.mkdirs();
        }
        // TRUNCATE_EXISTING clears old content, so a shorter write leaves no trailing bytes from
        // before.
        Files.write(Paths.get(filename), content.getBytes(charset), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
    }


    public static void writeLines(String filename, List<String> lines, Charset charset) throws IOException {
        // Each line is written followed by the platform line separator; parent directories are not
        // created here.
        Files.write(Paths.get(filename), lines, charset, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
    }

    public static void write(File file, byte[] bytes) throws IOException {
        // createDirectories does nothing when the directories already exist; the write then
        // creates or truncates the file.
        Files.createDirectories(file.getParentFile().toPath());
        Files.write(file.toPath(), bytes);
    }
}
