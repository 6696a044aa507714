package com.github.fenlanex.project.util;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.Persistence;

public class JpaSchemaExportUtil {
	public static void export(String persistenceUnit,String exportFileName) {
		Map<String,String> hash = new HashMap<String, String>();
		hash.put("hibernate.hbm2ddl.auto", "none");
		hash.put("javax.persistence.schema-generation.scripts.action", "create");
		hash.put("javax.persistence.schema-generation.scripts.create-target", exportFileName);
		Persistence.createEntityManagerFactory(persistenceUnit, hash).close();
	}

	
	public static void main(String[] args){
		export(args[0], args[1]);
	}
}
