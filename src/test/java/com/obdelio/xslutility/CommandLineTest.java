/*
 * Runs CommandLine end to end in a child JVM that has the test class path and a temporary
 * user.home, and checks its exit status, printed messages and written files. Each test writes its
 * XML, style sheets and catalogs into the temporary directory. writeInput first prepares a shared
 * document holding a title, an ampersand, braces and a non-Latin-1 character. The tests cover a
 * plain XSLT transform with parameters, PDF output, RTF and WML output, and catalog resolution
 * from an environment variable. Across them the exit codes are 0 for success, 1 for usage errors
 * and 2 for a failed conversion.
 */
package com.obdelio.xslutility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs CommandLine in a child JVM, since it ends with System.exit.
 */
class CommandLineTest {

    @TempDir
    Path directory;

    /**
     * Path of the shared input document, written again before every test.
     */
    private Path xml;

    /**
     * Exit status plus the full standard output and standard error text of one child run.
     */
    record Run(int status, String out, String err) {
    }

    @BeforeEach
    void writeInput() throws Exception {
        // The escaped ampersand, the braces and the č are what the RTF and WML escaping checks
        // rely on.
        xml = write("doc.xml", """
                <?xml version="1.0"?>
                <doc><title>Quarterly Report</title><para>North &amp; {south}</para><para>Price 12 K\u010d</para></doc>
                """);
    }

    private Path write(String name, String text) throws Exception {
        return Files.writeString(directory.resolve(name), text);
    }

    /**
     * Writes a minimal XSL-FO style sheet: one A4 page master, and a flow with one block for the
     * title and one block per para.
     */
    private Path foStyleSheet() throws Exception {
        return write("fo.xsl", """
                <xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                    xmlns:fo="http://www.w3.org/1999/XSL/Format">
                  <xsl:template match="/doc">
                    <fo:root>
                      <fo:layout-master-set>
                        <fo:simple-page-master master-name="A4" page-height="29.7cm" page-width="21cm">
                          <fo:region-body/>
                        </fo:simple-page-master>
                      </fo:layout-master-set>
                      <fo:page-sequence master-reference="A4">
                        <fo:flow flow-name="xsl-region-body">
                          <fo:block><xsl:value-of select="title"/></fo:block>
                          <xsl:for-each select="para"><fo:block><xsl:value-of select="."/></fo:block></xsl:for-each>
                        </fo:flow>
                      </fo:page-sequence>
                    </fo:root>
                  </xsl:template>
                </xsl:stylesheet>
                """);
    }

    private Run run(Map<String, String> environment, String... args) throws Exception {
        // The child runs the java launcher of the current runtime with the same class path, and
        // user.home is pointed at the temporary directory.
        List<String> command = new ArrayList<>(List.of(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Duser.home=" + directory, "-cp", System.getProperty("java.class.path"),
                CommandLine.class.getName()));
        command.addAll(List.of(args));
        ProcessBuilder builder = new ProcessBuilder(command);
        // The catalogs variable is removed from the inherited environment, so only the map passed
        // in can set it and the caller's own setting cannot change results.
        builder.environment().remove(AppUtil.CATALOGS_VARIABLE);
        builder.environment().putAll(environment);
        File out = directory.resolve("stdout.txt").toFile();
        File err = directory.resolve("stderr.txt").toFile();
        // Output goes to files rather than pipes, so the child cannot stall on a full pipe while
        // the test waits. The files are read only after waitFor returns.
        Process process = builder.redirectOutput(out).redirectError(err).start();
        int status = process.waitFor();
        // Every run reuses stdout.txt and stderr.txt, so each run's text must be read here, before
        // the next run overwrites it.
        return new Run(status, Files.readString(out.toPath()), Files.readString(err.toPath()));
    }

    @Test
    void transformsWithParametersWithoutFoProcessor() throws Exception {
        Path xsl = write("html.xsl", """
                <xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
                  <xsl:param name="author">nobody</xsl:param>
                  <xsl:output method="html"/>
                  <xsl:template match="/doc"><html><body><h1><xsl:value-of select="title"/></h1>
                    <p>By <xsl:value-of select="$author"/></p></body></html></xsl:template>
                </xsl:stylesheet>
                """);
        Path out = directory.resolve("out.html");

        // The arguments are -v, then output, input and style sheet, then name=value parameters. A
        // value may contain a space because it is a single argument.
        Run run = run(Map.of(), "-v", out.toString(), xml.toString(), xsl.toString(), "author=Alice Smith");

        // The child's error text is the assertion message, so a failing run explains itself.
        assertEquals(0, run.status(), run.err());
        String html = Files.readString(out);
        assertTrue(html.contains("<h1>Quarterly Report</h1>"), html);
        assertTrue(html.contains("<p>By Alice Smith</p>"), html);
        // With -v the tool reports compiling the style sheet and ends with the completion line.
        assertTrue(run.out().contains("Compiling style sheet " + xsl), run.out());
        assertTrue(run.out().endsWith("Conversion completed." + System.lineSeparator()), run.out());
    }

