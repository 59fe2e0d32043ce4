// Stand-in for the reading engine's core (a renderer is not rebuilt): the EPUB format. A chapter file is an EPUB zip encrypted
// with AES/CBC under the book's key and IV; it is decrypted, unzipped, and the XHTML files of the
// OPF spine are read into paragraphs (headings and paragraphs, tags dropped).
package com.peltario.corereader.formats.oeb;

import com.peltario.corereader.book.Book;
import com.peltario.corereader.formats.BookReadingException;
import com.peltario.corereader.formats.FormatPlugin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class OEBNativePlugin extends FormatPlugin {
    private static final Pattern TAG = Pattern.compile("<([a-zA-Z:]+)([^>]*)/?>");
    private static final Pattern ATTRIBUTE = Pattern.compile("([a-zA-Z:-]+)\\s*=\\s*\"([^\"]*)\"");
    private static final Pattern BLOCK = Pattern.compile("<(p|h[1-6])\\b[^>]*>(.*?)</\\1>", Pattern.DOTALL);

    @Override
    public List<String> readParagraphs(Book book) throws BookReadingException {
        try {
            Map<String, byte[]> entries = unzip(decrypt(Files.readAllBytes(new File(book.getPath()).toPath()), book.myDecKey, book.myDecIv));
            String opfPath = attributes(text(entries, "META-INF/container.xml"), "rootfile").get(0).get("full-path");
            String opf = text(entries, opfPath);
            String base = opfPath.contains("/") ? opfPath.substring(0, opfPath.lastIndexOf('/') + 1) : "";
            Map<String, String> hrefs = new HashMap<String, String>();
            for (Map<String, String> item : attributes(opf, "item")) {
                hrefs.put(item.get("id"), item.get("href"));
            }
            List<String> paragraphs = new ArrayList<String>();
            for (Map<String, String> itemref : attributes(opf, "itemref")) {
                Matcher block = BLOCK.matcher(text(entries, base + hrefs.get(itemref.get("idref"))));
                while (block.find()) {
                    String paragraph = unescape(block.group(2).replaceAll("<[^>]*>", "")).trim();
                    if (!paragraph.isEmpty()) {
                        paragraphs.add(paragraph);
                    }
                }
            }
            return paragraphs;
        } catch (Exception e) {
            throw new BookReadingException("cannot read " + book.getPath(), e);
        }
    }

    private static byte[] decrypt(byte[] data, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher.doFinal(data);
    }

    private static Map<String, byte[]> unzip(byte[] data) throws IOException {
        Map<String, byte[]> entries = new HashMap<String, byte[]>();
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data));
        for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = zip.read(buffer); n > 0; n = zip.read(buffer)) {
                out.write(buffer, 0, n);
            }
            entries.put(entry.getName(), out.toByteArray());
        }
        return entries;
    }

    private static String text(Map<String, byte[]> entries, String name) throws IOException {
        byte[] data = entries.get(name);
        if (data == null) {
            throw new IOException("no " + name + " in the EPUB");
        }
        return new String(data, StandardCharsets.UTF_8);
    }

    private static List<Map<String, String>> attributes(String xml, String tagName) {
        List<Map<String, String>> tags = new ArrayList<Map<String, String>>();
        Matcher tag = TAG.matcher(xml);
        while (tag.find()) {
            if (tag.group(1).equals(tagName)) {
                Map<String, String> values = new HashMap<String, String>();
                Matcher attribute = ATTRIBUTE.matcher(tag.group(2));
                while (attribute.find()) {
                    values.put(attribute.group(1), attribute.group(2));
                }
                tags.add(values);
            }
        }
        return tags;
    }

    private static String unescape(String text) {
        Matcher number = Pattern.compile("&#(\\d+);").matcher(text);
        StringBuffer out = new StringBuffer();
        while (number.find()) {
            number.appendReplacement(out, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(number.group(1)))));
        }
        number.appendTail(out);
        return out.toString().replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&nbsp;", " ").replace("&amp;", "&");
    }
}
