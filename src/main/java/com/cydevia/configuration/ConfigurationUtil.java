/*
 * Throws an Exception naming the tag when a required element lookup returned null.
 */
package com.cydevia.configuration;

import org.w3c.dom.Element;

public class ConfigurationUtil {
	
	public static void checkElementExistence(Element element, String tag) throws Exception {
		if(element==null)
			throw new Exception ("Element " + tag + " is not specified" );
	}  

}