    @Test
    void rendersPdfWithFop() throws Exception {
        Path out = directory.resolve("out.pdf");

        Run run = run(Map.of(), "-out", "pdf", out.toString(), xml.toString(), foStyleSheet().toString());

        assertEquals(0, run.status(), run.err());
        // ISO-8859-1 maps each byte to exactly one char, so binary PDF content can be searched as
        // text.
        String pdf = Files.readString(out, StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-"));
        assertTrue(pdf.contains("/Type /Page"));
        // stripTrailing lets a line break follow the end-of-file marker.
        assertTrue(pdf.stripTrailing().endsWith("%%EOF"));
    }

    @Test
    void convertsWithXfcToRtfAndWml() throws Exception {
        Path xsl = foStyleSheet();
        Path rtf = directory.resolve("out.rtf");
        Path wml = directory.resolve("out.wml");

        assertEquals(0, run(Map.of(), "-out", "rtf", rtf.toString(), xml.toString(), xsl.toString()).status());
        // -enc picks the output encoding; the WML file is written in UTF-16 and read back in the
        // same charset.
        assertEquals(0, run(Map.of(), "-out", "wml", "-enc", "UTF-16", wml.toString(), xml.toString(),
                xsl.toString()).status());

        // With no -enc, the RTF file is in Cp1252, as its ansicpg1252 header states.
        String rtfText = Files.readString(rtf, Charset.forName("Cp1252"));
        assertTrue(rtfText.startsWith("{\\rtf1\\ansi\\ansicpg1252"), rtfText);
        assertTrue(rtfText.contains("{\\pard\\f0\\fs24 Quarterly Report\\par}"), rtfText);
        assertTrue(rtfText.contains("North & \\{south\\}\\par}"), rtfText);
        assertTrue(rtfText.contains("Price 12 K\\u269?\\par}"), rtfText);
        String wmlText = Files.readString(wml, StandardCharsets.UTF_16);
        assertTrue(wmlText.startsWith("<?xml version=\"1.0\" encoding=\"UTF-16\""), wmlText);
        // WML escapes & as &amp; and keeps č as a character in UTF-16.
        assertTrue(wmlText.contains("<w:t>North &amp; {south}</w:t>"), wmlText);
        assertTrue(wmlText.contains("<w:t>Price 12 K\u010d</w:t>"), wmlText);
    }

    @Test
    void catalogsFromTheEnvironmentResolveDtdsAndImports() throws Exception {
        // The DTD defines the entity the memo uses; it can only be reached through the catalog's
        // public identifier mapping.
        write("memo.dtd", "<!ELEMENT memo (#PCDATA)>\n<!ENTITY company \"Solnotor Systems\">\n");
        write("common.xsl", """
                <xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
                  <xsl:template match="/memo">Memo: <xsl:value-of select="."/></xsl:template>
                </xsl:stylesheet>
                """);
        // Maps the DTD public identifier and the imported style sheet URI to local files; both
        // remote addresses are under the reserved .invalid domain, which never resolves.
        Path catalog = write("catalog.xml", """
                <catalog xmlns="urn:oasis:names:tc:entity:xmlns:xml:catalog">
                  <public publicId="-//Example//DTD Memo 1.0//EN" uri="memo.dtd"/>
                  <uri name="http://styles.invalid/common.xsl" uri="common.xsl"/>
                </catalog>
                """);
        Path memo = write("memo.xml", """
                <?xml version="1.0"?>
                <!DOCTYPE memo PUBLIC "-//Example//DTD Memo 1.0//EN" "http://dtds.invalid/memo.dtd">
                <memo>Greetings from &company;.</memo>
                """);
        Path xsl = write("memo.xsl", """
                <xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
                  <xsl:import href="http://styles.invalid/common.xsl"/>
                  <xsl:output method="text"/>
                </xsl:stylesheet>
                """);
        Path out = directory.resolve("memo.txt");

        // The catalog path is padded with spaces to check that they are trimmed.
        Run run = run(Map.of(AppUtil.CATALOGS_VARIABLE, " " + catalog + " "), out.toString(), memo.toString(),
                xsl.toString());

        assertEquals(0, run.status(), run.err());
        assertEquals("Memo: Greetings from Solnotor Systems.", Files.readString(out));

        // Without the catalog the .invalid references cannot be loaded, so the tool prints an
        // error and the failure line and exits with 2.
        Run without = run(Map.of(), "-v", directory.resolve("none.txt").toString(), memo.toString(), xsl.toString());
        assertEquals(2, without.status());
        assertTrue(without.out().contains("Error: "), without.out());
        assertTrue(without.out().endsWith("Conversion failed." + System.lineSeparator()), without.out());
    }

    @Test
    void usageErrorsExitWithOne() throws Exception {
        Path xsl = foStyleSheet();
        Path out = directory.resolve("bad.rtf");

        // An unknown -enc exits with 1, lists the allowed encodings starting with Cp1252, prints
        // the usage text and creates no output file.
        Run badEncoding = run(Map.of(), "-out", "rtf", "-enc", "FOO", out.toString(), xml.toString(), xsl.toString());
        assertEquals(1, badEncoding.status());
        assertTrue(badEncoding.err().startsWith("*** unknown encoding 'FOO': must be one of Cp1252|"), badEncoding.err());
        assertTrue(badEncoding.err().contains("usage: java com.obdelio.xslutility.CommandLine"));
        assertFalse(Files.exists(out));

        // Status 1 also comes from an unknown -out type, a missing style sheet argument and a
        // parameter with an empty value.
        assertEquals(1, run(Map.of(), "-out", "doc", out.toString(), xml.toString(), xsl.toString()).status());
        assertEquals(1, run(Map.of(), out.toString(), xml.toString()).status());
        assertEquals(1, run(Map.of(), out.toString(), xml.toString(), xsl.toString(), "novalue=").status());
    }
}
