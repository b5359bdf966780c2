package com.obdelio.xslutility;

import javax.xml.transform.Templates;

/**
 *  A compiled XSLT style sheet and the time of the file it was
 *  compiled from.
 */
public final class CompiledStyleSheet
{
    public CompiledStyleSheet(Templates templates, long lastModified)
    {
        this.templates = templates;
        this.lastModified = lastModified;
    }

    public Templates getTemplates()
    {
        return templates;
    }

    /**
     *  Returns the style sheet file's time when it was compiled.
     */
    public long getLastModified()
    {
        return lastModified;
    }

    private final Templates templates;
    private final long lastModified;
}
