/*
 * Loads a classpath Spring XML context once, when the class initializes, and serves beans from it
 * by name.
 */
package com.github.fenlanex.project.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class SpringBeanUtil {
	public static String configXmlPath="applicationContext.xml";
	protected static ApplicationContext ctx = new ClassPathXmlApplicationContext(configXmlPath);

	/**
	 * t only supplies T; its value is unused.
	 */
	public static <T> T get(String name, T t) {
		@SuppressWarnings("unchecked")
		T obj = (T) ctx.getBean(name);
		return obj;
	}

}
