/*
 * Runs one conversion on its own thread. It compiles or reuses the style sheet and sets the
 * parameters. The transformation output then goes one of three ways: straight to the output file,
 * into a temporary FO file handed to Driver, or into FOP as SAX events. Progress goes to the
 * invoker as messages, and the end is reported through conversionTerminated. The compiled style
 * sheet is cached on the Configuration, so later runs skip recompiling while the file's time is
 * unchanged.
 */
package com.obdelio.xslutility;

import com.obdelio.fo.converter.Driver;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.fop.apps.MimeConstants;
import org.apache.xml.resolver.tools.CatalogResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 *  Transforms an XML file with the style sheet of a Configuration, then
 *  hands the result to the configured FO processor.
 */
public class ConvertThread extends Thread
{
    public ConvertThread(ConvertInvoker invoker, Configuration conf,
                         File xml, File outFile, CatalogResolver resolver)
    {
        super("ConvertThread");
        this.invoker = invoker;
        this.conf = conf;
        this.xml = xml;
        this.outFile = outFile;
        this.resolver = resolver;
    }

    public void run()
    {
        // Any Throwable, errors included, is caught, so this thread reports only 0 (completed) or
        // 1 (failed); the error message is shown before the termination call.
        int status;
        try {
            convert();
            status = 0;
        } catch (Throwable e) {
            invoker.showMessage(Msg.msg("conversionError") + " " + e + "\n");
            status = 1;
        }
        invoker.conversionTerminated(status);
    }

    private void convert() throws Exception
    {
        // A fresh Transformer is made per run, because JAXP Templates can be shared but a
        // Transformer holds per-transformation state.
        Transformer transformer = compileStyleSheet().newTransformer();
        if (resolver != null) {
            transformer.setURIResolver(resolver);
        }
        String[] parameters = conf.getParameters();
        // parameters alternates name and value, so {"lang", "en"} sets one parameter; an odd
        // length throws here and the run ends with status 1.
        for (int i = 0; i < parameters.length; i += 2) {
            transformer.setParameter(parameters[i], parameters[i+1]);
        }

        switch (conf.getFOProcessor()) {
        case Configuration.XFC:
            File fo = File.createTempFile("xslutility", ".fo");
            try {
                transform(transformer, new StreamResult(fo));
                invoker.showMessage(Msg.msg("runningXFC") + " " + outFile + "\n");
                Driver.convert(fo, outFile, conf.getOutputType(),
                               conf.getOutputEncoding());
            } finally {
                // The temporary FO file is removed whether or not Driver succeeds.
                fo.delete();
            }
            break;
        case Configuration.FOP:
            try (OutputStream out = new BufferedOutputStream(
                     new FileOutputStream(outFile))) {
                // Relative references in the FO, such as images, resolve against the input XML
                // file's directory.
                FopFactory factory =
                    FopFactory.newInstance(xml.getAbsoluteFile().getParentFile().toURI());
                Fop fop = factory.newFop(mimeType(conf.getOutputType()), out);
                invoker.showMessage(Msg.msg("runningFOP") + " " + outFile + "\n");
                // FOP writes into out while the transformer streams its result into FOP's handler;
                // the stream closes only after the transform ends.
                transform(transformer, new SAXResult(fop.getDefaultHandler()));
            }
            break;
        default:
            transform(transformer, new StreamResult(outFile));
            break;
        }
    }

    /**
     *  Compiles the style sheet, or reuses the Configuration's compiled
     *  one while the file is unchanged.
     */
    private Templates compileStyleSheet() throws Exception
    {
        File styleSheet = conf.getStyleSheet();
        long lastModified = styleSheet.lastModified();
        CompiledStyleSheet compiled = conf.getCompiledStyleSheet();
        // Reuse needs an exact time match, so any change to the file time, even to an earlier one,
        // recompiles.
        if (compiled != null && compiled.getLastModified() == lastModified) {
            return compiled.getTemplates();
        }

        invoker.showMessage(Msg.msg("compilingStyleSheet") + " " + styleSheet + "\n");
        TransformerFactory factory = TransformerFactory.newInstance();
        if (resolver != null) {
            factory.setURIResolver(resolver);
        }
        Templates templates = factory.newTemplates(new StreamSource(styleSheet));
        conf.setCompiledStyleSheet(new CompiledStyleSheet(templates, lastModified));
        return templates;
    }

    private void transform(Transformer transformer, Result result) throws Exception
    {
        invoker.showMessage(Msg.msg("transforming") + " " + xml + "\n");
        Source source;
        if (resolver != null) {
            // With a resolver, the input is parsed by a namespace-aware SAX reader so that catalog
            // lookups also cover the document's own DTDs and entities, in addition to the URI
            // resolver on the factory and transformer.
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setEntityResolver(resolver);
            source = new SAXSource(reader, new InputSource(xml.toURI().toString()));
        } else {
            source = new StreamSource(xml);
        }
        transformer.transform(source, result);
    }

    private static String mimeType(String outputType)
    {
        if ("ps".equals(outputType)) {
            return MimeConstants.MIME_POSTSCRIPT;
        } else if ("pcl".equals(outputType)) {
            return MimeConstants.MIME_PCL;
        } else {
            // Any other output type, null included, falls back to PDF.
            return MimeConstants.MIME_PDF;
        }
    }

    private final ConvertInvoker invoker;
    private final Configuration conf;
    private final File xml;
    private final File outFile;
    private final CatalogResolver resolver;
}
