/*
 * Parses QRC-style lyric text into Paragraph objects, each holding a line's begin, duration and
 * end plus its timed Word pieces. When polymerized is set, leading lines containing [key:value]
 * are read as metadata until the first line that doesn't match; the values go into a local map
 * that is not returned. Each later line must start with [begin,duration] followed only by
 * text(begin,duration) groups, and the paragraph text is the words' text joined together. Blank
 * lines, lines without that header, and headers with nothing after them are skipped, while
 * trailing untimed text throws IllegalArgumentException.
 */
package com.ralbevel.cslyric.lyric.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings({"unused", "UnstableApiUsage", "SpellCheckingInspection"})
public class QrcParser {
    
    public static class JSONException extends Exception {
        public JSONException(String message) {
            super(message);
        }
    }
    
    // Parses the first argument in polymerized mode, and throws when no argument is given.
    public static void main(String... args) {
        List<Paragraph> paragraphs = parse(args[0], true);
        System.out.println(paragraphs);
    }
    
    public static List<Paragraph> parse(String qrc, boolean polymerized) {
        List<Paragraph> paragraphs = new ArrayList<>();
        String[] lines = qrc.split("\n");
        Map<String, String> params = new HashMap<>();
        
        int i = 0; // 当前处理的行索引
        if (polymerized) {
            // 解析元数据头
            Pattern headerPattern = Pattern.compile("\\[([a-z]+):(.+?)\\]");
            // find() is not anchored, so any line containing a bracketed lowercase key such as
            // [ti:Song] counts as metadata. A timed line like [0,500] or an empty line ends the
            // loop, because neither matches [a-z]+.
            while (i < lines.length) {
                String line = lines[i].trim();
                Matcher matcher = headerPattern.matcher(line);
                if (!matcher.find()) {
                    break; // 元数据解析完成，进入歌词解析
                }
                
                String key = matcher.group(1);
                String value = matcher.group(2);
                params.put(key, value);
                i++; // 移动到下一行
            }
        }
        
        // 解析歌词段落
        // 段落格式：[开始时间,持续时间]文本(单词开始时间,单词持续时间)
        Pattern paragraphPattern =
                Pattern.compile("^\\[(\\d+),(\\d+)\\]");
        
        // 单词格式：匹配 "文本(开始时间,持续时间)" 结构
        Pattern wordPattern =
                Pattern.compile("(.*?)\\((\\d+),(\\d+)\\)");
        
        while (i < lines.length) {
            String line = lines[i].trim();
            if (line.isEmpty()) {
                i++;
                continue;
            }
            
            // 解析段落信息
            Matcher paragraphMatcher = paragraphPattern.matcher(line);
            if (!paragraphMatcher.find()) {
                i++;
                continue;
            }
            
            // Example: "[1000,2500]a(1000,500)b(1500,600)" gives begin 1000, duration 2500, end
            // 3500 and text "ab", with two words ending at 1500 and 2100. Digit runs beyond the
            // int range make parseInt throw NumberFormatException.
            int paraBegin = Integer.parseInt(paragraphMatcher.group(1));
            int paraDuration = Integer.parseInt(paragraphMatcher.group(2));
            int paraEnd = paraBegin + paraDuration;
            
            String remainder = line.substring(paragraphMatcher.end()).trim();
            if (remainder.isEmpty()) {
                i++;
                continue;
            }
            
            // 解析段落中的单词列表
            List<QrcParser.Word> words = new ArrayList<>();
            StringBuilder fullText = new StringBuilder();
            Matcher wordMatcher = wordPattern.matcher(remainder);
            int lastEnd = 0;
            
            // The lazy group takes all text up to the next "(digits,digits)", so a word's text may
            // include spaces or other brackets.
            while (wordMatcher.find()) {
                // 检查单词间是否有未标注时间的文本
                if (wordMatcher.start() > lastEnd) {
                    String unmanagedText = remainder.substring(lastEnd, wordMatcher.start());
                    throw new IllegalArgumentException("非法文本（未标注时间）: " + unmanagedText);
                }
                
                String wordText = wordMatcher.group(1);
                int wordBegin = Integer.parseInt(wordMatcher.group(2));
                int wordDuration = Integer.parseInt(wordMatcher.group(3));
                
                QrcParser.Word word = new QrcParser.Word();
                word.setText(wordText);
                word.setBegin(wordBegin);
                word.setEnd(wordBegin + wordDuration);
                word.setDuration(wordDuration);
                
                words.add(word);
                fullText.append(wordText);
                lastEnd = wordMatcher.end();
            }
            
            // 检查是否有未解析的剩余文本
            if (lastEnd != remainder.length()) {
                String remnant = remainder.substring(lastEnd);
                throw new IllegalArgumentException("残留未解析文本: " + remnant);
            }
            
            Paragraph paragraph = new Paragraph();
            paragraph.setBegin(paraBegin);
            paragraph.setEnd(paraEnd);
            paragraph.setDuration(paraDuration);
            paragraph.setText(fullText.toString());
            paragraph.setWords(words);
            
            paragraphs.add(paragraph);
            i++;
        }
        
        return paragraphs;
    }
    
    // Lombok generates getters and setters for these public fields; the parser sets end to begin
    // plus duration.
    @lombok.Getter
    @lombok.Setter
    public static class Paragraph {
        public int begin;
        public int end;
        public int duration;
        public String text;
        public List<QrcParser.Word> words;
    }
    
    @lombok.Getter
    @lombok.Setter
    public static class Word {
        public int begin;
        public int end;
        public int duration;
        public String text;
    }
}
