package com.obdelio.fo.converter;

import com.obdelio.fo.converter.wml.Text;
import com.obdelio.fo.converter.wml.Wml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the XFC engine, which is not part of this project: it lists the encodings XFC
 * writes, and converts an XSL-FO file to RTF or WordprocessingML by writing the text of each
 * fo:block as one paragraph. Layout, styles, tables and graphics are not converted.
 */
public final class Driver {
    private static final String FO_NAMESPACE = "http://www.w3.org/1999/XSL/Format";

    private Driver() {
    }

    /**
     * Returns the encodings XFC writes for an output type: for rtf the Windows code pages that
     * this JVM has (Cp1252 first), for wml UTF-8 and UTF-16.
     */
    public static String[] listEncodings(String outputType) {
        if ("rtf".equals(outputType)) {
            List<String> encodings = new ArrayList<>();
            encodings.add("Cp1252");
            for (int page = 1250; page <= 1258; ++page) {
                String name = "Cp" + page;
                if (page != 1252 && Charset.isSupported(name)) {
                    encodings.add(name);
                }
            }
            return encodings.toArray(new String[0]);
        } else if ("wml".equals(outputType)) {
            return new String[] { "UTF-8", "UTF-16" };
        }
        throw new IllegalArgumentException("unknown output type '" + outputType + "'");
    }

    /**
     * Converts the XSL-FO file fo to outFile, of type "rtf" or "wml", in the given encoding.
     */
    public static void convert(File fo, File outFile, String outputType, String encoding)
            throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        List<String> paragraphs = new ArrayList<>();
        collectBlocks(factory.newDocumentBuilder().parse(fo).getDocumentElement(), paragraphs);

        try (PrintWriter out = new PrintWriter(
                new OutputStreamWriter(new FileOutputStream(outFile), encoding))) {
            if ("rtf".equals(outputType)) {
                writeRtf(paragraphs, encoding, out);
            } else {
                writeWml(paragraphs, encoding, out);
            }
        }
    }

    /**
     * Adds the text of every fo:block below element, one entry per block; the text of a nested
     * block is its own paragraph.
     */
    private static void collectBlocks(Element element, List<String> paragraphs) {
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element e) {
                if (isBlock(e)) {
                    StringBuilder text = new StringBuilder();
                    appendBlockText(e, text, paragraphs);
                } else {
                    collectBlocks(e, paragraphs);
                }
            }
        }
    }

    private static void appendBlockText(Element block, StringBuilder text, List<String> paragraphs) {
        int index = paragraphs.size();
        appendText(block, text, paragraphs);
        String paragraph = text.toString().replaceAll("\\s+", " ").trim();
        if (paragraph.length() > 0) {
            paragraphs.add(index, paragraph);
        }
    }

    private static void appendText(Node node, StringBuilder text, List<String> paragraphs) {
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
            } else if (child instanceof Element e) {
                if (isBlock(e)) {
                    appendBlockText(e, new StringBuilder(), paragraphs);
                } else {
                    appendText(e, text, paragraphs);
                }
            }
        }
    }

    private static boolean isBlock(Element element) {
        return FO_NAMESPACE.equals(element.getNamespaceURI()) && "block".equals(element.getLocalName());
    }

    private static void writeRtf(List<String> paragraphs, String encoding, PrintWriter out) {
        CharsetEncoder encoder = Charset.forName(encoding).newEncoder();
        out.println("{\\rtf1\\ansi\\ansicpg" + encoding.substring(2) + "\\deff0");
        out.println("{\\fonttbl{\\f0\\froman Times New Roman;}}");
        for (String paragraph : paragraphs) {
            StringBuilder line = new StringBuilder("{\\pard\\f0\\fs24 ");
            for (int i = 0, n = paragraph.length(); i < n; ++i) {
                char c = paragraph.charAt(i);
                if (c == '\\' || c == '{' || c == '}') {
                    line.append('\\').append(c);
                } else if (encoder.canEncode(c)) {
                    line.append(c);
                } else {
                    // RTF takes a signed 16-bit number, followed by a replacement character
                    line.append("\\u").append((int) (short) c).append('?');
                }
            }
            out.println(line.append("\\par}"));
        }
        out.println("}");
    }

    private static void writeWml(List<String> paragraphs, String encoding, PrintWriter out) throws Exception {
        Wml.Encoder enc = new Wml.Encoder(encoding);
        out.println("<?xml version=\"1.0\" encoding=\"" + encoding + "\" standalone=\"yes\"?>");
        out.println("<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\">");
        out.println("<w:body>");
        for (String paragraph : paragraphs) {
            out.println("<w:p>");
            new Text(paragraph).print(out, enc);
            out.println("</w:p>");
        }
        out.println("</w:body>");
        out.println("</w:wordDocument>");
    }
}
