/*
 * Writes a persistence unit's JPA schema-creation DDL to a file; main takes the unit name and the
 * output path as its two arguments.
 */
package com.github.fenlanex.project.util;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.Persistence;

public class JpaSchemaExportUtil {
	public static void export(String persistenceUnit,String exportFileName) {
		Map<String,String> properties = new HashMap<String, String>();
		properties.put("hibernate.hbm2ddl.auto", "none");
		properties.put("javax.persistence.schema-generation.scripts.action", "create");
		properties.put("javax.persistence.schema-generation.scripts.create-target", exportFileName);
		// Creating the factory generates the script; it is closed immediately.
		Persistence.createEntityManagerFactory(persistenceUnit, properties).close();
	}

	
	public static void main(String[] args){
		export(args[0], args[1]);
	}
}
