package com.obdelio.fo.converter;

import com.obdelio.fo.properties.Value;

/**
 The conversion context of a formatting object: its property values.
*/
public class Context
{
	public final PropertyValues properties;

	/**
	 @param values the property values, indexed by property id.
	*/
	public Context(Value[] values)
	{
		this.properties = new PropertyValues(values);
	}

	public static final class PropertyValues
	{
		/** Indexed by property id. */
		public final Value[] values;

		public PropertyValues(Value[] values)
		{
			this.values = values;
		}
	}
}
