package com.obdelio.xslutility;

/**
 *  A style sheet parameter: its name and value.
 */
public final class Parameter
{
    public String name;
    public String value;

    public Parameter(String name, String value)
    {
        this.name = name;
        this.value = value;
    }
}
